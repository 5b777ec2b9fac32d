/*
 * Reads the notice id and the unread and read counts from the launching intent, turns the counts
 * into two tab titles, and links a MagicIndicator tab strip with a ViewPager whose pages
 * RedFragmentAdapter builds for that notice id. The strip and the pager drive each other: a tap on
 * a title moves the pager, and ViewPagerHelper passes the pager's scrolling back to the strip.
 */
package com.pritatec.art.module.yxl.notify

import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.DialogNotifyRedDetailBinding
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Who has and has not read a notice, one tab each, with the counts NotifyDetailActivity passes.
 */
class NotifyRedDetailActivity : ViewBindingActivity<DialogNotifyRedDetailBinding>() {

    override fun getViewBinding(): DialogNotifyRedDetailBinding {
        return DialogNotifyRedDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("阅读详情")
        // Missing extras fall back to an empty id and zero counts, so a title still reads as the
        // status name followed by "(0)".
        val notifyId = intent.getStringExtra(NorifyRedDetailFragment.KEY_EXTRA_ID) ?: ""
        val unreadNum = intent.getStringExtra("KEY_EXTRA_UNREAD_NUM") ?: "0"
        val redNum = intent.getStringExtra("KEY_EXTRA_RED_NUM") ?: "0"
        // RedFragmentAdapter shows the unread students on page 0 and the readers on page 1, so the
        // titles follow that order.
        val tabList = listOf(
            NotifyRedStatus.UNREAD.typeName + "(" + unreadNum + ")",
            NotifyRedStatus.RED.typeName + "(" + redNum + ")"
        )
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the two titles evenly over the strip's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = CommonNavigatorAdapter(tabList) {
            mViewBinding.viewPager.currentItem = it
        }
        mViewBinding.magicIndicator.navigator = commonNavigator
        mViewBinding.viewPager.adapter = RedFragmentAdapter(supportFragmentManager, tabList, notifyId)
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)
    }
}
