/*
 * Joins track points into "lat,lng" pairs separated by semicolons; a null list gives "", and null
 * points are skipped without leaving an empty slot.
 */
package com.prividor.schoolrunning.utils;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 轨迹点转字符串："纬度,经度;纬度,经度"
 */
public class LatLngFormatUtils {

    public static String arrayToString(List<LatLng> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (LatLng latLng : list) {
            if (latLng == null) {
                continue;
            }
            // The separator goes only between written pairs: [(1.5,2.5), null, (3.0,4.0)] gives
            // "1.5,2.5;3.0,4.0".
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(latLng.latitude).append(',').append(latLng.longitude);
        }
        return sb.toString();
    }
}
