/*
 * Binds each config item to a label and an editable field. Typing writes the new value back into
 * the item object itself, so whoever holds the list sees the edits.
 */
package com.pritatec.art.module.yxl.studet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.BookSetBean
import com.pritatec.art.customview.MEditText

class RenewConfigAdapter : BaseQuickAdapter<BookSetBean.BookSetItemBean, BaseViewHolder>(R.layout.item_renew_config) {

    override fun convert(helper: BaseViewHolder, item: BookSetBean.BookSetItemBean) {
        helper.setText(R.id.tvTypeName, item.label);
        val tvTypeValue = helper.getView<MEditText>(R.id.tvTypeValue);
        // The listener reads the item from the view's tag rather than a captured variable, because
        // recycled views get a new tag on each bind.
        tvTypeValue.tag = item;
        tvTypeValue.setText(item.configValue);
        tvTypeValue.setOnTextChangedListener { view, text, configValue ->
            val tag = view.tag
            (tag as BookSetBean.BookSetItemBean).configValue = configValue
        }
    }
}
