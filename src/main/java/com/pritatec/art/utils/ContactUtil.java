/*
 * Two unrelated static entry points: a package lookup that reports whether one app is installed,
 * and a call that opens the shared BenefitView window.
 */
package com.pritatec.art.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pritatec.art.customview.BenefitView;

/**
 * Customer-service contact: whether WeChat is installed, and the contact window.
 */
public class ContactUtil {

    public static boolean isWeixinAvilible(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, and that
            // exception is the only path to false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the contact window over the activity. isClose shows the account-stopped message
     * instead of the usual greeting.
     */
    public static void show(Activity activity, boolean isClose) {
        BenefitView.shared().showWindow(activity, !isClose, null);
    }
}
