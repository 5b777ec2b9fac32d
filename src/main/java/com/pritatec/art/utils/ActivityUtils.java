/*
 * Holds activity references in an eagerly created singleton. The current activity is held through
 * a WeakReference, so it can still be collected. The update-view activity is held strongly until
 * it is replaced.
 */
package com.pritatec.art.utils;

import android.app.Activity;

import com.pritatec.art.base.BaseActivity;

import java.lang.ref.WeakReference;

public class ActivityUtils {

    private static ActivityUtils mInstance = new ActivityUtils();
    private WeakReference<Activity> mCurrentActivityWeakRef;
    private Activity updateViewActivity;


    private ActivityUtils() {

    }

    public static ActivityUtils getInstance() {
        return mInstance;
    }

    // 获取当前Activity
    public BaseActivity getCurrentActivity() {
        // Returns null when no activity was set, the reference was cleared, or the current
        // activity is not a BaseActivity.
        if (mCurrentActivityWeakRef != null) {
            if (mCurrentActivityWeakRef.get() instanceof BaseActivity) {
                return (BaseActivity) mCurrentActivityWeakRef.get();
            }
        }
        return null;
    }

    // 设置当前activity
    public void setCurrentActivity(Activity activity) {
        this.mCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    public void setUpdateViewActivity(Activity activity) {
        this.updateViewActivity = activity;
    }

    public Activity getUpdateViewActivity() {
        return updateViewActivity;
    }

}
