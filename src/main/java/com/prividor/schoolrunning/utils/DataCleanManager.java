/*
 * Empties the app's internal and external cache directories by deleting their contents depth
 * first; the two directories themselves stay, and any delete that fails is ignored.
 */
package com.prividor.schoolrunning.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存：内部缓存目录与外部缓存目录下的全部文件
 */
public class DataCleanManager {

    public static void clearAppCache(Context context) {
        if (context == null) {
            return;
        }
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and the directory is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a directory that is not empty.
                deleteChildren(file);
            }
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
