/*
 * Binds each LeaveBean to a list row showing the requester's name, the class and the date and time
 * range. A status icon appears only for passed or refused records. Exceptions while binding are
 * printed and shown as a short toast instead of ending the bind with an error.
 */
package com.pritatec.art.module.yxl.s_leave

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.LeaveBean

class LeaveListAdapter : BaseQuickAdapter<LeaveBean, BaseViewHolder>(R.layout.item_leave_list) {

    override fun convert(helper: BaseViewHolder, item: LeaveBean) {
        try {
            helper.setText(R.id.tvTitle, "请假人：${item.puserShort?.trueName}")
            helper.setText(R.id.tvClassesName, item.className)
            helper.setText(R.id.tvTime, "请假时间：${item.scheduleDate}  ${item.scheduleStartTime} - ${item.scheduleEndTime}")
            // The icon is hidden first because rows are recycled; otherwise a row reused from a
            // passed record would keep its icon for a waiting one.
            helper.setGone(R.id.ivStatus, false)
            LeaveVerifyStatus.fromCode(item.status)?.let {
                when (it) {
                    LeaveVerifyStatus.PASS -> {
                        // Here true makes the icon visible; the false above hides it.
                        helper.setGone(R.id.ivStatus, true)
                        helper.setImageResource(R.id.ivStatus, R.drawable.ic_pass)
                    }
                    LeaveVerifyStatus.REFUSE -> {
                        helper.setGone(R.id.ivStatus, true)
                        helper.setImageResource(R.id.ivStatus, R.drawable.ic_refuse)
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
