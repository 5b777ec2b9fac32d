/*
 * One last-tap record is shared by all views, so a tap on a different view is never reported as
 * fast.
 */
package com.pritatec.art.utils;

/**
 * Guard against double taps: a second tap on the same view within the interval is ignored.
 */
public class ButtonUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        // The time is stored even for a refused tap, so taps 400 ms apart on one view keep being
        // refused.
        lastClickTime = now;
        return fast;
    }
}
