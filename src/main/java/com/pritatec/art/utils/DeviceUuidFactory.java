/*
 * Works as a read-then-create cache: the saved string is returned when present, and only a first
 * call derives a UUID and writes it to the file.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device id sent as mili-deviceid. It is made once, from ANDROID_ID when the device has one and
 * at random otherwise, and then kept in its own preferences file, so it stays the same across
 * starts.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    public static UUID getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String saved = prefs.getString(PREFS_DEVICE_ID, null);
        if (saved != null) {
            return UUID.fromString(saved);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = StringUtil.isEmpty(androidId)
                ? UUID.randomUUID()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        // apply writes to disk in the background, but the next getString in this process already
        // sees the value.
        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        return uuid;
    }
}
