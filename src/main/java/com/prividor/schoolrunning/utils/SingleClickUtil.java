/*
 * Accepts a click for a view id unless the same id was accepted less than a second earlier; the
 * accept times sit in one static table shared by every caller.
 */
package com.prividor.schoolrunning.utils;

import android.util.SparseLongArray;

/**
 * 防重复点击：同一控件 id 在间隔时间内只响应一次
 */
public class SingleClickUtil {
    private static final long INTERVAL = 1000;
    private static final SparseLongArray lastClicks = new SparseLongArray();

    public static boolean clickAble(int viewId) {
        long now = System.currentTimeMillis();
        long last = lastClicks.get(viewId, 0L);
        // Rejected clicks keep the earlier time, so clicks at 0, 900 and 1000 ms give true, false,
        // true.
        if (last != 0L && now - last < INTERVAL) {
            return false;
        }
        lastClicks.put(viewId, now);
        return true;
    }
}
