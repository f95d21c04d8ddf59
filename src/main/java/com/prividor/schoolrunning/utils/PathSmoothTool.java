/*
 * Removes noise points from a track. removeNoisePoint walks the interior points and keeps each one
 * only when distanceToLine places it within 10 m of the segment from the last kept point to the
 * next original point. distanceToLine measures in metres with a local flat-earth approximation.
 */
package com.prividor.schoolrunning.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：removeNoisePoint 去掉偏离前后两点连线过远的噪点（首尾点保留）；
 * intensity 为卡尔曼滤波强度，threshhold 为抽稀距离（米）
 */
public class PathSmoothTool {
    private int mIntensity = 3;
    private float mThreshhold = 0.3f;
    private final float mNoiseThreshhold = 10f;

    public int getIntensity() {
        return mIntensity;
    }

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    public float getThreshhold() {
        return mThreshhold;
    }

    public void setThreshhold(float threshhold) {
        mThreshhold = threshhold;
    }

    /** 去噪：中间点到前后两点连线的距离超过噪声阈值（米）时丢弃 */
    public List<LatLng> removeNoisePoint(List<LatLng> originList) {
        List<LatLng> result = new ArrayList<>();
        if (originList == null) {
            return result;
        }
        int size = originList.size();
        // Two or fewer points have no interior point, so they are copied unchanged.
        if (size <= 2) {
            result.addAll(originList);
            return result;
        }
        result.add(originList.get(0));
        for (int i = 1; i < size - 1; i++) {
            // The reference is the last kept point, not the previous original point, so a dropped
            // point never anchors the next test.
            LatLng pre = result.get(result.size() - 1);
            LatLng cur = originList.get(i);
            LatLng next = originList.get(i + 1);
            if (distanceToLine(cur, pre, next) <= mNoiseThreshhold) {
                result.add(cur);
            }
        }
        result.add(originList.get(size - 1));
        return result;
    }

    /** 点 p 到线段 a-b 的距离（米），在 a 附近按平面近似计算 */
    static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double mPerLat = 111320.0;
        // Degrees of longitude shrink with cos(latitude), which is taken at a.
        double mPerLng = 111320.0 * Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * mPerLng;
        double by = (b.latitude - a.latitude) * mPerLat;
        double px = (p.longitude - a.longitude) * mPerLng;
        double py = (p.latitude - a.latitude) * mPerLat;
        double len2 = bx * bx + by * by;
        // When a and b coincide there is no direction, so the distance to a is returned.
        if (len2 == 0) {
            return AMapUtils.calculateLineDistance(p, a);
        }
        // t clamps the projection to the segment, so a point beyond either end is measured to that
        // end. E.g. a=(0,0), b=(0,0.001), p=(0.0001,0.0005): b is 111.32 m east, t=0.5, and the
        // distance is 11.13 m, over 10 m, so p is dropped.
        double t = Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        double dx = px - t * bx;
        double dy = py - t * by;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
