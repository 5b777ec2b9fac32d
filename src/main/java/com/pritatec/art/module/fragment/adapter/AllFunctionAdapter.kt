/*
 * Renders function groups as a list in which each row holds a group name and a nested four-column
 * grid of that group's menus. A click on a grid cell passes the tapped FunctionMenuData to
 * meunCilck. The search area is hidden on every bind but forwards clicks to searchCilck.
 */
package com.pritatec.art.module.fragment.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.qmuiteam.qmui.kotlin.onClick

class AllFunctionAdapter :
    BaseQuickAdapter<FunctionGroupData, BaseViewHolder>(R.layout.item_function_group) {
    var meunCilck: ((FunctionMenuData) -> Unit)? = null
    var searchCilck: (() -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: FunctionGroupData) {
        helper.setText(R.id.tv_group_name, item.name)
        helper.setVisible(R.id.layout_search,false)
        val searchView = helper.getView<View>(R.id.layout_search)
        searchView.onClick {
            searchCilck?.invoke()
        }
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_child_menu)
        // Recycled rows keep their child adapter, so it is created once per row view and later
        // binds only replace its data.
        var childRecyclerAdapter: AllFunctionMenuAdapter? =
            recyclerView.adapter as? AllFunctionMenuAdapter
        if (childRecyclerAdapter == null) {
            childRecyclerAdapter = AllFunctionMenuAdapter()
            recyclerView.adapter = childRecyclerAdapter
            recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        }
        childRecyclerAdapter.setNewData(item.action)
        // Set again on each bind, replacing the previous listener; the item is read from the child
        // adapter when the click happens.
        childRecyclerAdapter.setOnItemClickListener { _, _, position ->
            meunCilck?.invoke(childRecyclerAdapter.getItem(position)!!)
        }
    }
}
