/*
 * Backs a tabbed pager. The page count and titles come from tabItems, with each title taken from
 * toString, while each page's fragment is taken from fragmentList at the same index, so
 * fragmentList needs at least as many entries as tabItems.
 */
package com.pritatec.art.module.yxl.classes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ClassesFragmentAdapter(
        fm: FragmentManager,
        var tabItems: kotlin.collections.List<Any>,
        var fragmentList: MutableList<Fragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabItems[position].toString()
    }
}
