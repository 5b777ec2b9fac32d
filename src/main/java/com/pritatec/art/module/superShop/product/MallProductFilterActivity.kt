/*
 * Filter screen that receives a keyword and a status string through intent extras, then returns
 * both with RESULT_OK. The three status checkboxes act as one single-choice group driven by
 * setStatusView, which also stores the choice in status. The left title text resets the inputs but
 * keeps the screen open. The right title text reads the trimmed keyword from the input and
 * finishes with the result.
 */
package com.pritatec.art.module.superShop.product

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityMallProductFilterBinding
import com.pritatec.art.extend.getTextToRrim
import com.qmuiteam.qmui.kotlin.onClick

class MallProductFilterActivity : ViewBindingActivity<ActivityMallProductFilterBinding>() {
    /**
     * The same keys are used for the incoming extras and the returned result.
     */
    companion object{
        const val KEY_KEYWORD = "KEY_KEYWORD"
        const val KEY_STATUS = "KEY_STATUS"
    }

    private lateinit var keyword: String
    private lateinit var status: String

    override fun getViewBinding(): ActivityMallProductFilterBinding {
        return ActivityMallProductFilterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleAndText("筛选", "重置", "确认")

        // Missing extras become "", which equals STATUS_ALL, so a caller that passes no status
        // gets "all" checked.
        keyword = intent?.getStringExtra(KEY_KEYWORD) ?: ""
        status = intent?.getStringExtra(KEY_STATUS) ?: ""
        mViewBinding.etKeyword.setText(keyword)
        setStatusView(status)

        mViewBinding.cbStatusAll.onClick {
            setStatusView(STATUS_ALL)
        }
        mViewBinding.cbStatusUp.onClick {
            setStatusView(STATUS_UP_AMLL)
        }
        mViewBinding.cbStatusDown.onClick {
            setStatusView(STATUS_DOWN_AMLL)
        }
    }

    /**
     * Sets all three boxes on every call, so exactly one stays checked for a known code. An
     * unknown value such as "5" leaves none checked, and it is still returned as the status.
     */
    private fun setStatusView(status: String) {
        this.status = status
        mViewBinding.cbStatusAll.isChecked = this.status == STATUS_ALL
        mViewBinding.cbStatusUp.isChecked = this.status == STATUS_UP_AMLL
        mViewBinding.cbStatusDown.isChecked = this.status == STATUS_DOWN_AMLL
    }

    override fun onLeftTextClick(v: View) {
        super.onLeftTextClick(v)
        mViewBinding.etKeyword.setText("")
        setStatusView(STATUS_ALL)
    }

    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        // The keyword comes from the input field, not from the keyword property, so edits made
        // since opening are returned.
        val keyword = mViewBinding.etKeyword.getTextToRrim()
        val intent = Intent().apply {
            putExtra(KEY_KEYWORD, keyword)
            putExtra(KEY_STATUS, status)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
