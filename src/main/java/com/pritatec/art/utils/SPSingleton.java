/*
 * Wraps MMKV's default instance behind one eagerly created object. String and boolean values go
 * straight to MMKV.defaultMMKV(), while the place and user fields are read through MyApplication.
 */
package com.pritatec.art.utils;

import com.pritatec.art.base.MyApplication;
import com.tencent.mmkv.MMKV;

/**
 * Key-value store of the app. It reads and writes the same MMKV store as MyApplication.app.mmkv,
 * so the user, brand and place saved through MyApplication are visible here too.
 */
public class SPSingleton {

    /**
     * Built when the class loads, so get needs no locking.
     */
    private static final SPSingleton instance = new SPSingleton();

    private SPSingleton() {
    }

    public static SPSingleton get() {
        return instance;
    }

    /**
     * No MMKV handle is kept; each call asks for the default instance again, and the given default
     * comes back when the key is absent.
     */
    public String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * A field of the saved place, "" when there is none.
     */
    public String getPlaceValue(String key) {
        return MyApplication.getPlaceValue(key);
    }

    /**
     * A field of the saved login user, "" when there is none.
     */
    public String getUserValue(String key) {
        return MyApplication.getUserValue(key);
    }
}
