/*
 * Supplies the two payment pages to the pager, creating each fragment once per position and
 * caching it in mFragments. Position 0 is the bookkeeping form and position 1 the QR-code page.
 * Both receive the order id, and only the form also gets the user id.
 */
package com.pritatec.art.module.yxl.course_order

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PayCourseOrderFragmentAdapter (
    fm: FragmentManager,
    var tabItems: List<Any>,
    var orderId: String,
    var puserId: String,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val mFragments = SparseArrayCompat<Fragment>()

    override fun getItem(position: Int): Fragment {
        var fragment = mFragments[position]
        if (fragment == null) {
            when (position) {
                0 -> {
                    fragment = KeepAccountsFragment.newInstance(orderId,puserId)
                }
                1 -> {
                    fragment = PayQrCodeFragment.newInstance(orderId)
                }
            }
            // Any position other than 0 or 1 leaves fragment null, so the !! throws; tabItems must
            // therefore hold at most two entries.
            mFragments.put(position, fragment!!)
        }
        return fragment!!
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabItems[position].toString()
    }
}
