package com.app.baseframework.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIDUtil {

    /**
     * One id per install: a UUID made on first use and kept in SharedPreferences.
     */
    public static synchronized String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("baseframework_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
