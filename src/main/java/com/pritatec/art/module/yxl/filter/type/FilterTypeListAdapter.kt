/*
 * Adapter for the filter list: each row shows the filter type's label and the chosen display text.
 */
package com.pritatec.art.module.yxl.filter.type

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R

class FilterTypeListAdapter : BaseQuickAdapter<FilterTypeData, BaseViewHolder>(R.layout.item_filger_list) {


    override fun convert(helper: BaseViewHolder, item: FilterTypeData) {
        // Only resultName is shown, and it starts empty, so a row with no choice shows a blank
        // value.
        helper.setText(R.id.tvTypeName, item.filterTypeEnums.typeName)
        helper.setText(R.id.tvTypeValue, item.resultName)
    }
}
