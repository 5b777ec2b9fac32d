/*
 * Binds one function menu cell. The icon and name drop to half opacity unless
 * MyApplication.placeHasPower accepts the item's key. The icon is looked up by drawable name at
 * runtime, and the VIP badge is shown only when isPro is true.
 */
package com.pritatec.art.module.fragment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication

class AllFunctionMenuAdapter : BaseQuickAdapter<FunctionMenuData, BaseViewHolder>(R.layout.item_function_meun) {
    override fun convert(helper: BaseViewHolder, item: FunctionMenuData?) {
        if (MyApplication.placeHasPower(item?.key)){
            helper.setAlpha(R.id.iv_icon, 1f)
            helper.setAlpha(R.id.tv_name, 1f)
        }else{
            helper.setAlpha(R.id.iv_icon, 0.5f)
            helper.setAlpha(R.id.tv_name, 0.5f)
        }
        // getIdentifier returns 0 when no drawable has that name.
        helper.setImageResource(R.id.iv_icon,mContext.resources.getIdentifier(item?.image,"drawable",mContext.packageName))
        helper.setText(R.id.tv_name,item?.name)
        helper.setGone(R.id.tv_vip,item?.isPro?:false)
    }

}
