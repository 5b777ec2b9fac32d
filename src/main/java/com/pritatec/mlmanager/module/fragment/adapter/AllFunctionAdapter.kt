/*
 * Binds each function group row: its name, a hidden search area, and a nested four-column grid of
 * the group's menu entries. Taps go out through two nullable callbacks, and each does nothing
 * while unset.
 */
package com.pritatec.mlmanager.module.fragment.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.qmuiteam.qmui.kotlin.onClick

class AllFunctionAdapter() : BaseQuickAdapter<FunctionGroupData, BaseViewHolder>(R.layout.item_function_group) {

    var searchCilck: (() -> Unit)? = null

    var meunCilck: ((FunctionMenuData) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: FunctionGroupData) {
        helper.setText(R.id.tv_group_name, item.name)
        helper.setVisible(R.id.layout_search, false)
        helper.getView<View>(R.id.layout_search).onClick {
            searchCilck?.let {
                it.invoke()
            }
        }
        val view = helper.getView<RecyclerView>(R.id.rv_child_menu)
        // Recycled rows keep their grid adapter, so an adapter and layout manager are created only
        // on a view's first bind.
        var childAdapter = view.adapter as? AllFunctionMenuAdapter
        if (childAdapter == null) {
            childAdapter = AllFunctionMenuAdapter()
            view.adapter = childAdapter
            view.layoutManager = GridLayoutManager(mContext, 4)
        }
        childAdapter?.setNewData(item.action)
        // Forwards the tapped entry from this row's grid to meunCilck.
        childAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = childAdapter?.getItem(position)
            meunCilck?.let {
                it.invoke(item!!)
            }
        }
    }
}
