/*
 * Draws one function menu cell. It dims the cell when the current place lacks the entry's power
 * and marks pro entries.
 */
package com.pritatec.mlmanager.module.fragment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication

/**
 * 全功能子菜单adapter
 */
class AllFunctionMenuAdapter : BaseQuickAdapter<FunctionMenuData, BaseViewHolder>(R.layout.item_function_meun) {
    override fun convert(helper: BaseViewHolder, data: FunctionMenuData?) {
        // Icon and name drop to half opacity when placeHasPower is false for the entry's key.
        val placeHasPower = MyApplication.placeHasPower(data?.key)
        if (placeHasPower) {
            helper.setAlpha(R.id.iv_icon, 1f)
            helper.setAlpha(R.id.tv_name, 1f)
        } else {
            helper.setAlpha(R.id.iv_icon, 0.5f)
            helper.setAlpha(R.id.tv_name, 0.5f)
        }
        // The icon is looked up by its drawable name in data.image; getIdentifier gives 0 when no
        // drawable has that name.
        helper.setImageResource(R.id.iv_icon, mContext.resources.getIdentifier(data?.image, "drawable", mContext.packageName))
        helper.setText(R.id.tv_name, data?.name)
        // The tv_vip badge shows only when isPro is true; null data hides it.
        helper.setGone(R.id.tv_vip, data?.isPro ?: false)
    }
}
