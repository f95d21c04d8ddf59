/*
 * Writes bitmaps as JPEG files into the app's pictures directory or its face subdirectory, and
 * crops bitmaps to a rectangle. The two public save methods differ only in subdirectory and
 * quality; both go through picturesDir and save, which return the absolute path or "" on failure.
 */
package com.prividor.schoolrunning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;

import com.prividor.common.global.APP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存与裁剪
 */
public class BitmapUtils {

    /** 保存为 JPEG（应用图片目录），返回文件绝对路径，失败返回 "" */
    public static String saveCameraCapturePic(Bitmap bitmap) {
        return save(bitmap, picturesDir(null), 90);
    }

    /** 保存人脸照片（应用图片目录下的 face 目录，原质量 JPEG），返回文件绝对路径，失败返回 "" */
    public static String saveCameraCapturePic2(Bitmap bitmap) {
        return save(bitmap, picturesDir("face"), 100);
    }

    /** 按矩形裁剪（超出图片的部分去掉） */
    public static Bitmap cutBitmapForOutPut(Bitmap bitmap, Rect rect) {
        // The rect is copied so that intersect does not change the caller's rect; e.g. rect
        // (90,70,120,100) on a 100x80 bitmap clips to (90,70,100,80), a 10x10 crop.
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            // With no overlap at all, the source bitmap comes back uncropped.
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private static File picturesDir(String sub) {
        Context context = APP.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return sub == null ? dir : new File(dir, sub);
    }

    private static String save(Bitmap bitmap, File dir, int quality) {
        if (bitmap == null) {
            return "";
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // A seconds-resolution timestamp plus nanoTime modulo 1000 as a suffix, so two saves in
        // the same second usually get different names.
        File file = new File(dir, "IMG_" + CommonUtils.DATE_FORMAT.format(System.currentTimeMillis())
                + "_" + System.nanoTime() % 1000 + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing, so that case gives
            // the same "" result as an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }
}
