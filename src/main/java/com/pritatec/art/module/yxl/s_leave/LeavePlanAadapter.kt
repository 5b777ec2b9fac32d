/*
 * Binds each PlanItemBean to a row showing the plan title, the class date, the start–end time and
 * the teacher's name. Binding errors are printed and shown as a short toast.
 */
package com.pritatec.art.module.yxl.s_leave

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.module.yxl.timetableview.PlanItemBean

class LeavePlanAadapter : BaseQuickAdapter<PlanItemBean, BaseViewHolder>(R.layout.item_leave_plan) {

    override fun convert(helper: BaseViewHolder, item: PlanItemBean) {
        try {
            helper.setText(R.id.tvClassesName, item.planTitle)
            helper.setText(R.id.tvDate, "上课日期：${item.scheduleDate}")
            helper.setText(R.id.tvTime, "上课时间：${item.scheduleStartTime} - ${item.scheduleEndTime}")
            // The elvis operator gives an empty name when employeShort or its trueName is null.
            helper.setText(R.id.tvTeacherName, "上课日期：${item.employeShort?.trueName ?: ""}")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
