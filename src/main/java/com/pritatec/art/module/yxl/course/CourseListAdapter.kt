/*
 * Binds course rows whose look depends on pageMode. Each row shows the name, a type badge when
 * courseTypeStr is set, a booking badge unless ordering is closed, a border when the item is in
 * selectList, and an arrow or an unset-cost notice. addSelectItem toggles membership in selectList
 * and rebinds all rows so the borders update.
 */
package com.pritatec.art.module.yxl.course

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CourseBeanV2
import com.qmuiteam.qmui.layout.QMUILinearLayout

class CourseListAdapter() : BaseQuickAdapter<CourseBeanV2, BaseViewHolder>(R.layout.item_course_list_v2) {

    var pageMode = CourseListActivity.PAGE_MODE_NORMAL

    /**
     * Matched with contains and remove, so this relies on CourseBeanV2 equality: any item equal to
     * a selected one is bordered too.
     */
    var selectList = mutableListOf<CourseBeanV2>()

    override fun convert(helper: BaseViewHolder, item: CourseBeanV2) {
        helper.setText(R.id.tvCourseName, item.courseName)

        if (item.courseTypeStr.isNullOrEmpty()) {
            // In setGone, true shows the view and false hides it.
            helper.setGone(R.id.btnCourseType, false)
        } else {
            helper.setGone(R.id.btnCourseType, true)
            helper.setText(R.id.btnCourseType, item.courseTypeStr)
        }

        // The badge is hidden only when orderStatus equals CLOSE's code "0"; any other value shows
        // it.
        if (item.orderStatus == CourseOrderStatus.CLOSE.type) {
            helper.setGone(R.id.btnCourseStatus, false)
        } else {
            helper.setGone(R.id.btnCourseStatus, true)
            // An orderEmployeSupport of "0" picks the student-booking label; any other value picks
            // the teacher-only label.
            if(item.orderEmployeSupport == CourseOrderEmployeSupport.CLOSE.type){
                helper.setText(R.id.btnCourseStatus, "学生预约")
            } else {
                helper.setText(R.id.btnCourseStatus, "仅老师预约")
            }
        }

        if (pageMode == CourseListActivity.PAGE_MODE_NORMAL){
            helper.setGone(R.id.ivArrowRight, false)
        } else {
            helper.setGone(R.id.ivArrowRight, true)
        }

        val llRootView = helper.getView<QMUILinearLayout>(R.id.llRootView)
        if (selectList.contains(item))
            llRootView.setBorderWidth(SizeUtils.dp2px(2f))
        else
            llRootView.setBorderWidth(SizeUtils.dp2px(0f))

        // This block sets ivArrowRight last, so it overrides the block above. Multiple-select
        // never shows the arrow, buy mode shows it only when costList has entries, and every other
        // mode shows it.
        if (pageMode == CourseListActivity.PAGE_MODE_SELECT_MULTIPLE){
            helper.setGone(R.id.ivArrowRight, false)
            if (item.costList.isNullOrEmpty()){
                helper.setGone(R.id.llUnSetCost, true)
            } else {
                helper.setGone(R.id.llUnSetCost, false)
            }
        } else if (pageMode == CourseListActivity.PAGE_MODE_BUY_COURSE) {
            if (item.costList.isNullOrEmpty()){
                helper.setGone(R.id.llUnSetCost, true)
                helper.setGone(R.id.ivArrowRight, false)
            } else {
                helper.setGone(R.id.llUnSetCost, false)
                helper.setGone(R.id.ivArrowRight, true)
            }
        } else {
            helper.setGone(R.id.llUnSetCost, false)
            helper.setGone(R.id.ivArrowRight, true)
        }
    }

    /**
     * Calling this twice with equal items leaves the selection unchanged.
     */
    fun addSelectItem(item: CourseBeanV2) {
        if (selectList.contains(item))
            selectList.remove(item)
        else
            selectList.add(item)

        notifyDataSetChanged()
    }

}
