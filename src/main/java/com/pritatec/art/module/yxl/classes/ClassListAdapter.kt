/*
 * Binds ClassesBean rows to item_class_list_v2. The status badge is coloured by its ClassesStatus,
 * and any row found in selectList gets a thick border. addSelectItem toggles an item in or out of
 * selectList and then redraws all rows, so the border follows the selection.
 */
package com.pritatec.art.module.yxl.classes

import android.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.ClassesBean
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ClassListAdapter : BaseQuickAdapter<ClassesBean,
        BaseViewHolder>(R.layout.item_class_list_v2) {
    /**
     * Selection is matched with contains and remove, so it relies on ClassesBean equality rather
     * than on list position.
     */
    var selectList: MutableList<ClassesBean> = mutableListOf()
    override fun convert(helper: BaseViewHolder, item: ClassesBean) {
        // Any exception while binding is printed, and the row stays partly bound.
        try {
            helper.setText(R.id.tvClassName, item.className)
            helper.setText(R.id.tvCourseName, "课程：" + item.courseName)
            helper.setText(R.id.btnStatus, item.statusStr)
            // For example, peopleNum 12 and peopleLimitNum 30 show as "班级人数：12/30".
            helper.setText(R.id.tvPeopleLimitNum, "班级人数：" + item.peopleNum + "/" + item.peopleLimitNum)
            var mBtnStatus = helper.getView<QMUIRoundButton>(R.id.btnStatus)
            var status = item.status
            // A status that maps to none of the three known values leaves the badge colours as
            // they were.
            when (ClassesStatus.getStatusByCode(status)) {
                ClassesStatus.READY -> {
                    mBtnStatus.setBackgroundColor(Color.parseColor("#FFEED4"))
                    mBtnStatus.setTextColor(Color.parseColor("#ED8B2E"))
                }
                ClassesStatus.START -> {
                    mBtnStatus.setBackgroundColor(Color.parseColor("#D7F3E4"))
                    mBtnStatus.setTextColor(Color.parseColor("#26B976"))
                }
                ClassesStatus.END -> {
                    mBtnStatus.setBackgroundColor(Color.parseColor("#EAEAE9"))
                    mBtnStatus.setTextColor(Color.parseColor("#83878A"))
                }
                else -> {
                }
            }
            // With this adapter's setGone, true means visible, so the leave label shows only when
            // allowLeave is "1".
            helper.setGone(R.id.tvAllowLeave, item.allowLeave == "1")
            var mLlRootView = helper.getView<QMUILinearLayout>(R.id.llRootView)
            // The border is set in both branches because row views are recycled and would
            // otherwise keep the previous row's border.
            if(selectList.contains(item)){
                mLlRootView.setBorderWidth(SizeUtils.dp2px(2f))
            }else{
                mLlRootView.setBorderWidth(SizeUtils.dp2px(0f))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles the item: calling this twice with the same item restores the original selection.
     */
    fun addSelectItem(item: ClassesBean){
        if(selectList.contains(item)){
            selectList.remove(item)
        }else{
            selectList.add(item)
        }
        notifyDataSetChanged()
    }
}
