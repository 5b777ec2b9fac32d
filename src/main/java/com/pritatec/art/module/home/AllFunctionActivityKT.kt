/*
 * Screen listing every app function in grouped sections, read from the bundled asset
 * all_function_menu.json. On each resume it asks the server for pay status. It then rebuilds the
 * menu from the stored JSON, dropping the brand_money entry when the withdraw status is "1".
 * Tapping an entry logs it and opens the target screen through ActivityChangeCenter.
 */
package com.pritatec.art.module.home

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.VipFuncSectionBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityAllFunctionMenuBinding
import com.pritatec.art.module.fragment.adapter.AllFunctionAdapter
import com.pritatec.art.module.fragment.adapter.FunctionGroupData
import com.pritatec.art.module.fragment.adapter.FunctionMenuData
import com.pritatec.art.utils.ActivityChangeCenter
import com.pritatec.art.utils.AppLogUtil
import com.pritatec.art.utils.LogUtils
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import java.lang.reflect.Type

class AllFunctionActivityKT : ViewBindingActivity<ActivityAllFunctionMenuBinding>() {
    private val mAllFunctionAdapter = AllFunctionAdapter()
    private lateinit var menuListJson: String
    /**
     * This holds the last withdraw status from the server. The menu is only built after this is
     * overwritten in onSuccess.
     */
    private var payStatus = "1"


    override fun getViewBinding(): ActivityAllFunctionMenuBinding {
        return ActivityAllFunctionMenuBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("更多")
        mViewBinding.rvMenu.adapter = mAllFunctionAdapter
        mViewBinding.rvMenu.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvMenu.addItemDecoration(
                Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT)
                        .build())
        // The asset text is read once here and re-parsed on every rebuild, so each rebuild starts
        // from the full list.
        menuListJson = ResourceUtils.readAssets2String("all_function_menu.json");

        // The tapped key serves as both jump and permission key, and isPro maps to vip "1" or "0".
        mAllFunctionAdapter.meunCilck = {
            AppLogUtil.insertLog(it.name, it.key, it.isPro)
            var bean = VipFuncSectionBean.VipFuncItemBean()
            bean.jumpKey = it.key
            bean.powerKey = it.key
            bean.vip = if (it.isPro) "1" else "0"
            ActivityChangeCenter.jumpActivity(this, bean, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the menu stays hidden until the first successful
        // response arrives, and it is rebuilt after each later one.
        getPayStatus()
    }

    private fun getPayStatus() {
        NetTools.shared().post(this,
                "brand.payCheckStatus", null, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // Any other retCode, and every failure, leaves the current list unchanged.
                if (response.getString("retCode") == "200") {
                    try {
                        // If retData or its fields are missing, the exception skips initMenuList,
                        // so no menu is built on that pass.
                        payStatus = response.getJSONObject("retData").getString("newWithdrawStatus")
                        // This sets the app-wide flag read elsewhere through MyApplication.app,
                        // and it is true only when newPayStatus is "1".
                        MyApplication.app.need_brand_bind_pay = response.getJSONObject("retData").getString("newPayStatus") == "1"
                        initMenuList()
                    } catch (e: Exception) {
                        LogUtils.d("app course_display 异常")
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }
        })
    }


    private fun initMenuList() {
        val type: Type = object : TypeToken<List<FunctionGroupData>>() {}.getType()
        val gson = Gson()
        var menuList: List<FunctionGroupData> = gson.fromJson(menuListJson, type)
        // For example, with newWithdrawStatus "1", a group with keys [a, brand_money, b] becomes
        // [a, b]. With "0", all entries stay.
        if (payStatus == "1") {
            menuList.forEach {
                var action: List<FunctionMenuData> = it.action.filter {
                    it.key != "brand_money"
                }
                // This replaces each group's action list in place on the freshly parsed objects
                // before they are handed to the adapter.
                it.action = action

            }
        }

        mAllFunctionAdapter.setNewData(menuList)
    }

}
