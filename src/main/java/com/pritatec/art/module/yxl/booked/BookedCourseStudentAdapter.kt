/*
 * Binds each booked-student row from the StudentPlanBean's puserShort and booking fields. Clicks
 * on the cancel button are routed to the adapter's item-child click listener, where the host
 * handles them.
 */
package com.pritatec.art.module.yxl.booked

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentPlanBean
import com.pritatec.art.utils.ImageLoaderManager

class BookedCourseStudentAdapter : BaseQuickAdapter<StudentPlanBean, BaseViewHolder>(R.layout.item_booked_course_student) {

    override fun convert(helper: BaseViewHolder, item: StudentPlanBean) {

        val puserShort = item.puserShort
        ImageLoaderManager.loadImage(mContext, puserShort.avatarUrl, helper.getView<ImageView>(R.id.ivUserHead))

        // The display name is trueName, with the nickname appended in parentheses only when it is
        // non-empty; for example, "A" and "B" give "A(B)".
        val sb = StringBuilder(puserShort.trueName)
        if (!puserShort.nickname.isNullOrEmpty()) {
            sb.append("(${puserShort.nickname})")
        }
        helper.setText(R.id.tvUserName, sb)

        helper.setText(R.id.tvStudentNo, "学号：${puserShort.puNo}")
        // A null or empty orderEmployeId marks a booking the student made; any other value marks
        // one a teacher made.
        helper.setText(R.id.tvIsTeacherBook, if (item.orderEmployeId.isNullOrEmpty()) "学生预约" else "老师预约")

        // The button is visible only while cancelReserveAction is true and gone otherwise.
        helper.setGone(R.id.btnCancel, item.cancelReserveAction)
        helper.addOnClickListener(R.id.btnCancel)
    }
}
