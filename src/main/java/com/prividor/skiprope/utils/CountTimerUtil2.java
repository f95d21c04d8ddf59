package com.prividor.skiprope.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 比赛开始前的倒计时：从 "5" 到 "0" 每秒换一个数字并放大淡出。开始时回调 start()，
 * 每个数字显示时回调 repeat(数字)，"0" 之后回调 end()。
 * 若中途对该 TextView 调用了 clearAnimation()，倒计时停止
 */
public class CountTimerUtil2 {
    public interface AnimationState {
        void start();

        void repeat(String sCur);

        void end();
    }

    private static final long TICK = 1000;

    public static void start(TextView view, AnimationState state) {
        new Ticker(view, state, 5).begin();
    }

    private static final class Ticker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TextView view;
        private final AnimationState state;
        private Animation current;
        private int number;

        Ticker(TextView view, AnimationState state, int from) {
            this.view = view;
            this.state = state;
            this.number = from;
        }

        void begin() {
            state.start();
            show();
        }

        private void show() {
            String text = String.valueOf(number);
            view.setText(text);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new ScaleAnimation(1.6f, 0.6f, 1.6f, 0.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0.2f));
            set.setDuration(TICK + 200);
            current = set;
            view.startAnimation(set);
            state.repeat(text);
            handler.postDelayed(this::next, TICK);
        }

        private void next() {
            if (view.getAnimation() != current) {
                return;
            }
            number--;
            if (number >= 0) {
                show();
            } else {
                view.clearAnimation();
                state.end();
            }
        }
    }
}
