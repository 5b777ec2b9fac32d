/*
 * Wraps a FragmentPagerItems list, taking each page's fragment, title and the page count from it.
 * FragmentStatePagerAdapter saves and restores the state of the pages it removes.
 */
package com.pritatec.art.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Pager adapter over SmartTabLayout page items that only resumes the page on screen. The other
 * pages stay started, so BasePageFragment.onFragmentFirstVisible runs when a page is first shown.
 */
public class FragmentLazyStatePageAdapter extends FragmentStatePagerAdapter {

    private final FragmentPagerItems pages;

    public FragmentLazyStatePageAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the item's stored class and arguments; the state adapter asks
        // for one only when a page has no live fragment.
        return pages.get(position).instantiate(pages.getContext(), position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
