/*
 * Turns a Bitmap into three-bytes-per-pixel image data for the face engine: it reads all ARGB
 * pixels row by row with a stride equal to the width and drops alpha.
 */
package com.prividor.schoolrunning.utils;

import android.graphics.Bitmap;

import com.prividor.schoolrunning.engine.SeetaImageData;

/**
 * 图像格式转换
 */
public class ConvertUtil {

    /** Bitmap 转为人脸检测用的 3 通道 BGR 字节 */
    public static SeetaImageData ConvertToSeetaImageData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        SeetaImageData image = new SeetaImageData(width, height, 3);
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            // Bytes are written blue, green, red: pixel 0xFF112233 becomes 0x33, 0x22, 0x11 at
            // offsets i*3 to i*3+2.
            image.data[i * 3] = (byte) (argb & 0xFF);
            image.data[i * 3 + 1] = (byte) ((argb >> 8) & 0xFF);
            image.data[i * 3 + 2] = (byte) ((argb >> 16) & 0xFF);
        }
        return image;
    }
}
