/*
 * Runs a 3-2-1 countdown on a TextView. Each start creates a Ticker that sets the digit, starts a
 * scale-and-fade animation, calls the listener, and posts its next step one second later on the
 * main looper. Each later step continues only if the view still holds the animation this Ticker
 * started, so clearAnimation or another animation on the view stops it. After "1", the Ticker
 * clears the animation and reports end.
 */
package com.prividor.schoolrunning.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 开跑前的 3-2-1 倒计时：每秒换一个数字并放大淡出。显示 "3" 时回调 start()，
 * 显示 "2"、"1" 时回调 repeat(数字)，之后回调 end()。
 * 若中途对该 TextView 调用了 clearAnimation()，倒计时停止，不再回调 end()
 */
public class CountTimerUtil {
    public interface AnimationState {
        void start();

        void repeat(String sCur);

        void end();
    }

    private static final long TICK = 1000;

    public static void start(TextView view, AnimationState state) {
        Ticker.run(view, state, 3);
    }

    /** 按秒推进数字；每一秒的动画比一秒稍长，下一秒到来时动画仍在，说明没有被 clearAnimation() 清掉 */
    static final class Ticker {
        /**
         * The handler uses the main looper, so the delayed steps run on the UI thread that owns
         * the view.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TextView view;
        private final AnimationState state;
        /**
         * The animation of the current digit; next compares it by identity with the view's
         * animation.
         */
        private Animation current;
        private int number;

        private Ticker(TextView view, AnimationState state, int from) {
            this.view = view;
            this.state = state;
            this.number = from;
        }

        static void run(TextView view, AnimationState state, int from) {
            Ticker ticker = new Ticker(view, state, from);
            ticker.show(true);
        }

        private void show(boolean first) {
            String text = String.valueOf(number);
            view.setText(text);
            current = tickAnimation();
            view.startAnimation(current);
            if (first) {
                state.start();
            } else {
                state.repeat(text);
            }
            // Each step schedules exactly one next step; the chain stops when next returns early
            // or the count reaches zero.
            handler.postDelayed(this::next, TICK);
        }

        private void next() {
            // A second countdown started on the same view replaces the animation, so the older
            // Ticker stops here and only the newer one continues.
            if (view.getAnimation() != current) {
                return;
            }
            // Trace from 3: start at 0 s, repeat("2") at 1 s, repeat("1") at 2 s, then end at 3 s.
            number--;
            if (number > 0) {
                show(false);
            } else {
                // Cleared before end is reported, so the last digit's animation does not keep
                // playing.
                view.clearAnimation();
                state.end();
            }
        }

        private static Animation tickAnimation() {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new ScaleAnimation(1.6f, 0.6f, 1.6f, 0.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0.2f));
            // Both parts share this duration, scaling from 1.6x to 0.6x about the centre and
            // fading from full opacity to 0.2.
            set.setDuration(TICK + 200);
            return set;
        }
    }
}
