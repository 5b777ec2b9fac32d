/*
 * Binds each ShareType to a grid cell of the item_share_type layout and shows its label text and
 * icon.
 */
package com.pritatec.art.module.yxl.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R

class ShareTypeAdapter: BaseQuickAdapter<ShareType, BaseViewHolder>(R.layout.item_share_type) {

    override fun convert(helper: BaseViewHolder, item: ShareType) {
        helper.setText(R.id.tv_share_type,item.typeName)
            .setImageResource(R.id.iv_share_type,item.typeIcon)
    }
}
