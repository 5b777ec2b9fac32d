/*
 * Forwards debug, error and warning messages to android.util.Log; w also passes the throwable, so
 * its stack trace lands in the log.
 */
package com.pritatec.art.utils;

import android.util.Log;

/**
 * Debug log of the app, all under one tag. A null message is logged as "null".
 */
public class LogUtils {

    private static final String TAG = "art";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }
}
