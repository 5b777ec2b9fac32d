/*
 * Base activity built on ViewBinding. onCreate inflates the binding through getViewBinding and
 * sets its root as the content view. It registers with EventBus only when isRegisterEvent is
 * overridden to return true, then calls initView and initEvent in that order. onDestroy releases
 * the binding and unregisters from EventBus before BaseActivity's teardown.
 */
package com.pritatec.art.base;

import android.content.Context;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类Activity
 */
public abstract class ViewBindingActivity<VB extends ViewBinding> extends BaseActivity implements IBaseView {

    public Context mContext;
    public VB mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getViewBinding is called once, before setContentView, so a subclass must return an
        // inflated binding. A null return fails at getRoot.
        mViewBinding = getViewBinding();
        setContentView(mViewBinding.getRoot());
        //判断是否注册eventBus
        if(isRegisterEvent()){
            EventBus.getDefault().register(this);
        }
        //初始化控件
        initView();
        //初始化事件监听
        initEvent();
    }

    /**
     * 获取ViewBinding实例
     */
    public abstract VB getViewBinding();

    /**
     * 初始化视图控件
     */
    protected void initView() {
    }

    /**
     * 初始化点击事件
     */
    protected void initEvent() {

    }

    /**
     * 绑定EventBus
     * @return boolean
     */
    protected boolean isRegisterEvent(){
        return false;
    }

    @Override
    protected void onDestroy() {
        mViewBinding = null;
        // Checks isRegistered first, so subclasses that never opted in are not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
