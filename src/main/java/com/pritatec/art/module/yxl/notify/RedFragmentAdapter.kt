/*
 * Pager adapter for the read-status tabs of one notice. tabItems gives the page count and the
 * titles through toString. Each page is a NorifyRedDetailFragment for notifyId, filtered by a
 * read-status code. Fragments are built on first request and cached by position in mFragments.
 */
package com.pritatec.art.module.yxl.notify

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RedFragmentAdapter(
    fm: FragmentManager,
    //数据列表
   var  tabItems: List<Any>,
   var  notifyId: String) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Entries are never removed here, so a page that the state adapter recreates gets the same
     * fragment object back.
     */
    val mFragments = SparseArrayCompat<Fragment>()


    override fun getItem(position: Int): Fragment {

        var fragment = mFragments.get(position)
        if (fragment == null) {
            // Only position 0 (UNREAD) and position 1 (RED) build a fragment. Any other position
            // stores null and then fails at the !! below, so tabItems must hold at most two items.
            if (position == 0) {
                fragment = NorifyRedDetailFragment.newInstance(notifyId,
                    NotifyRedStatus.UNREAD.typeCode)
            }else if (position == 1) {
                fragment = NorifyRedDetailFragment.newInstance(notifyId,
                    NotifyRedStatus.RED.typeCode)
            }
            mFragments.put(position, fragment)
        }
        return fragment!!
    }


    override fun getCount(): Int {
        return tabItems.size
    }



    override fun getPageTitle(position: Int):CharSequence {
        return tabItems[position].toString()
    }

}
