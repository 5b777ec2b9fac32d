/*
 * Shows the detail of one notification. The bean passed in the intent supplies the id and read
 * counts, and every onResume fetches the detail again through "placeNews.getNewsDetail". Title,
 * sender and time go into text views. The body is shown by loading a hosted editor page into the
 * WebView; once that page finishes loading, the escaped content is pushed into it through
 * JavaScript and the page is switched to read-only. Buttons open the edit screen, delete after a
 * confirmation dialog, or send the notification; delete and send post EditNotifyEvent on success,
 * and the student list row opens the read and unread breakdown for the same id.
 */
package com.pritatec.art.module.yxl.notify

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.NotifyBean
import com.pritatec.art.databinding.ActivityNotifyDetailBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

import java.util.HashMap

/**
 * 通知详情
 */
class NotifyDetailActivity : ViewBindingActivity<ActivityNotifyDetailBinding>() {
    companion object {
        const val KEY_EXTRA_BEAN = "KEY_EXTRA_BEAN"
    }

    private var mNotifyBean: NotifyBean? = null
    /**
     * Set once in initView from the bean, then reused by every request and button handler.
     */
    private var mNotifyId = ""

    override fun getViewBinding(): ActivityNotifyDetailBinding {
        return ActivityNotifyDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        initTitleLayout("通知详情")

        // The intent must carry a NotifyBean under KEY_EXTRA_BEAN; the next line reads its id with
        // !!, so a missing extra or one of another type throws there.
        mNotifyBean = intent.getSerializableExtra(KEY_EXTRA_BEAN) as? NotifyBean
        mNotifyId = mNotifyBean!!.id

        val settings = mViewBinding.webView.settings
        // A wide viewport combined with overview mode makes the loaded page fit the WebView width.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // JavaScript is needed because the content is injected by calling setContent and onDisable
        // in the loaded page.
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        // The counts come from the intent's bean and the refreshed detail never updates them; for
        // example, readNum 3 and totalNum 10 show 已读：3/10.
        mViewBinding.tvReadNum.text = "已读："+mNotifyBean?.readNum+"/"+mNotifyBean?.totalNum
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on every resume, including after returning from the edit screen.
        getNewsDetail(mNotifyId)
    }

    /**
     * 转义为可放入 JS 单引号字符串的文本
     */
    private fun escapeJs(text: String): String {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. Quotes and line breaks, including U+2028 and U+2029, which end a line
        // in JavaScript source, are escaped so the text stays inside one single-quoted literal;
        // for example, a'b becomes a\'b.
        return text.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    /**
     * 获取通知详情
     */
    private fun getNewsDetail(newsId: String) {
        val params = HashMap<String, String>()
        params["newsId"] = newsId
        NetTools.shared().post(
            this@NotifyDetailActivity,
            "placeNews.getNewsDetail",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val data = response.getString("retData")
                        val bean = NotifyBean.objectFromData(data)
                        // A null parse result leaves the screen unchanged.
                        bean?.let {
                            try {
                                mViewBinding.tvTitle.text = it.title
                                // The status button is shown only when isDisplay equals "0"; any
                                // other value, including null, hides it.
                                if (it.isDisplay == "0") {
                                    mViewBinding.btnStatus.visibility = View.VISIBLE
                                } else {
                                    mViewBinding.btnStatus.visibility = View.GONE
                                }
                                mViewBinding.tvTime.text = it.operateUserName + "|" + it.createDate

                                // Each successful fetch reloads the editor page and replaces the
                                // client. The content is pushed from onPageFinished, so the script
                                // calls run against the loaded page.
                                mViewBinding.webView.loadUrl("https://h5.editor.example/static/vendor/editor/index.html?t=20240227")
                                mViewBinding.webView.webViewClient = object : WebViewClient() {
                                    override fun onPageFinished(view: WebView?, url: String?) {
                                        super.onPageFinished(view, url)
                                        // The content is captured from this response; toString
                                        // turns a null content into the text "null".
                                        mViewBinding.webView.loadUrl("javascript:setContent('"+escapeJs(it.content.toString())+"')")
                                        //设置只读，不可编辑
                                        mViewBinding.webView.loadUrl("javascript:onDisable('')")
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Any exception while filling the views is reported to the user
                                // instead of crashing the screen.
                                showMsg("数据异常")
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnEdit.onClick {
            val extra = Bundle()
            // The id goes under the literal key KEY_EXTRA_ID as a Serializable String.
            extra.putSerializable("KEY_EXTRA_ID", mNotifyId)
            ActivityUtils.startActivity(extra, EditNotifyActivity::class.java)
        }

        mViewBinding.btnDelete.onClick {
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认删除通知？")
                .setPositive(
                    "确定"
                ) { v: View? -> deleteNotify(mNotifyId) }
                .setNegative(
                    "取消",
                    null
                )
                .show(supportFragmentManager)
        }

        mViewBinding.btnSend.onClick {
            sendNotify(mNotifyId)
        }

        mViewBinding.llStudentList.onClick {
            val extra = Bundle()
            extra.putString(NorifyRedDetailFragment.KEY_EXTRA_ID, mNotifyId)
            // These counts come from the intent's bean, so they match tvReadNum rather than the
            // latest fetched detail.
            extra.putString("KEY_EXTRA_UNREAD_NUM", mNotifyBean!!.unreadNum)
            extra.putString("KEY_EXTRA_RED_NUM", mNotifyBean!!.readNum)
            ActivityUtils.startActivity(extra, NotifyRedDetailActivity::class.java)
        }
    }

    /**
     * 删除通知
     */
    private fun deleteNotify(newsId: String) {
        val params = HashMap<String, String>()
        params["newsId"] = newsId
        NetTools.shared().post(
            this@NotifyDetailActivity,
            "placeNews.removeNews",
            params,
            null,
            true,
            object : FastResponseHandler() {
                // Success requires retCode "200" and a retData key; any other response only stops
                // the loading indicator.
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        // Listeners are told about the removal before this screen closes.
                        EditNotifyEvent.post()
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * 发送通知
     */
    private fun sendNotify(newsId: String) {
        val params = HashMap<String, String>()
        params["newsId"] = newsId
        NetTools.shared().post(
            this@NotifyDetailActivity,
            "placeNews.sendNews",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        // After a send, the detail is reloaded, other screens are notified through
                        // EditNotifyEvent, and a confirmation is shown.
                        getNewsDetail(mNotifyId)
                        EditNotifyEvent.post()
                        showAlert("发送成功")
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
