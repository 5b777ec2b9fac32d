/*
 * Supplies the four pages of a student card's course pager, each built from the same UserCardBean,
 * with tab count and titles taken from tabItems. Built pages are cached by position in mFragments,
 * so getItem returns one instance per position for this adapter's lifetime.
 */
package com.pritatec.art.module.yxl.studet

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pritatec.art.bean.UserCardBean

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the others stay
 * started.
 */
class SutdentCourseFragmentAdapter(fm: FragmentManager, var tabItems : List<Any>, var userCard: UserCardBean)
: FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val mFragments = SparseArrayCompat<Fragment>()

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getItem(position: Int): Fragment {

        var fragment = mFragments.get(position)
        if (fragment == null) {
            when (position) {
                0 -> fragment = StudentCourseRocardFragment.newInstance(userCard)
                1 -> fragment = StudentCourseChangeFragment.newInstance(userCard)
                2 -> fragment = StudentTuitionFragment.newInstance(userCard)
                3 -> fragment = StudentCourseDetailFragment.newInstance(userCard) //报课详情
            }
            mFragments.put(position, fragment)
        }
        return fragment!!
    }


    override fun getPageTitle(position: Int): CharSequence {
        return tabItems[position].toString()
    }
}
