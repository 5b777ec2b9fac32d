/*
 * Supplies the pages of a student detail pager. There is one tab per entry in tabItems, and each
 * tab is titled by that entry's toString. Position 0 holds a StudentPursuitListFragment built for
 * studentId.
 */
package com.pritatec.art.module.yxl.crm

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CrmSutdentFragmentAdapter(
    fm: FragmentManager,
    var tabItems: List<Any>,
    var studentId: String
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Caches created fragments by position, so repeated getItem calls for the same position reuse
     * one instance.
     */
    val mFragments = SparseArrayCompat<Fragment>()
    override fun getItem(position: Int): Fragment {
        var fragment = mFragments.get(position)
        if (fragment == null) {
            if (position == 0) {
                fragment = StudentPursuitListFragment.newInstance(studentId)
            }
            mFragments.put(position, fragment)
        }
        return fragment!!
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabItems[position].toString()
    }
}
