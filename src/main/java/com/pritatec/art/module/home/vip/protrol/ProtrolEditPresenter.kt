/*
 * Drives the protocol edit screen by reading input from the view, posting it to named server
 * methods through NetTools, and reporting back to the view. requestTempList loads sign templates
 * and, in mode "1", prefills the first one. editProtocolData checks the input and then adds or
 * edits a protocol. requestCancelProtrol nullifies a user's signing and requestDelProtrol removes
 * a protocol, and both reuse the editProtocolSuccess callback. Every success handler acts only
 * when retCode is "200", and the failure handlers do nothing.
 */
package com.pritatec.art.module.home.vip.protrol

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ObjectUtils
import com.pritatec.art.base.BasePresenter
import com.pritatec.art.bean.ProtocolBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

class ProtrolEditPresenter : BasePresenter<IProtrolEditView>() {

    /**
     * Passes the whole parsed template list to the view, even when it is empty, and prefills only
     * after that.
     */
    fun requestTempList() {
        NetTools.shared().post(mActivity, "place.getSignTpl", null, null, false, object : FastResponseHandler() {

            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (response.getString("retCode") == "200") {
                    val dataList = JSON.parseArray(response.getString("retData"), ProtocolBean::class.java) as ArrayList<ProtocolBean>
                    mView.setTempList(dataList)

                    // Guards the index 0 access below, so an empty template list leaves the form
                    // untouched.
                    if (ObjectUtils.isNotEmpty(dataList)) {
                        val protocolBean = dataList[0]

                        if (mView.getModelData() == "1") {
                            //自定义则默认填入第一个模板数据
                            mView.initProtocolData(protocolBean)
                        }
                    }
                }

            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }
        })
    }

    /**
     * The title, content and sign are checked in that order, and the first empty one shows its
     * message and returns, so no request is sent. Example: with a title and an empty content, only
     * the content message appears, even if the sign is also empty.
     */
    fun editProtocolData(content: String) {
        val title = mView.getTempTitle()
        if (title.isEmpty()) {
            mView.showMsg("请输入协议标题")
            return
        }

        if (content.isEmpty()) {
            mView.showMsg("请输入协议内容")
            return
        }

        val sign = mView.getSign()
        if (sign.isEmpty()) {
            mView.showMsg("请输入营业执照名称")
            return
        }

        val map = HashMap<String, String>()
        val model: String
        // Only "2" selects the edit method and sends signId. Any other value, such as "1" or "3",
        // adds a new protocol without a signId.
        when (mView.getModelData()) {
            "1" -> { //添加
                model = "place.addSign"
            }
            "2" -> { //编辑
                model = "place.editSign"
                // Without a protocol bean, signId is sent as an empty string rather than left out.
                val signId = mView.getProtocolBean()?.signId ?: ""
                map["signId"] = signId
            }
            else -> { //添加
                model = "place.addSign"
            }
        }

        // These three fields go out in both the add and the edit request.
        map["title"] = title
        map["content"] = content
        map["officialSeal"] = sign

        NetTools.shared().post(mActivity, model, map, null, false, object : FastResponseHandler() {

            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (response.getString("retCode") == "200") {
                    mView.editProtocolSuccess()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }
        })
    }

    /**
     * Sends the current bean's userSignId, or an empty string if there is no bean. A retCode of
     * "200" triggers the same success callback as a save.
     */
    fun requestCancelProtrol() {
        val map = HashMap<String, String>()
        val userSignId = mView.getProtocolBean()?.userSignId ?: ""

        map["userSignId"] = userSignId
        NetTools.shared().post(mActivity, "placeUser.nullifySign", map, null, false, object : FastResponseHandler() {

            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (response.getString("retCode") == "200") {
                    mView.editProtocolSuccess()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }
        })
    }

    /**
     * Removes by signId, not userSignId, and falls back to an empty string when no bean is set.
     */
    fun requestDelProtrol() {
        val map = HashMap<String, String>()
        val signId = mView.getProtocolBean()?.signId ?: ""

        map["signId"] = signId
        NetTools.shared().post(mActivity, "place.removeSign", map, null, false, object : FastResponseHandler() {

            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (response.getString("retCode") == "200") {
                    mView.editProtocolSuccess()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }
        })
    }
}
