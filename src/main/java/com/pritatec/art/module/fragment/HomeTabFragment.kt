/*
 * Hosts a two-page home screen, a function page and a data page, in a ViewPager that cannot be
 * swiped, with a MagicIndicator tab strip on top. initView builds the pages first, then
 * initTabList binds the indicator to that pager; tapping a tab sets the current page directly. The
 * top bar's switch area opens BrandManageActivity for a result. setPlaceMsg refreshes the header
 * title and logo from values read through MyApplication, both on every onResume and after a
 * RESULT_OK return.
 */
package com.pritatec.art.module.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.databinding.FragmentHomeTabBinding
import com.pritatec.art.module.home.brand.BrandManageActivity
import com.pritatec.art.utils.FragmentLazyStatePageAdapter
import com.pritatec.art.utils.ImageLoaderManager
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.qmuiteam.qmui.kotlin.onClick
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeTabFragment : ViewBindingFragment<FragmentHomeTabBinding>() {

    companion object {
        /**
         * Request code that marks the store-switch result in onActivityResult.
         */
        val REQUEST_CODE_SWITCH = 1000
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeTabBinding {
        return FragmentHomeTabBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()

        val pages = FragmentPagerItems.with(context)
            .add("功能", HomeFragment::class.java)
            .add("数据", DataStatisticsFaragment::class.java)
            .create()
        val adapter = FragmentLazyStatePageAdapter(childFragmentManager, pages)
        mViewBinding.viewPager.adapter = adapter
        // With only two pages, a limit of 2 keeps both page fragments alive while the other one is
        // shown.
        mViewBinding.viewPager.offscreenPageLimit = 2
        //禁止viewPager滑动
        mViewBinding.viewPager.setScrollable(false)
        initTabList()
    }

    private fun initTabList() {
        val magicIndicator = mViewBinding.topBar.magicIndicator
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isSkimOver = true
        commonNavigator.scrollPivotX = 0.65f
        // Titles must keep the same order as the pages above, because the tapped index is used as
        // the pager position.
        val list = listOf<String>("功能", "数据")
        commonNavigator.adapter = HomeNavigatorAdapter(list) { index ->
            mViewBinding.viewPager.currentItem = index
        }
        magicIndicator.setNavigator(commonNavigator)
        // Keeps the indicator's selected tab in step with the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, mViewBinding.viewPager)
    }

    override fun initEvent() {
        super.initEvent()
        val layoutSwitch = mViewBinding.topBar.layoutSwitch
        layoutSwitch.onClick {
            //切换门店
            val intent = Intent(activity, BrandManageActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SWITCH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results leave the header as it is.
        if (requestCode == REQUEST_CODE_SWITCH && resultCode == Activity.RESULT_OK) {
            //切换门店
            setPlaceMsg()
        }
    }

    override fun onResume() {
        super.onResume()
        setPlaceMsg()
    }

    /**
     * 设置门店信息
     */
    fun setPlaceMsg() {

        val placeName = MyApplication.getPlaceValue("placeName")
        mViewBinding.topBar.topTitle.setText(placeName)

        //设置logo
        val url = MyApplication.getBrandValue("logoImage")
        // The logo URL comes from the brand values, and the title above comes from the place
        // values.
        ImageLoaderManager.loadImage(activity, url, mViewBinding.topBar.ivLogo)

    }
}
