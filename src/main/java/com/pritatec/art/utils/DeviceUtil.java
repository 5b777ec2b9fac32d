/*
 * Converts dp to pixels with the system-wide display metrics from Resources.getSystem(), so it
 * needs no Context and gives the same result anywhere in the app.
 */
package com.pritatec.art.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen unit conversion at the device's density.
 */
public class DeviceUtil {

    /**
     * Pixels for dp, unrounded: 20dp gives 60px at density 3.
     */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
