/*
 * Share targets, each of which pairs a display label with a drawable icon.
 */
package com.pritatec.art.module.yxl.dialog

import com.pritatec.art.R

enum class ShareType(val typeName :String,val typeIcon :Int){
    WECHAT("微信好友",R.drawable.wx_friend),
    WECHAT_FRIEND("朋友圈",R.drawable.wx_quan)
}
