/*
 * Binds each statistics row to the surplus item layout, showing the course name, remaining times
 * and remaining fee.
 */
package com.pritatec.art.module.yxl.statistics

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StatisticsDataItemBean

class SurplusStatisticsAdapter : BaseQuickAdapter<StatisticsDataItemBean, BaseViewHolder>(
    R.layout.item_surplus_statistics
) {
    override fun convert(helper: BaseViewHolder, item: StatisticsDataItemBean) {
        // The ?: "0" fallback applies both when surplus is null and when the field itself is null.
        helper
            .setText(R.id.tvCourseName, item.courseName)
            .setText(
                R.id.tvSurplusTimesTotal,
                item.surplus?.surplusTimesTotal ?: "0"
            )
            .setText(
                R.id.tvSurplusFeeAmount,
                item.surplus?.surplusFeeAmount ?: "0"
            )
    }
}
