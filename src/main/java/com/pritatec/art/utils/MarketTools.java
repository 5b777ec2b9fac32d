package com.pritatec.art.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device brand for the rating prompt. Opening the app store is a stand-in: no store can be
 * reached here, so the user is told it is not available.
 */
public class MarketTools {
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

    public void startMarket(Context context) {
        ToastUtils.showMessage(context, "应用市场暂不可用");
    }
}
