/*
 * The encoder and the frame builder share one NV21 layout: a full-size luma plane of w*h bytes,
 * followed by V and U bytes interleaved at half resolution in both directions, one pair per 2x2
 * pixel block. frame() converts RGB to that layout with the inverse coefficients of
 * compressToJpeg, so a generated frame comes back close to its source colours after compression.
 * FaceVerifyActivityTest uses frame() for its camera input and relies on this shadow to encode the
 * captured photo.
 */
package com.prividor.schoolrunning.run;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The platform's NV21 to JPEG encoder, which Robolectric does not provide: converts the frame to
 * ARGB and lets the (native) Bitmap encoder write the JPEG. Test-only.
 */
@Implements(YuvImage.class)
public class JpegYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // Formats other than NV21 return false and write nothing to the stream.
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        int w = real.getWidth();
        int h = real.getHeight();
        byte[] yuv = real.getYuvData();
        // The whole image is converted, even when the rect covers only part of it.
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = yuv[y * w + x] & 0xff;
                // Each 2x2 block shares one V,U byte pair, and a chroma row spans w bytes. For
                // w=4, pixel (3,1) reads index 16 + 0*4 + 1*2 = 18.
                int uv = w * h + (y / 2) * w + (x / 2) * 2;
                // NV21 puts V before U. Subtracting 128 centres both around zero.
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                // Worked example for background pixels encoded by frame() as luma 62, V 105, U
                // 183. With v=-23 and u=55, r=30, g=round(59.502)=60 and b=round(159.46)=159.
                int r = clamp(luma + 1.402 * v);
                int g = clamp(luma - 0.344 * u - 0.714 * v);
                int b = clamp(luma + 1.772 * u);
                // Alpha is 0xff, so the pixel is opaque. Clamping keeps each channel within
                // 0..255, so the shifted bytes never overlap.
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        // Crops to the requested rect. Bitmap.createBitmap throws if the rect reaches outside the
        // image.
        Bitmap part = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        return part.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(double value) {
        // Rounds to the nearest integer, then bounds the result to 0..255.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** NV21 frame of size w x h: a skin-toned oval (a face) on a blue background, or only the background. */
    static byte[] frame(int w, int h, boolean withFace) {
        // Room for the luma plane plus half as many bytes again for the interleaved chroma.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The face is an ellipse centred in the frame, with horizontal radius 0.18*w and
                // vertical radius 0.30*h.
                double dx = (x - w / 2.0) / (w * 0.18);
                double dy = (y - h / 2.0) / (h * 0.30);
                boolean face = withFace && dx * dx + dy * dy <= 1;
                int r = face ? 224 : 30;
                int g = face ? 172 : 60;
                int b = face ? 138 : 160;
                int luma = (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                nv21[y * w + x] = (byte) luma;
                // Chroma is written once per 2x2 block from its top-left pixel. For even x,
                // (y/2)*w + x is the same index that the decoder computes as (y/2)*w + (x/2)*2.
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = w * h + (y / 2) * w + x;
                    // V is written first and U second, matching the order compressToJpeg reads
                    // them in.
                    nv21[uv] = (byte) clamp((r - luma) * 0.713 + 128);
                    nv21[uv + 1] = (byte) clamp((b - luma) * 0.564 + 128);
                }
            }
        }
        return nv21;
    }
}
