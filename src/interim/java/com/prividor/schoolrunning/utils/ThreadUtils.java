package com.prividor.schoolrunning.utils;

/** Interim: signatures only; the real class comes with its own issue. */
public class ThreadUtils {
    public static void post(Runnable runnable) {
        throw new UnsupportedOperationException("interim");
    }

    public static void postUI(Runnable runnable) {
        throw new UnsupportedOperationException("interim");
    }
}
