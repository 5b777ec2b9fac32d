/*
 * Holds a presenter's view, and the same object cast to BaseActivity.
 */
package com.pritatec.art.base;

public class BasePresenter<V extends IBaseView> {

    protected V mView;
    protected BaseActivity mActivity;

    public void attachView(V view) {
        mView = view;
        // The attached view must be a BaseActivity, otherwise this cast throws ClassCastException.
        mActivity = (BaseActivity) view;
    }

    public V getView() {
        return mView;
    }

    public void detachView() {

    }
}
