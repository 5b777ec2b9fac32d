// Stand-in for opening the app store (a host service that can't be reached here): the user is told
// it is not available. The device brand is real.
package com.pritatec.art.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device brand for the rating prompt, and the hand-off to the app store.
 */
public class MarketTools {
    /**
     * Created on the first getTools call and shared afterwards; the synchronized getter keeps two
     * threads from each making one.
     */
    private static MarketTools tools;

    private MarketTools() {
    }

    public static synchronized MarketTools getTools() {
        if (tools == null) {
            tools = new MarketTools();
        }
        return tools;
    }

    /**
     * The brand as the system reports it, e.g. "HUAWEI".
     */
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Opens nothing: it only posts a toast through ToastUtils saying the app market is
     * unavailable.
     */
    public void startMarket(Context context) {
        ToastUtils.showMessage(context, "应用市场暂不可用");
    }
}
