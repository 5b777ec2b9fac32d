/*
 * Shows any item as a single text row through its toString, so the adapter needs no knowledge of
 * the item type.
 */
package com.pritatec.art.module.yxl.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R

/**
 * Rows of BottomListDialig. Each row shows its item's toString, so the item types override it.
 */
class BottomListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_bottom_list) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        helper.setText(R.id.tvItemName, item.toString())
    }
}
