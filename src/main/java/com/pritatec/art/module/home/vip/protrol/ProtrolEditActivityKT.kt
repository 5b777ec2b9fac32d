/*
 * Screen that adds, edits or displays a protocol, chosen by the mode string that startAty passes
 * in. The protocol body is edited in a WebView that loads the RICH_TEXT page; content goes in
 * through the page's setContent function and comes out through getContent, both via
 * evaluateJavascript. The template list is requested from the presenter on open, and title, seal,
 * mode and protocol are exposed through the IProtrolEditView getters. Picking a template in
 * TemplateListActivity replaces the title and editor content, and editProtocolSuccess finishes
 * with RESULT_OK.
 */
package com.pritatec.art.module.home.vip.protrol

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.BaseMvpActivity
import com.pritatec.art.bean.ProtocolBean
import com.pritatec.art.databinding.ActivityProtrolEditBinding
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import org.json.JSONObject
import org.json.JSONTokener

class ProtrolEditActivityKT : BaseMvpActivity<ActivityProtrolEditBinding, ProtrolEditPresenter>(),
    IProtrolEditView {
    /**
     * Set once in initData from KEY_MODEL and compared against the DATA_MODEL_ constants
     * everywhere else; reading it before initData throws.
     */
    lateinit var mPageModel: String
    var mProtocolBean: ProtocolBean? = null
    var mTempList: ArrayList<ProtocolBean>? = null

    companion object {
        /**
         * 富文本地址
         */
        const val RICH_TEXT =
                "https://h5.editor.example/static/vendor/editor/index.html?t=20240227"

        const val KEY_MODEL = "KEY_MODEL"
        const val KEY_PROTOCOL = "KEY_PROTOCOL"
        const val DATA_MODEL_ADD = "1"//新增
        const val DATA_MODEL_EDIT = "2"//编辑
        const val DATA_MODEL_DISPLAY = "3"//详情 不可编辑

        /**
         * Launches this screen for a result with request code 10; protocolBean may be null and is
         * read back in initData.
         */
        fun startAty(act: BaseActivity, model: String, protocolBean: ProtocolBean?) {
            val bd = Bundle()
            bd.putString(KEY_MODEL, model)
            bd.putSerializable(KEY_PROTOCOL, protocolBean)
            ActivityUtils.startActivityForResult(
                    bd, act, ProtrolEditActivityKT::class.java, 10,
                    R.anim.anim_from_right, 0
            )
        }
    }


    override fun getViewBinding(): ActivityProtrolEditBinding {
        return ActivityProtrolEditBinding.inflate(layoutInflater)
    }

    override fun getPresenter(): ProtrolEditPresenter {
        return ProtrolEditPresenter()
    }

    override fun initView() {
        super.initView()
        //webView设置支持js
        val webSettings = mViewBinding.webView.settings
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //使用窄布局显示所有内容
        //支持https和http混合的处理方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixedContentMode exists only from API 21, hence the version check; it lets the
            // editor page load http resources alongside https ones.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false

    }

    override fun initData() {
        super.initData()
        // The !! makes KEY_MODEL a precondition: without it startup throws, so callers go through
        // startAty.
        mPageModel = intent.extras?.getString(KEY_MODEL)!!
        mProtocolBean = intent.extras?.getSerializable(KEY_PROTOCOL) as? ProtocolBean
        when (mPageModel) {
            DATA_MODEL_ADD -> {
                initTitleAndRightText("新增协议", "保存")
                setSwitchTemplateEvent()
            }
            DATA_MODEL_EDIT -> {
                initTitleAndRightText("编辑协议", "保存")
                initDeleteMenu()
                initProtocolData(mProtocolBean)
                setSwitchTemplateEvent()
            }
            DATA_MODEL_DISPLAY -> {
                initTitleAndRightText("协议详情", "作废")
                // Display mode locks the title and seal fields and hides the template switch,
                // leaving only the right-hand action.
                mViewBinding.tvTitle.isEnabled = false
                mViewBinding.edSign.isEnabled = false
                mViewBinding.layoutChange.visibility = View.GONE
                mViewBinding.tvTitle.setText(mProtocolBean?.title)
                initProtocolData(mProtocolBean)
            }
        }

        //请求中心协议列表
        mPresenter.requestTempList()
    }

    fun setSwitchTemplateEvent() {
        mViewBinding.layoutChange.onClick {
            val intent = Intent(this@ProtrolEditActivityKT, TemplateListActivity::class.java)
            // Passes whatever mTempList holds at tap time, which may still be null if the template
            // list has not been set yet.
            intent.putExtra("data", mTempList)
            pushNextWithResult(intent, 10)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 matches the one used in setSwitchTemplateEvent; other results are
        // ignored.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            val tempData = data.getSerializableExtra("data") as ProtocolBean?
            if (tempData != null) {
                mViewBinding.tvTitle.setText(tempData.title)
                // Replaces only the title and editor body; the seal field keeps its current value.
                mViewBinding.webView.evaluateJavascript("setContent(${jsString("${tempData.content}")})", null)
            }
        }
    }

    override fun initProtocolData(data: ProtocolBean?) {
        mViewBinding.tvTitle.setText(data?.title)
        // Content is pushed from onPageFinished so setContent is called on the loaded editor page
        // rather than before the load has started.
        mViewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mViewBinding.webView.evaluateJavascript("setContent(${jsString("${data?.content}")})", null)
                if (mPageModel == DATA_MODEL_DISPLAY) {
                    // In display mode the page's onDisable function is also called after the
                    // content is set.
                    mViewBinding.webView.loadUrl("javascript:onDisable('')")
                }
            }
        }
        mViewBinding.edSign.setText(data?.officialSeal)
        //加载地址
        mViewBinding.webView.loadUrl(RICH_TEXT)
    }

    /**
     * Turns text into a quoted JavaScript string literal: JSONObject.quote escapes quotes,
     * backslashes and control characters, so a"b becomes "a\"b". U+2028 and U+2029 are legal
     * inside JSON strings but are line terminators in older JavaScript, so they are escaped too
     * and the setContent call still parses.
     */
    private fun jsString(value: String): String {
        return JSONObject.quote(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
    }

    private fun initDeleteMenu() {
        val delView = findViewById<TextView>(R.id.tv_right_0)
        delView.text = "删除"
        delView.setOnClickListener {
            // Deletion runs only after the dialog's confirm button calls requestDelProtrol.
            CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.7f)
                    .setText("是否删除此协议")
                    .setPositive("确定", View.OnClickListener { mPresenter.requestDelProtrol() })
                    .setNegative("取消", null)
                    .show(supportFragmentManager)
        }
    }

    override fun onRightTextClick(v: View?) {
        super.onRightTextClick(v)
        // In display mode the right-hand text cancels the protocol after confirmation; in add and
        // edit mode it saves the editor content instead.
        if (mPageModel == DATA_MODEL_DISPLAY) {
            CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.7f)
                    .setText("是否作废此协议")
                    .setPositive("确定", View.OnClickListener { mPresenter.requestCancelProtrol() })
                    .setNegative("取消", null)
                    .show(supportFragmentManager)
        } else {
            // The callback runs asynchronously with the script's result JSON-encoded, so the
            // quoted string is decoded before it is saved.
            mViewBinding.webView.evaluateJavascript("javascript:getContent()") {
                // For example, a raw result of "<p>Hi</p>" with its surrounding quotes decodes to
                // the plain text <p>Hi</p>.
                val content = JSONTokener(it).nextValue().toString()
                mPresenter.editProtocolData(content)
            }
        }

    }

    override fun getModelData(): String {
        return mPageModel
    }

    override fun setTempList(tempList: ArrayList<ProtocolBean>?) {
        mTempList = tempList;
    }

    override fun getTempTitle(): String {
        // Both this getter and getSign trim surrounding whitespace, so a title made only of spaces
        // reads as empty.
        return mViewBinding.tvTitle.text.trim().toString()
    }

    override fun getSign(): String {
        return mViewBinding.edSign.text.toString().trim()
    }

    override fun getProtocolBean(): ProtocolBean? {
        return mProtocolBean
    }

    override fun editProtocolSuccess() {
        // RESULT_OK tells the screen that started this one through startAty that the save
        // succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

}
