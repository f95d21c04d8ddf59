package com.prividor.skiprope.utils;

import android.util.Log;

/**
 * 错误日志输出
 */
public class CommonLogUtils {
    private static final String TAG = "CommonLogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
