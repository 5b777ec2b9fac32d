/*
 * Base class for the app's page fragments. onAttach keeps the host when it is a BaseActivity. The
 * first onResume of each instance fires onFragmentFirstVisible exactly once, so subclasses can put
 * off loading until the page is first seen. onRefresh and showMsg give hosts and subclasses a
 * shared refresh hook and a toast helper.
 */
package com.pritatec.art.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pritatec.art.utils.ToastUtils;

/**
 * 基础Fragment
 * Gives every page its host activity and a lazy first-visible hook. Inside a
 * FragmentLazyStatePageAdapter only the page on screen is resumed, so onFragmentFirstVisible runs
 * when the page is shown the first time, not when the pager creates it.
 */
public abstract class BasePageFragment extends Fragment {

    /**
     * The host activity, set in onAttach. Hosts that are not a BaseActivity leave it null.
     */
    protected BaseActivity mActivity;

    /**
     * Stays true for the rest of the fragment's life, so a page that is paused and resumed again
     * (a tab switch, a return from another screen) does not load twice. A new fragment instance
     * starts at false again.
     */
    private boolean mHasBeenVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mHasBeenVisible) {
            mHasBeenVisible = true;
            onFragmentFirstVisible();
        }
    }

    /**
     * 第一次可见时调用，用于懒加载
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 刷新，子类实现
     */
    public void onRefresh() {

    }

    public void showMsg(String msg) {
        ToastUtils.showMessage(getContext(), msg);
    }
}
