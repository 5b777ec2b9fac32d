/*
 * Binds one StudentPlanBean into a course-record row: a time line built from the date, weekday and
 * start and end times, a class-name row and a fee row that hide when they have nothing to show,
 * and a status button coloured by the status code. All binding runs inside a try, so a failing row
 * prints its stack trace and stays partly bound instead of crashing the list.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentPlanBean
import com.pritatec.art.extend.toPrice
import com.pritatec.art.module.yxl.scheduling.StudentPlanReserveStatus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class StudentCourseRocardAdapter : BaseQuickAdapter<StudentPlanBean, BaseViewHolder>(
    R.layout.item_student_course_rocard
) {
    override fun convert(helper: BaseViewHolder, item: StudentPlanBean) {
        try {
            // The parts are joined with double spaces, and two trailing spaces are kept after the
            // end time.
            helper.setText(
                R.id.tvTime,
                item.reserveDate + "  " + item.weekStr + "  " + item.reserveStartTime + "~" + item.reserveEndTime + "  "
            )
            // In this adapter library setGone(id, false) sets the view to GONE, so a null or empty
            // class name hides the whole class-name row.
            if (item.className
                    .isNullOrEmpty()
            ) helper.setGone(R.id.llClassName, false) else {
                helper.setGone(R.id.llClassName, true)
                helper.setText(R.id.tvClassesName, item.className)
            }
            helper.setText(R.id.tvCourseName, item.courseName)
            helper.setText(R.id.btnStatusStart, item.statusStr)
            val feeValue: String = item.feeValue
            // The parsed value decides visibility, but the raw string is shown: with "0" the row
            // hides, and with "2" it shows "2" plus the unit suffix.
            if (feeValue.toPrice() <= 0.0) helper.setGone(
                R.id.llCourseExpendType,
                false
            ) else {
                helper.setGone(R.id.llCourseExpendType, true)
                helper.setText(R.id.tvCourseExpendTypeStr, item.feeValue + "课时")
            }
            val view = helper.getView<QMUIRoundButton>(R.id.btnStatusStart)
            val status = item.status
            // CLEAN and CUT_CLASS share one colour pair and BESPEAK and ASK_FOR_LEAVE share
            // another; any other code sets no colours, so a recycled view keeps those of its
            // previous row.
            if (status == StudentPlanReserveStatus.CLEAN.typeCode) {
                view.setBackgroundColor(Color.parseColor("#EAEAE9"))
                view.setTextColor(Color.parseColor("#83878A"))
            } else if (status == StudentPlanReserveStatus.BESPEAK.typeCode) {
                view.setBackgroundColor(Color.parseColor("#FFEED4"))
                view.setTextColor(Color.parseColor("#ED8B2E"))
            } else if (status == StudentPlanReserveStatus.COMPLETE.typeCode) {
                view.setBackgroundColor(Color.parseColor("#D7F3E4"))
                view.setTextColor(Color.parseColor("#26B976"))
            } else if (status == StudentPlanReserveStatus.ASK_FOR_LEAVE.typeCode) {
                view.setBackgroundColor(Color.parseColor("#FFEED4"))
                view.setTextColor(Color.parseColor("#ED8B2E"))
            } else if (status == StudentPlanReserveStatus.CUT_CLASS.typeCode) {
                view.setBackgroundColor(Color.parseColor("#EAEAE9"))
                view.setTextColor(Color.parseColor("#83878A"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
