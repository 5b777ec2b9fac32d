/*
 * Supplies one StudentListFragment per pager tab, counting and titling pages from tabItems and
 * caching each created fragment by position so later getItem calls for that position reuse it.
 */
package com.pritatec.art.module.yxl.studet

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class StudentFragmentAdapter(fm: FragmentManager, var tabItems: List<Any>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Fragment cache keyed by page position; this class never removes entries, so a position keeps
     * its first fragment for the adapter's lifetime.
     */
    val mFragments = SparseArrayCompat<StudentListFragment>()

    override fun getItem(position: Int): Fragment {
        var mFragment: StudentListFragment? = mFragments.get(position)
        if (null == mFragment) {
            mFragment = StudentListFragment.newInstance()
            mFragments.put(position, mFragment)
        }
        return mFragment
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabItems[position].toString()
    }
}
