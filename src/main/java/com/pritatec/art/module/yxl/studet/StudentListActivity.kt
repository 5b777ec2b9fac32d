/*
 * Student list screen: after setting the title, it builds a two-tab indicator and a ViewPager of
 * StudentListFragment pages. ViewPagerHelper links the two, so tab taps and page swipes stay in
 * step.
 */
package com.pritatec.art.module.yxl.studet

import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityStudentListBinding
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import com.qmuiteam.qmui.kotlin.onClick
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 学生管理
 */
class StudentListActivity : ViewBindingActivity<ActivityStudentListBinding>() {
    override fun getViewBinding(): ActivityStudentListBinding {
        return ActivityStudentListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("学员")
        initTitleAndRightText("学员", "分配顾问")
        initTabList()
    }

    private fun initTabList() {
        val navigator = CommonNavigator(mContext)
        navigator.isAdjustMode = true
        navigator.scrollPivotX = 0.65f
        val mTabItems = listOf("在读", "结业")
        // A tab tap at index moves the pager to the same index, which relies on mTabItems and the
        // adapter's list having the same length and order.
        navigator.adapter =
            CommonNavigatorAdapter(mTabItems) { index -> mViewBinding.viewPager.currentItem = index }
        mViewBinding.magicIndicator.navigator = navigator
        val fragmentAdapter =
            StudentFragmentAdapter(supportFragmentManager, listOf("在读", "结业"))
        mViewBinding.viewPager.adapter = fragmentAdapter
        // With only two pages, a limit of 2 covers the other page at all times, so switching tabs
        // does not destroy either fragment.
        mViewBinding.viewPager.offscreenPageLimit = 2
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {

        }
    }
}
