/*
 * Supplies the three pages of a student's pager, each built from the same studentId, with tab
 * count and titles taken from tabItems. Built pages are cached by position in mFragments, so
 * getItem returns one instance per position for this adapter's lifetime.
 */
package com.pritatec.art.module.yxl.studet

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pritatec.art.module.yxl.s_communicate.StudentCommunicateFragment
import com.pritatec.art.module.yxl.s_grow_up.StudentGrowUpFragment

class SutdentFragmentAdapter(fm: FragmentManager, var tabItems : List<Any>, var studentId: String)
: FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val mFragments = SparseArrayCompat<Fragment>()

    /**
     * Count follows tabItems while getItem builds pages only for positions 0 to 2, so tabItems is
     * expected to hold three entries.
     */
    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getItem(position: Int): Fragment {

        var fragment = mFragments.get(position)
        if (fragment == null) {
            when (position) {
                0 -> fragment = StudentClassFragment.newInstance(studentId)
                1 -> fragment = StudentCommunicateFragment.newInstance(studentId)
                2 -> fragment = StudentGrowUpFragment.newInstance(studentId)
            }
            mFragments.put(position, fragment)
        }
        return fragment!!
    }


    override fun getPageTitle(position: Int): CharSequence {
        return tabItems[position].toString()
    }
}
