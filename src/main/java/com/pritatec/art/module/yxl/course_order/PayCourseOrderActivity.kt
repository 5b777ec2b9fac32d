/*
 * Hosts the payment step for a course order. Two tab buttons switch a pager between the
 * bookkeeping form on page 0 and an online QR-code page on page 1. The order id, amount and user
 * id arrive as intent extras from startAty. The amount is only displayed, while the ids go to the
 * pager adapter, which passes them into the page fragments. setPayType keeps the stored pay type,
 * the button colors and the visible page in step, and the screen opens on bookkeeping.
 */
package com.pritatec.art.module.yxl.course_order

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityPayCourseOrderBinding
import com.qmuiteam.qmui.kotlin.onClick

class PayCourseOrderActivity :ViewBindingActivity<ActivityPayCourseOrderBinding>(){

    private var orderId = ""
    private var amount = ""
    private var puserId = ""

    companion object {
        const val KEY_ORDER_ID = "KEY_ORDER_ID"
        const val KEY_ORDER_AMOUNT = "KEY_ORDER_AMOUNT"
        const val KEY_PUSER_ID = "KEY_PUSER_ID"
        /**
         * KeepAccountsFragment also sends this bookkeeping code as the payOnline value.
         */
        const val PAY_TYPE_KEEP_ACCOUNTS = "2"
        const val PAY_TYPE_ONLINE = "1"


        /**
         * Launches through ActivityUtils with the three values as extras that initView reads back.
         */
        fun startAty(orderId: String, amount: String,puserId:String) {
            val bundle = Bundle()
            bundle.putString(KEY_ORDER_ID, orderId)
            bundle.putString(KEY_ORDER_AMOUNT, amount)
            bundle.putString(KEY_PUSER_ID, puserId)
            ActivityUtils.startActivity(
                bundle,
                PayCourseOrderActivity::class.java
            )
        }
    }

    override fun getViewBinding(): ActivityPayCourseOrderBinding {
        return ActivityPayCourseOrderBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("记账/收款")
        // Missing extras fall back to empty strings instead of throwing.
        orderId = intent.getStringExtra(KEY_ORDER_ID)?:""
        amount = intent.getStringExtra(KEY_ORDER_AMOUNT)?:""
        puserId = intent.getStringExtra(KEY_PUSER_ID)?:""
        mViewBinding.tvAmount.text = amount
        // This order must match the adapter's positions, and the list size sets the page count.
        val tabList = listOf("记账", "收款")
        val adapter = PayCourseOrderFragmentAdapter(supportFragmentManager, tabList, orderId,puserId)
        mViewBinding.viewPager.adapter = adapter
        // With two pages, this keeps both fragments alive while switching between them.
        mViewBinding.viewPager.offscreenPageLimit = 2

        setPayType(PAY_TYPE_KEEP_ACCOUNTS)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnPayKeepaAccounts.onClick {
            setPayType(PAY_TYPE_KEEP_ACCOUNTS)
        }
        mViewBinding.btnPayOnline.onClick {
            setPayType(PAY_TYPE_ONLINE)
        }
    }

    private var payType = PAY_TYPE_KEEP_ACCOUNTS

    /**
     * Each code highlights its own button in the theme color, greys the other and jumps to its
     * page without animation; an unknown code is stored but changes nothing on screen.
     */
    private fun setPayType(payType: String) {
        this.payType = payType
        if (payType == PAY_TYPE_KEEP_ACCOUNTS) {
            mViewBinding.btnPayKeepaAccounts.setTextColor(resources.getColor(R.color.colorWhite))
            mViewBinding.btnPayKeepaAccounts.setBackgroundColor(resources.getColor(R.color.colorTheme))
            mViewBinding.btnPayOnline.setTextColor(resources.getColor(R.color.colorText))
            mViewBinding.btnPayOnline.setBackgroundColor(resources.getColor(R.color.colorWhite))
            mViewBinding.viewPager.setCurrentItem(0, false)
        } else if (payType == PAY_TYPE_ONLINE) {
            mViewBinding.btnPayKeepaAccounts.setTextColor(resources.getColor(R.color.colorText))
            mViewBinding.btnPayKeepaAccounts.setBackgroundColor(resources.getColor(R.color.colorWhite))
            mViewBinding.btnPayOnline.setTextColor(resources.getColor(R.color.colorWhite))
            mViewBinding.btnPayOnline.setBackgroundColor(resources.getColor(R.color.colorTheme))
            mViewBinding.viewPager.setCurrentItem(1, false)
        }
    }

    /**
     * Enables or disables both tab buttons together.
     */
    fun tabEannble(eannble: Boolean) {
        mViewBinding.btnPayOnline.isEnabled =eannble
        mViewBinding.btnPayKeepaAccounts.isEnabled = eannble
    }
}
