/*
 * Paints the normal image content through a circular clip, so only the largest circle centred in
 * the view shows. The clip path is rebuilt on every draw from the current size.
 */
package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）：内容裁剪为视图内切圆
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        // For a 200×100 view the circle is centred at (100, 50) with radius 50, so the left and
        // right ends of the image are cut away.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring the canvas drops the clip, so drawing done after this method returns is not
        // limited to the circle.
        canvas.restore();
    }
}
