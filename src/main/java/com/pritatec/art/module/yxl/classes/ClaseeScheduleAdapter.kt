/*
 * Binds one class-schedule row from a ScheduleDetailBean: type label, weekdays, start and end
 * times, main teacher and date range. Any exception during binding is printed and swallowed, so a
 * bad item leaves its row partly filled rather than crashing the list.
 */
package com.pritatec.art.module.yxl.classes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.ScheduleDetailBean
import com.pritatec.art.module.yxl.scheduling.SchedulingType

/**
 * 班级课表适配器
 */
class ClaseeScheduleAdapter : BaseQuickAdapter<ScheduleDetailBean, BaseViewHolder>(R.layout.item_clasee_schedule) {
    override fun convert(helper: BaseViewHolder, data: ScheduleDetailBean) {
        try {
            helper.setText(R.id.tvScheduleType, data.scheduleTypeStr)

            val scheduleType = data.scheduleType

            // Rows are recycled, so the weekday view is hidden first and shown again only for
            // non-free schedules that have days. Without this reset, an earlier row's weekdays
            // would linger.
            helper.setGone(R.id.tvWeekDay, false)
            if (scheduleType != SchedulingType.FREE_SCHEDULE.typeCode && (data.daysStr != null)) {
                helper.setGone(R.id.tvWeekDay, true)
                val weekDay = StringBuilder()
                // Each day is followed by two spaces, so days Mon and Wed give "Mon  Wed  ", with
                // trailing spaces.
                for (day in data.daysStr) {
                    weekDay.append(day + "  ")
                }
                helper.setText(R.id.tvWeekDay, weekDay)
            }
            //时间
            helper.setText(R.id.tvStartTime, data.scheduleStartTime)
            helper.setText(R.id.tvEndTime, data.scheduleEndTime)
            //老师
            helper.setText(R.id.tvMainTeacher, data.employeShort.trueName)
            //上课日期
            helper.setText(R.id.tvScheduleStartDate, data.scheduleStartDate)
            helper.setText(R.id.tvScheduleEndDate, data.scheduleEndDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
