/*
 * Base for XPopup centred popups. It holds a ViewBinding supplied by the subclass from onCreate
 * until destroy. Toasts go through ToastUtils, and loading calls are forwarded to the hosting
 * ViewBindingActivity when the popup's context is one.
 */
package com.pritatec.art.base.dialog;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.pritatec.art.base.ViewBindingActivity;

public abstract class BaseCenterPopup<VB extends ViewBinding> extends CenterPopupView {

    protected VB mViewBinding;

    public BaseCenterPopup(Context context) {
        super(context);
    }


    //在onCreate中绑定视图控件
    @Override
    protected void onCreate() {
        super.onCreate();
        // mViewBinding is null before this point and again after destroy, so subclasses should use
        // it only between those two calls.
        mViewBinding = getViewBinding();
    }

    //出栈销毁视图控件
    @Override
    public void destroy() {
        super.destroy();
        mViewBinding = null;
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    public void showMessage(int message) {
        ToastUtils.showShort(message);
    }

    public abstract VB getViewBinding();

    public View getContentView() {
        // When contentView is null, dismissal is requested, but the same null is still returned to
        // the caller.
        if (contentView == null) {
            dismiss();
        }

        return contentView;
    }

    /**
     * Does nothing unless the context itself is a ViewBindingActivity; a wrapped context fails the
     * instanceof check.
     */
    public void showLoading() {
        if (getContext() instanceof ViewBindingActivity) {
            ((ViewBindingActivity) getContext()).showLoading();
        }
    }

    public void stopLoading() {
        if (getContext() instanceof ViewBindingActivity) {
            ((ViewBindingActivity) getContext()).stopLoading();
        }
    }

    public void showLoading(String title) {
        if (getContext() instanceof ViewBindingActivity) {
            ((ViewBindingActivity) getContext()).showLoading(title);
        }
    }
}
