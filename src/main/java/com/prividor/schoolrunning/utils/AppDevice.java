/*
 * Checks whether the GPS or network location provider is switched on, and opens the system
 * location settings screen; both methods return quietly when the context is null.
 */
package com.prividor.schoolrunning.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 设备定位开关
 */
public class AppDevice {

    /** GPS 或网络定位是否已打开 */
    public static boolean isOPen(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // True when either provider is on, so a device with only network location enabled still
        // counts as open.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** 打开系统的定位设置页 */
    public static void openGPS(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Needed when the context is not an Activity, because starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
