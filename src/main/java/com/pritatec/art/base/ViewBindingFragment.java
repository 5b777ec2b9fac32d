/*
 * Base fragment that inflates a ViewBinding supplied by the subclass and runs the initView,
 * initEvent and initData hooks once per view lifetime. Without lazy loading the hooks run from
 * onViewCreated. With lazy loading they run from the first onResume. The mIsInitData flag blocks
 * repeats and is cleared in onDestroyView together with the binding, so a recreated view runs the
 * hooks again. The fragment can also subscribe to the default EventBus for that same view
 * lifetime, and it forwards loading indicators to a hosting BaseActivity.
 */
package com.pritatec.art.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.pritatec.art.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础Fragment,该Fragment与ViewBinding相结合
 */
public abstract class ViewBindingFragment<VB extends ViewBinding> extends BasePageFragment implements IBaseView {
    public static final int RC_PERMISSION_CODE = 99;
    /**
     * True once the three init hooks have finished for the current view; reset to false when the
     * view is destroyed.
     */
    protected boolean mIsInitData;
    protected Context mContext = null;
    protected VB mViewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is built before anything else reads mViewBinding, and its root becomes the
        // fragment's view, so getViewBinding must not return null.
        mViewBinding = getViewBinding(inflater, container);
        mContext = inflater.getContext();
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check matters because EventBus throws when an already registered
        // subscriber registers again.
        if (isRegisterEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With lazy loading off, the hooks run here and the following onResume finds the flag set
        // and skips them; with it on, the first onResume runs them instead.
        if (!isLazyLoad()) {
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but after the first run for this view fetchData returns at once
        // because of the flag.
        fetchData();
    }

    private void fetchData() {
        if (mIsInitData)
            return;
        initView();
        initEvent();
        initData();
        // The flag is set only after all three hooks return, so if one throws, the next onResume
        // runs the whole sequence again.
        mIsInitData = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets a new view re-run the hooks; after this, mViewBinding is null
        // until onCreateView runs again.
        mIsInitData = false;
        mViewBinding = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 获取ViewBinding实例,在放回到Fragment实例调用方法 initView() 中进行ViewBinding实例都初始化操作
     */
    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化页面UI显示布局
     */
    protected void initView() {

    }

    /**
     * 初始化事件相关
     */
    protected void initEvent() {

    }

    /**
     * 初始化数据相关
     */
    protected void initData() {

    }

    /**
     * 是否需要懒加载
     */
    protected boolean isLazyLoad() {
        return false;
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * Returns silently when the fragment is detached, the host is finishing, or the host is not a
     * BaseActivity.
     */
    public void showLoading(String title) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentActivity).showLoading(title);
        }
    }

    public void stopLoading() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentActivity).stopLoading();
        }
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    public void showMessage(int message) {
        ToastUtils.showShort(message);
    }

    /**
     * After starting, it plays the right-slide enter animation with no exit animation.
     */
    public void pushNextWithResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.anim_from_right, 0);
    }

    public void pushNext(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_from_right, 0);
    }

    /**
     * 是否需要注册eventBus
     */
    protected boolean isRegisterEvent() {
        return false;
    }
}
