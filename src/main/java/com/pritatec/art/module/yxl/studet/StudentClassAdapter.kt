/*
 * Binds a student's class rows, showing name, status badge, head teacher and join date, with a
 * schedule button and a change-class button.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.module.yxl.classes.ClassesDetailActivity
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class StudentClassAdapter : BaseQuickAdapter<ClassesBean, BaseViewHolder>(R.layout.item_student_class){
    override fun convert(helper: BaseViewHolder, item: ClassesBean) {
        try {
            helper.setText(R.id.tvClassesName, item.className ?: "")
            val btnStatus = helper.getView<QMUIRoundButton>(R.id.btnStatusStart)
            btnStatus.text = item.statusStr
            // Only status "1" gets the highlighted colours and the change-class button, and any
            // other value, null included, gets muted colours with the button hidden.
            if (item.status == "1") {
                btnStatus.setTextColor(Color.parseColor("#26B976"))
                btnStatus.setBackgroundColor(Color.parseColor("#D7F3E4"))
                helper.setGone(R.id.btnChangeClass, true)
            } else {
                btnStatus.setTextColor(Color.parseColor("#83878A"))
                btnStatus.setBackgroundColor(Color.parseColor("#EAEAE9"))
                helper.setGone(R.id.btnChangeClass, false)
            }
            helper.setText(R.id.tvTeacherName, "班主任：" + (item.masterEmployeShort?.trueName ?: ""))
            helper.setText(R.id.tvJoinDate, "入班时间:" + (item.createDate ?: ""))
            val btnClassScheduleList = helper.getView<View>(R.id.btnClassScheduleList)
            // Set again on each bind so a recycled view opens the class it now shows.
            btnClassScheduleList.onClick {
                ClassesDetailActivity.startActivity(item.classId, 2)
            }
            helper.addOnClickListener(R.id.btnChangeClass)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
