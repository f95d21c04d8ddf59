/*
 * Runs work off or on the main thread: post hands a Runnable to one shared cached pool, and postUI
 * queues it on the main looper's Handler.
 */
package com.prividor.schoolrunning.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：post 在后台线程执行（可阻塞等待），postUI 在主线程执行
 */
public class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadUtils-bg");
        // Daemon pool threads do not keep the process alive on their own.
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void postUI(Runnable runnable) {
        MAIN.post(runnable);
    }
}
