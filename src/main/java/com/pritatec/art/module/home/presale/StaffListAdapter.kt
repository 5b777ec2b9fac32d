/*
 * Adapter for the staff picker that shows each staff member's avatar and real name. It also holds
 * the multi-select state in selectList. Selected rows get a 2dp border and other rows get none.
 */
package com.pritatec.art.module.home.presale

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.layout.QMUILinearLayout

/**
 * 选择员工列表适配器
 */
class StaffListAdapter : BaseQuickAdapter<StaffBean, BaseViewHolder>(R.layout.item_staff_list){

    /**
     * Membership uses StaffBean equality through contains and remove.
     */
    var selectList : MutableList<StaffBean> = ArrayList()

    override fun convert(helper: BaseViewHolder, item: StaffBean) {
        ImageLoaderManager.loadImage(mContext,item.avatarUrl,helper.getView<ImageView>(R.id.ivUserHead))
        helper.setText(R.id.tvUserName,item.trueName)
        val llRootView = helper.getView<QMUILinearLayout>(R.id.llRootView)
        if(selectList.contains(item)){
            //选中的高亮
            llRootView.setBorderWidth(SizeUtils.dp2px(2f))
        }else{
            llRootView.setBorderWidth(SizeUtils.dp2px(0f))
        }
    }

    /**
     * Toggles the item: a second tap removes it. It then redraws every row so the border follows
     * the selection.
     */
    fun addSelectItem(item:StaffBean){
        if(selectList.contains(item)){
            selectList.remove(item)
        }else{
            selectList.add(item)
        }
        notifyDataSetChanged()
    }
}
