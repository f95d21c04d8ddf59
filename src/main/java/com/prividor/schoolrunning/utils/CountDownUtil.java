/*
 * Wraps a platform CountDownTimer that ignores ticks and only forwards its finish to an optional
 * TimeFinish callback; start and cancel pass straight through to that timer.
 */
package com.prividor.schoolrunning.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：到时回调 TimeFinish.onFinish()，可取消
 */
public class CountDownUtil {
    public interface TimeFinish {
        void onFinish();
    }

    private final CountDownTimer timer;

    public CountDownUtil(long millisInFuture, long countDownInterval, TimeFinish timeFinish) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // With a null callback the timer still runs but has no effect when it ends.
                if (timeFinish != null) {
                    timeFinish.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
