package com.prividor.skiprope.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        float tx = fromX - toX;
        view.setTranslationX(tx);
        float ty = fromY - toY;
        view.setTranslationY(ty);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", tx, 0);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", ty, 0);
        animatorX.setDuration(getMoveDuration());
        animatorY.setDuration(getMoveDuration());
        animatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchMoveFinished(holder);
            }
        });
        animatorX.start();
        animatorY.start();
        return true;
    }
}
