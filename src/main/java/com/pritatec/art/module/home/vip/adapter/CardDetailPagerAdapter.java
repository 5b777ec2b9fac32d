/*
 * Feeds a ViewPager with views the caller built beforehand, the view at each index being that
 * page. The adapter never creates or recycles views; it only adds and removes the same instances.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made of ready views, titled by titles at the same index.
 */
public class CardDetailPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final String[] titles;

    /**
     * titles needs at least as many entries as views, or getPageTitle throws at the later
     * positions.
     */
    public CardDetailPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
