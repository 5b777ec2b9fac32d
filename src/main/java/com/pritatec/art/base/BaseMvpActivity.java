/*
 * Adds a presenter to the view-binding activity. onCreate gets the presenter from getPresenter,
 * attaches this activity and calls initData. Every onResume, including the first, calls
 * refreshData, and onDestroy detaches the presenter. When getPresenter returns null, all three
 * hooks are skipped.
 */
package com.pritatec.art.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

public abstract class BaseMvpActivity<VB extends ViewBinding,P extends BasePresenter> extends ViewBindingActivity<VB> {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after ViewBindingActivity has set the content view and called initView and
        // initEvent, so those hooks cannot use the presenter yet.
        mPresenter = getPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this);
            initData();
        }
    }

    /**
     * 创建Presenter
     */
    public abstract P getPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mPresenter) {
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    protected void refreshData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }
}
