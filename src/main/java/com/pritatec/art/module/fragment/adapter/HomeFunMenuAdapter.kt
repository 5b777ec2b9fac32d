/*
 * Shows a grid of home-screen function shortcuts built from an embedded JSON string rather than
 * from a caller's list. The constructor parses that JSON with fastjson and loads the first group's
 * actions as the adapter data. Later, convert renders each action using the public homeSetMap, the
 * action's isPro flag, a drawable looked up by name, and the permission answer from
 * MyApplication.placeHasPower. Callers can replace homeSetMap after construction to change which
 * items count as set, and any such change shows only on the next rebind.
 */
package com.pritatec.art.module.fragment.adapter

import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.bean.HomeItemBean
import com.pritatec.art.utils.StringUtil

class HomeFunMenuAdapter : BaseQuickAdapter<HomeItemBean.ActionBean?, BaseViewHolder>(
        R.layout.item_home_fun_menu) {

    /**
     * The JSON holds a "permission" array of groups, and each group carries an "action" list of
     * entries with name, key and image.
     */
    private val COMPLEX_JSON_STR = "{\"permission\":[{\"name\":\"常用功能\",\"action\":[{\"name\":\"课程表\",\"key\":\"schedule\",\"image\":\"home_schedule\"},{\"name\":\"学员\",\"key\":\"student\",\"image\":\"home_student\"},{\"name\":\"课程\",\"key\":\"course\",\"image\":\"home_course\"},{\"name\":\"班级\",\"key\":\"viper_card_type\",\"image\":\"home_card_type\"},{\"name\":\"报名\",\"key\":\"buy_course\",\"image\":\"func_pic\"},{\"name\":\"排课\",\"key\":\"reserve_course\",\"image\":\"func_book\"},{\"name\":\"基本设置\",\"key\":\"place_base_set\",\"image\":\"home_base_set\"},{\"name\":\"更多\",\"key\":\"all\",\"image\":\"func_more\"}]  }]}"

    /**
     * 设置映射
     */
    var homeSetMap: Map<String, Boolean>

    init {
        try {
            val json = JSONObject.parseObject(COMPLEX_JSON_STR)
            val homeItemList = JSONObject.parseArray(json.getString("permission"),HomeItemBean::class.java)
            // Only the first permission group is used. A parse failure is caught below and only
            // logged, which leaves the adapter without items.
            var bean =  if(homeItemList != null) homeItemList[0] else null
            setNewData(bean?.action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the try block, so it takes effect whether or not parsing succeeded. The
        // map starts empty, which means every item takes the else branch until a caller assigns a
        // filled map.
        homeSetMap = HashMap()
    }

    override fun convert(helper: BaseViewHolder, actionBean: HomeItemBean.ActionBean?) {
        when {
            // A key that is absent and a key mapped to false both fall to the else branch.
            homeSetMap.keys.contains(actionBean!!.key) && homeSetMap[actionBean.key] == true -> {
                helper.setGone(R.id.tv_no_set, true)
            }
            else -> {
                helper.setGone(R.id.tv_no_set, false)
            }
        }
        helper.setGone(R.id.tv_vip, actionBean.isPro)
        helper.setText(R.id.tv_name, actionBean.name)
        val iconResStr = actionBean.image
        if (!StringUtil.isEmpty(iconResStr)) {
            // getIdentifier returns 0 when no drawable has that name.
            helper.setImageResource(R.id.iv_icon, mContext.resources.getIdentifier(iconResStr, "drawable", mContext.packageName))
        }
        val hasPower: Boolean = MyApplication.placeHasPower(actionBean.key)
        // Items whose key lacks permission stay visible but are drawn at half opacity.
        if (hasPower) {
            helper.setAlpha(R.id.iv_icon, 1f)
            helper.setAlpha(R.id.tv_name, 1f)
        } else {
            helper.setAlpha(R.id.iv_icon, 0.5f)
            helper.setAlpha(R.id.tv_name, 0.5f)
        }
    }
}
