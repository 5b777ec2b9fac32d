/*
 * Fills one item_evaluate_list_2 row per PlanItemBean: the session time, a course-type badge, the
 * teacher and plan title, and a count of reviewed people against reserved plus on-leave people.
 * Any exception while binding a row is caught and reported with a short toast.
 */
package com.pritatec.art.module.yxl.s_evaluate

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * @Description 点评列表适配器
 */
class EvaluateListAdapter : BaseQuickAdapter<PlanItemBean, BaseViewHolder>(R.layout.item_evaluate_list_2) {

    override fun convert(helper: BaseViewHolder, item: PlanItemBean) {
        try {
            // Renders as date, three spaces, then "start - end".
            helper.setText(R.id.tvTime, "${item.scheduleDate}   ${item.scheduleStartTime} - ${item.scheduleEndTime}")
            helper.setText(R.id.btnPlanType, item.courseTypeStr)
            val btnPlanType = helper.getView<QMUIRoundButton>(R.id.btnPlanType)
            // Class and public courses get their own colors. Any other courseType code falls back
            // to the personal-course colors.
            if(item.courseType == CourseTypeEnums.CLASS_COURSE.typeCode){
                btnPlanType.setBackgroundColor(ColorUtils.getColor(R.color.colorClassCourseBg))
                btnPlanType.setTextColor(ColorUtils.getColor(R.color.colorClassCourseText))
            }else if(item.courseType == CourseTypeEnums.PUBLIC_COURSE.typeCode){
                btnPlanType.setBackgroundColor(ColorUtils.getColor(R.color.colorPublicCourseBg))
                btnPlanType.setTextColor(ColorUtils.getColor(R.color.colorPublicCourseText))
            }else{
                btnPlanType.setBackgroundColor(ColorUtils.getColor(R.color.colorPersonalCourseBg))
                btnPlanType.setTextColor(ColorUtils.getColor(R.color.colorPersonalCourseText))
            }
            // A missing employeShort leaves the name empty, so the text starts with the bar.
            helper.setText(R.id.tvTeacherName, "${item.employeShort?.trueName ?: ""}|${item.planTitle}")
            // The total is reserveCount plus leaveCount. With 5 reviewed, 8 reserved and 2 on
            // leave, the text is "已点评5/10人". A null count makes !! throw, and the catch below
            // handles it.
            helper.setText(R.id.tvReserveCount, "已点评${item.evaluateCount}/${item.reserveCount!!.toInt() + item.leaveCount!!.toInt()}人")

        }catch (e:Exception){
            // A row that throws here may stay partly filled, and the toast appears once per
            // failing bind.
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }

    }

}
