/*
 * Shows the renewal-notice settings as a bottom popup list and saves them. When no bean is passed
 * in, the list is loaded from "place.getPlaceConfigListV3" and filtered by setModel. On confirm,
 * each row is posted separately through setRenewConfig, and setConfigCount counts the successful
 * saves. Once every row is saved, func gets the list and the popup closes. When a bean is passed
 * in, that single row is edited locally and handed straight to func, with no request.
 */
package com.pritatec.art.module.yxl.studet

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.bean.BookSetBean
import com.pritatec.art.databinding.DialogRenewConfigBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

//续费通知设置
class RenewConfigDialog(
    cxt: Context,
    val setModel: Int,//设置等级 1:校区管理员 2:校区老师
    val onReceiveBean: BookSetBean.BookSetItemBean? = null,
    var func: (List<BookSetBean.BookSetItemBean>) -> Unit
) :
    BaseBottomPopup<DialogRenewConfigBinding>(cxt) {

    /**
     * Number of successful saves since the last confirm press; compared with the row count to
     * decide when to close.
     */
    private var setConfigCount: Int = 0
    /**
     * Its data is both what the list displays and what confirm validates, saves and passes to
     * func.
     */
    private var mRenewConfigAdapter: RenewConfigAdapter = RenewConfigAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_renew_config
    }

    override fun getViewBinding(): DialogRenewConfigBinding =
        DialogRenewConfigBinding.bind(contentView)

    override fun onCreate() {
        super.onCreate()
        mViewBinding.ivClose.onClick {
            this@RenewConfigDialog.dismiss()
        }
        mViewBinding.btnCancel.onClick {
            this@RenewConfigDialog.dismiss()
        }
        mViewBinding.rvFilter.adapter = mRenewConfigAdapter
        mViewBinding.rvFilter.layoutManager = LinearLayoutManager(context)
        // Loading from the server only happens when no bean was supplied; otherwise the supplied
        // bean is the only row.
        if (onReceiveBean == null) {
            getRenewConfig()
        } else {
            mRenewConfigAdapter.addData(onReceiveBean)
        }
        mViewBinding.btnConfirm.onClick {
            //保存配置
            mRenewConfigAdapter.data.forEach {
                // The first row with status "1" and an empty configValue shows a prompt naming its
                // label and aborts the whole confirm, so no request is sent.
                if (it.status == "1" && it.configValue.isEmpty()) {
                    showMessage("请输入${it.label}")
                    return@onClick
                }
            }
            // Reset before sending so that a repeated press counts from zero again.
            setConfigCount = 0
            if (onReceiveBean == null) {
                // One request per row; with an empty list no request is sent, so func is not
                // called and the popup stays open.
                mRenewConfigAdapter.data.forEach {
                    setRenewConfig(it.configKey, it.configValue, it.status)
                }
            } else {
                func.invoke(mRenewConfigAdapter.data)
                dismiss()
            }
        }
    }

    //续费配置
    fun getRenewConfig() {
        val map = HashMap<String, String>()
        map["type"] = "renew"
        NetTools.shared()
            .post(context as BaseActivity, "place.getPlaceConfigListV3", map, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // Responses can arrive after the popup is closed; they are then ignored.
                        if (!isShow) return
                        stopLoading()
                        if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                            try {
                                val bookSetList = JSON.parseArray(
                                    response.getString("retData"),
                                    BookSetBean::class.java
                                )
                                try {
                                    val configList =
                                        bookSetList[0].list//0是续费配置提醒
                                    val renewConfigList =
                                        mutableListOf<BookSetBean.BookSetItemBean>()
                                    configList.forEach {
                                        // setModel 1 keeps only renew_times_mini_num and 2 keeps
                                        // only renew_days_mini_num; any other value leaves the
                                        // list empty.
                                        when (setModel) {//1:oa 2:老师端
                                            1 -> {
                                                if (it.configKey == "renew_times_mini_num") {
                                                    renewConfigList.add(it)
                                                }
                                            }
                                            2 -> {
                                                if (it.configKey == "renew_days_mini_num") {
                                                    renewConfigList.add(it)
                                                }
                                            }
                                        }
                                    }
                                    // Replaces whatever rows were shown before.
                                    mRenewConfigAdapter.setNewData(renewConfigList)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        if (!isShow) return
                        stopLoading()
                    }
                })
    }

    fun setRenewConfig(configKey: String, configValue: String, status: String) {
        val map = HashMap<String, String>()
        map["configKey"] = configKey
        map["configValue"] = configValue
        map["status"] = status
        // The save counts only when retCode is "200" and retData is present. Any other reply or a
        // failure adds nothing to the count, so the popup stays open.
        NetTools.shared()
            .post(context as BaseActivity, "place.editPlaceConfigV2", map, null, true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        if (!isShow) return
                        stopLoading()
                        if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                            try {
                                // With two rows, the first success makes the count 1 and the
                                // second makes it 2, which meets the size of 2, so func runs once
                                // and the popup closes.
                                setConfigCount++
                                if (setConfigCount >= mRenewConfigAdapter.data.size) {
                                    func.invoke(mRenewConfigAdapter.data)
                                    dismiss()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        if (!isShow) return
                        stopLoading()
                    }
                })
    }



    /**
     * The popup is configured not to open the keyboard or allow dragging and to close on an
     * outside tap; returns itself so calls can be chained.
     */
    fun showDialog(): RenewConfigDialog {
        XPopup.Builder(context)
            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(this@RenewConfigDialog)
            .show()
        return this@RenewConfigDialog
    }
}
