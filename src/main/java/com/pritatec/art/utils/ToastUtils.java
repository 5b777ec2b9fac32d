/*
 * Checks the message, picks a long-lived context and posts a short toast to the main thread's
 * looper.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pritatec.art.base.MyApplication;

/**
 * Short toast. Callers may be on a network thread, so the toast is posted to the main looper.
 * An empty message shows nothing.
 */
public class ToastUtils {

    public static void showMessage(Context context, final String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        // The application context outlives an activity that finishes before the post runs.
        final Context appContext = context != null ? context.getApplicationContext() : MyApplication.app;
        // The toast is posted even when the caller is already on the main thread, so it shows on a
        // later pass of the message loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
