/*
 * Small shared helpers: they format a second count as zero-padded hours, minutes and seconds, hold
 * the timestamp pattern other utilities use for file names, vibrate once for 300 ms, and read the
 * device's ANDROID_ID with "" in place of null.
 */
package com.prividor.schoolrunning.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.prividor.common.global.APP;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常用工具：时长格式化、文件名时间格式、震动、设备 id
 */
public class CommonUtils {
    /** 用作文件名的时间格式 */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);

    /** 秒数转 "HH:mm:ss"，如 3725 → "01:02:05" */
    public static String secToTime(long seconds) {
        // Zero and negative inputs both give "00:00:00".
        if (seconds <= 0) {
            return "00:00:00";
        }
        // Hours do not wrap at 24: 90000 s gives "25:00:00".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    public static String secToTime(int seconds) {
        // Widens to long so that both overloads share one formatting path.
        return secToTime((long) seconds);
    }

    /** 短震动一次 */
    public static void playVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26; older versions use the duration overload, and both
        // vibrate for 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(300);
        }
    }

    /** 设备的 ANDROID_ID */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(APP.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
