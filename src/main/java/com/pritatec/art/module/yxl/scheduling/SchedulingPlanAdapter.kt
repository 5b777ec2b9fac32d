/*
 * Binds each SchedulingDaySettingBean to an item_scheduling_plan row and shows its weekday as the
 * row heading.
 */
package com.pritatec.art.module.yxl.scheduling

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.SchedulingDaySettingBean

class SchedulingPlanAdapter :
    BaseQuickAdapter<SchedulingDaySettingBean, BaseViewHolder>(R.layout.item_scheduling_plan) {
    override fun convert(
        helper: BaseViewHolder,
        item: SchedulingDaySettingBean
    ) {
        // The heading is the weekday's typeName followed by a space and a fixed suffix.
        helper.setText(R.id.tvDay, item.weekDayType.typeName + " 排课设置")
    }
}
