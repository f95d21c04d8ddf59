package com.prividor.skiprope.utils;

import android.content.Context;
import android.media.SoundPool;

import com.prividor.schoolrunning.R;

public class SoundUtils {
    private static SoundUtils instance;

    private int apFlag = 0;

    private final SoundPool soundPool;
    private final int soundID2, soundID_stop;

    public static SoundUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundUtils.class) {
                if (instance == null) {
                    instance = new SoundUtils(context);
                }
            }
        }
        return instance;
    }

    public SoundUtils(Context context) {
        soundPool = new SoundPool.Builder().build();

        soundID2 = soundPool.load(context, R.raw.order, 1);
        soundID_stop = soundPool.load(context, R.raw.sound_stop, 1);
    }

    public int getApFlag() {
        return apFlag;
    }

    public void setApFlag(int apFlag) {
        this.apFlag = apFlag;
    }

    public void playOrder() {
        soundPool.play(soundID2, 1, 1, 0, 0, 1);
    }

    public void playSound_stop() {
        soundPool.play(soundID_stop, 1, 1, 0, 0, 1);
    }
}
