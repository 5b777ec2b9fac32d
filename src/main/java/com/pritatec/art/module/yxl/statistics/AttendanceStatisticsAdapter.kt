/*
 * Binds one teacher's attendance row from StatisticsDataItemBean: name, avatar and the attendance
 * counters. Missing counters are shown as "0".
 */
package com.pritatec.art.module.yxl.statistics

import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.utils.ImageLoaderManager

/**
 * Describe:出勤
 */
class AttendanceStatisticsAdapter : BaseQuickAdapter<StatisticsDataItemBean, BaseViewHolder>(R.layout.item_attendance_statistics) {
    override fun convert(helper: BaseViewHolder, item: StatisticsDataItemBean) {
        try {
            helper.setText(R.id.tvTeacherName, item.trueName)
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView<ImageView>(R.id.ivTeacherHead))

            // When attendance is null, every counter falls back to "0". This also overwrites
            // whatever text a recycled view still holds from an earlier row.
            helper.setText(R.id.tvReserveNumTotal, item.attendance?.reserveNumTotal ?: "0")
            helper.setText(R.id.tvSignNumTotal, item.attendance?.signNumTotal ?: "0")
            helper.setText(R.id.tvAbsenceNumTotal, item.attendance?.absenceNumTotal ?: "0")
            helper.setText(R.id.tvLeaveNumTotal, item.attendance?.leaveNumTotal ?: "0")
            // A percent sign is appended to the rate, so "85" reads "85%" and a null rate reads
            // "0%".
            helper.setText(R.id.tvSignRate, "${item.attendance?.signRate ?: "0"}%")
        } catch (ex: Exception) {
            // A failure while binding is logged and reported by toast, and the list keeps running.
            ex.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
