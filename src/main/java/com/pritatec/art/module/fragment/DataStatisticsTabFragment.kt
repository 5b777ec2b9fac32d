/*
 * Hosts a three-page statistics pager with the consume, income and sales statistics fragments, and
 * a MagicIndicator tab strip above it. initView builds the pages and gives them to the pager
 * through the lazy state adapter, then calls initTabList. initTabList attaches a
 * HomeNavigatorAdapter whose tab clicks set the pager's current item. ViewPagerHelper.bind then
 * forwards pager page events so the indicator follows page changes.
 */
package com.pritatec.art.module.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.databinding.FragmentDataStatisticsTabBinding
import com.pritatec.art.module.yxl.statistics.ConsumeStatisticsFaragment
import com.pritatec.art.module.yxl.statistics.IncomeStatisticsFragment
import com.pritatec.art.module.yxl.statistics.SalesStatisticsFragment
import com.pritatec.art.utils.FragmentLazyStatePageAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DataStatisticsTabFragment : ViewBindingFragment<FragmentDataStatisticsTabBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDataStatisticsTabBinding {
        return FragmentDataStatisticsTabBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        val createItems = FragmentPagerItems.with(context)
        createItems
            .add("教务", ConsumeStatisticsFaragment::class.java)
            .add("财务", IncomeStatisticsFragment::class.java)
            .add("销售", SalesStatisticsFragment::class.java)
        val adapter = FragmentLazyStatePageAdapter(childFragmentManager, createItems.create())
        mViewBinding.viewPager.adapter = adapter
        // With three pages, a limit of 2 keeps every page retained once the pager has created it,
        // whichever page is current.
        mViewBinding.viewPager.offscreenPageLimit = 2
        mViewBinding.viewPager.setScrollable(false)

        initTabList()

    }

    private fun initTabList() {
        val navigator = CommonNavigator(mContext)
        navigator.isSkimOver = true
        navigator.scrollPivotX = 0.65f
        // The titles are listed apart from the pager items, so their order and count must stay
        // aligned: tab index 1 selects pager item 1, the income fragment.
        navigator.adapter = HomeNavigatorAdapter(listOf("教务", "财务", "销售")) {
            mViewBinding.viewPager.currentItem = it
        }
        mViewBinding.magicIndicator.navigator = navigator
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)
    }

}
