/*
 * Binds each PlanItemBean to an item_class_plan_list_v2 row: a date-and-time line, the main
 * teacher's name and avatar, and a sign-status button whose text and colours depend on signStatus.
 * Any exception during binding is caught and printed, so a faulty item leaves its row partly
 * filled instead of ending the list.
 */
package com.pritatec.art.module.yxl.classes

import android.graphics.Color
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ClassPlanListAdapter : BaseQuickAdapter<PlanItemBean, BaseViewHolder>(R.layout.item_class_plan_list_v2) {
    override fun convert(helper: BaseViewHolder, item: PlanItemBean) {
        try {
            // The parts join into one line, for example "date  week  start~end", with two spaces
            // between the date and week parts and a tilde between the two times.
            helper.setText(R.id.tvDate, "${item.scheduleDate}  ${item.scheduleWeekStr}  ${item.scheduleStartTime}~${item.scheduleEndTime}")
            helper.setText(R.id.tvMainTeacher,item.employeShort.trueName)
            ImageLoaderManager.loadImage(mContext, item.employeShort.avatarUrl, helper.getView(R.id.ivTeacherHead) as ImageView)
            val view = helper.getView<QMUIRoundButton>(R.id.btnSignStatus)
            if (!item.signStatus){
                view.setText("未点名")
                view.setBackgroundColor(Color.parseColor("#FFEED4"))
                view.setTextColor(Color.parseColor("#ED8B2E"))
            }else{
                view.setText("已点名")
                view.setBackgroundColor(Color.parseColor("#D7F3E4"))
                view.setTextColor(Color.parseColor("#26B976"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
