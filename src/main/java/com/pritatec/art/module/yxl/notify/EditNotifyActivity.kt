/*
 * Provides a screen for creating or editing a notice, with the body written in a web rich-text
 * editor loaded into a WebView. The id extra picks the mode: if it is empty, a new notice is sent
 * through placeNews.addNews. Otherwise the notice is fetched with placeNews.getNewsDetail, its
 * title and content are put into the editor, and changes go out through placeNews.editNews. In add
 * mode the user must first pick recipients, either the ALL category or classes returned from
 * ClassesListActivity under request code 1001. Both save paths read the editor's HTML by calling
 * the page's getContent(). On a successful reply they post EditNotifyEvent, set RESULT_OK and
 * finish.
 */
package com.pritatec.art.module.yxl.notify

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.bean.NotifyBean
import com.pritatec.art.databinding.ActivityEditNotifyBinding
import com.pritatec.art.module.yxl.classes.ClassesListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class EditNotifyActivity : ViewBindingActivity<ActivityEditNotifyBinding>() {

    /**
     * An empty string means add mode. It is set once in initView and checked again on save to
     * choose between addNotify and editNotify.
     */
    private var mNotifyId: String = ""

    /**
     * Stays null until a recipient category is chosen, and addNotify refuses to send while it is
     * null.
     */
    private var mReceiveCategory: ReceiveCategory? = null
    /**
     * Holds the class ids from the latest class selection, replaced as a whole on each non-empty
     * result. It is sent as a JSON array when the category is CLASSES.
     */
    private var mClassesIdList  = mutableListOf<String>()


    override fun getViewBinding(): ActivityEditNotifyBinding {
        return ActivityEditNotifyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // A missing extra becomes an empty string, so starting the screen without an id opens add
        // mode.
        mNotifyId = intent.getStringExtra(KEY_EXTRA_ID) ?: ""

        if (mNotifyId.isEmpty()) {
            initTitleLayout("新增通知")
            // In edit mode the editor page is loaded later, in getNewsDetail's success callback,
            // so the content can be injected once the page has finished loading.
            mViewBinding.webView.loadUrl(RICH_TEXT)
        } else {
            initTitleLayout("编辑通知")
            getNewsDetail(mNotifyId)
        }

        val webSettings: WebSettings = mViewBinding.webView.settings
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // JavaScript must be on, because both save paths call getContent() and edit mode calls
        // setContent() inside the page.
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false
    }

    override fun initEvent() {
        mViewBinding.llCategoryData.onClick {
            // The dialog lists every ReceiveCategory value, and the chosen item comes back as Any,
            // so it is cast back.
            BottomListDialig(this).setItemDatas(ReceiveCategory.values().toList())
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        val type = item as ReceiveCategory
                        when (type) {
                            // ALL takes effect at once. CLASSES only sets the category when the
                            // class screen returns a selection, so cancelling it keeps the
                            // previous choice.
                            ReceiveCategory.ALL -> {
                                mReceiveCategory = type
                                mViewBinding.tvCategoryData.text = "全体学员"
                            }
                            ReceiveCategory.CLASSES -> {
                                val bundle = Bundle().apply {
                                    putInt("KEY_PAGE_MODEL", 3)
                                }
                                // The request code 1001 must match the check in onActivityResult.
                                ActivityUtils.startActivityForResult(
                                    bundle,
                                    this@EditNotifyActivity,
                                    ClassesListActivity::class.java,
                                    1001
                                )
                            }
                            else -> {}
                        }
                    }
                })
                .showDialog()
        }

        mViewBinding.btnSave.onClick {
            // New notices are sent with isDisplay "0". Editing uses a separate call that sends
            // only the id, title and content.
            if (mNotifyId.isEmpty()) {
                addNotify("0")
            } else {
                editNotify()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The as? cast gives null for a missing or differently typed extra. Null or an empty
            // list returns early, so an earlier selection and label stay as they were.
            val bundleList = data?.getSerializableExtra("KEY_EXTRA_CLASSES") as? ArrayList<ClassesBean>
            if (bundleList.isNullOrEmpty()) {
                return
            }
            mReceiveCategory = ReceiveCategory.CLASSES
            mClassesIdList.clear()
            // Each bean adds its classId, or an empty string when the bean or its id is null. For
            // example, picking three classes sets the label count to 3.
            bundleList.forEach { bean ->
                mClassesIdList.add(bean?.classId ?: "")
            }
            mViewBinding.tvCategoryData.text = "已选：${mClassesIdList.size}个班级"

        }
    }

    private fun addNotify(isDisplay: String) {
        val paramsMap = hashMapOf<String, String>()
        paramsMap["isDisplay"] = isDisplay
        // The category check runs before the title check, so with neither filled in, the category
        // prompt appears first.
        if (mReceiveCategory == null) {
            showMsg("请选择班级/学员")
            return
        }
        paramsMap["category"] = mReceiveCategory?.typeCode ?: ""
        when(mReceiveCategory) {
            // For ALL, categoryData is sent empty. For CLASSES, ids a and b become ["a","b"].
            ReceiveCategory.ALL -> paramsMap["categoryData"] = ""
            ReceiveCategory.CLASSES -> {
                paramsMap["categoryData"] = JSON.toJSONString(mClassesIdList)
            }
            else -> {}
        }
        val title = mViewBinding.etTitle.text.toString()
        if (title.isEmpty()) {
            showMsg("请输入标题")
            return
        }
        paramsMap["title"] = title
        // evaluateJavascript is asynchronous, so the content check and the post run in the
        // callback, after the title has already been validated.
        mViewBinding.webView.evaluateJavascript("javascript:getContent()") {
            // The callback hands back a JSON value: a string arrives quoted, with "<" as \u003C.
            val content = if (it.startsWith("\"")) JSON.parse(it) as String else it
            if (content.isEmpty()) {
                showMsg("请输入内容")
                return@evaluateJavascript
            }
            paramsMap["content"] = content
            NetTools.shared().post(this@EditNotifyActivity,
                "placeNews.addNews",
                paramsMap,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        // A reply counts as success only with retCode "200" and a retData key. Any
                        // other reply just stops loading and leaves the screen open for another
                        // try.
                        if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                            EditNotifyEvent.post()
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
        }
    }

    private fun getNewsDetail(newsId: String) {
        val paramsMap = hashMapOf<String, String>()
        paramsMap["newsId"] = newsId
        NetTools.shared().post(this@EditNotifyActivity,
            "placeNews.getNewsDetail",
            paramsMap,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        // If objectFromData yields null, nothing is filled in and the form stays
                        // empty.
                        NotifyBean.objectFromData(response.getString("retData"))?.apply {
                            try {
                                // Recipients cannot be changed when editing, so the category row
                                // is hidden.
                                mViewBinding.llCategoryData.visibility = View.GONE
                                mViewBinding.etTitle.setText(title)
                                mViewBinding.webView.loadUrl(RICH_TEXT)
                                //加载内容
                                mViewBinding.webView.webViewClient = object : WebViewClient() {
                                    override fun onPageFinished(view: WebView, url: String) {
                                        super.onPageFinished(view, url)
                                        // toJSONString turns the content into a quoted, escaped
                                        // script string. For example, <p>"hi"</p> becomes
                                        // "<p>\"hi\"</p>", so quotes inside the HTML cannot break
                                        // the setContent call.
                                        mViewBinding.webView.evaluateJavascript("setContent(${JSON.toJSONString(content)})", null)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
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

    private fun editNotify() {
        val paramsMap = hashMapOf<String, String>()
        // Only newsId, title and content are sent here, and the recipient fields are not resent.
        paramsMap["newsId"] = mNotifyId
        val title = mViewBinding.etTitle.text.toString()
        if (title.isEmpty()) {
            showMsg("请输入标题")
            return
        }
        paramsMap["title"] = title
        mViewBinding.webView.evaluateJavascript("javascript:getContent()") {
            // The value is unquoted the same way as in addNotify, since the editor returns a
            // JSON-encoded string.
            val content = if (it.startsWith("\"")) JSON.parse(it) as String else it
            if (content.isEmpty()) {
                showMsg("请输入内容")
                return@evaluateJavascript
            }
            paramsMap["content"] = content
            NetTools.shared().post(this@EditNotifyActivity,
                "placeNews.editNews",
                paramsMap,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        // This uses the same success rule as addNotify: it posts the event,
                        // returns RESULT_OK with an empty Intent and closes the screen.
                        if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                            EditNotifyEvent.post()
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
        }
    }

    companion object {
        /**
         * The editor page address, loaded in both modes. The page has to provide the getContent()
         * and setContent() functions called above.
         */
        const val RICH_TEXT = "https://h5.notice-editor.example/static/vendor/editor/index.html?t=20240227" //富文本
        /**
         * The intent extra key for the notice id. Callers leave it out to create a new notice.
         */
        const val KEY_EXTRA_ID = "KEY_EXTRA_ID"
    }
}
