/*
 * Lists plain date strings, binding each one as the text of tvDate in item_free_day.
 */
package com.pritatec.art.module.yxl.scheduling

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R

class FreeDayAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_free_day) {

    override fun convert(helper: BaseViewHolder, item: String?) {

        helper.setText(R.id.tvDate,item)
    }
}
