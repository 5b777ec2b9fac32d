// Stand-in for WeChat sharing and mini-program jumps (the WeChat SDK, a host service that can't
// run here): WeChat counts as unavailable and every share tells the user so.
package com.pritatec.art.utils;

import android.content.Context;

import com.pritatec.art.base.MyApplication;

public class WXShareUtil {

    /**
     * Returns false for any context.
     */
    public static boolean isWeixinAvilible(Context context) {
        return false;
    }

    /**
     * Like the other share and jump methods, this ends in showUnavailable whatever is passed.
     */
    public static void share(boolean isFriend, String title, String description, String thumbUrl, String url) {
        showUnavailable();
    }

    public static void share(boolean isFriend, String title, String description, int thumbImage, String url) {
        showUnavailable();
    }

    public static void shareMiniProgram(String title, String mpPath, String url) {
        showUnavailable();
    }

    public static void jumpToMiniProgram(String path) {
        showUnavailable();
    }

    /**
     * The application instance serves as context, so no caller context is needed; ToastUtils posts
     * to the main looper, so any thread may call.
     */
    private static void showUnavailable() {
        ToastUtils.showMessage(MyApplication.getInstance(), "微信分享暂不可用");
    }
}
