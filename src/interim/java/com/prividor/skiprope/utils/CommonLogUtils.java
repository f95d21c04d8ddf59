package com.prividor.skiprope.utils;

/** Interim: signatures only; the real class comes with its own issue. */
public class CommonLogUtils {
    public static void e(String msg) {
        throw new UnsupportedOperationException("interim");
    }

    public static void e(String tag, String msg) {
        throw new UnsupportedOperationException("interim");
    }
}
