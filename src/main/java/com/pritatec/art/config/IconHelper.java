/*
 * Maps a type string to a drawable id; with only a default branch, every non-null type gets
 * default_mili, and a null type throws NullPointerException.
 */
package com.pritatec.art.config;

import com.pritatec.art.R;

public class IconHelper {

    public static int getIconId(String type) {
        int result = R.drawable.default_mili;

        switch (type) {
            default:
                break;
        }
        return result;
    }
}
