/*
 * A single static switch: true calls the activity's showLoading and false its stopLoading, and
 * nothing is tracked between calls.
 */
package com.pritatec.art.utils;

import com.pritatec.art.base.BaseActivity;

/**
 * Loading UI around NetTools requests. A request without an activity shows nothing.
 */
public class loadingManager {

    /**
     * May be called from the network thread; BaseActivity posts both calls to its UI thread.
     */
    public static void loadingManager(BaseActivity activity, boolean show) {
        if (activity == null) {
            return;
        }
        if (show) {
            activity.showLoading();
        } else {
            activity.stopLoading();
        }
    }
}
