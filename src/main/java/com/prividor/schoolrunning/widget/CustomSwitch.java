/*
 * Draws a pill-shaped toggle: a rounded rectangle in the open or close color, a white knob at the
 * right end when checked and the left end when not, and the matching label in the free space
 * beside the knob. A click flips the state through setChecked, which redraws and notifies the
 * listener only when the value really changes. The default size is 56 x 28 dp.
 */
package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prividor.schoolrunning.R;

/**
 * 开关：打开时 openColor 底色 + openText，关闭时 closeColor 底色 + closeText，点击切换
 */
public class CustomSwitch extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomSwitch view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int openColor;
    private final int closeColor;
    private final String openText;
    private final String closeText;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public CustomSwitch(Context context) {
        this(context, null);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitch);
        openColor = a.getColor(R.styleable.CustomSwitch_openColor, Color.rgb(0x19, 0xCE, 0x20));
        closeColor = a.getColor(R.styleable.CustomSwitch_closeColor, Color.LTGRAY);
        String open = a.getString(R.styleable.CustomSwitch_openText);
        String close = a.getString(R.styleable.CustomSwitch_closeText);
        a.recycle();
        // Attributes left unset fall back to the built-in open and close labels.
        openText = open == null ? "开" : open;
        closeText = close == null ? "关" : close;
        setClickable(true);
        // Clicks go through setChecked, so a tap and a call from code notify the listener the same
        // way.
        setOnClickListener(v -> setChecked(!checked));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns early, with no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default when the parent allows it and obeys an exact or smaller
        // size: at density 3 the default is 168 x 84 px.
        setMeasuredDimension(resolveSize((int) (56 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height gives semicircular ends and places the knob's centre one radius in from
        // the edge.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? openColor : closeColor);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float knobX = checked ? w - r : r;
        // The knob radius is 0.8 r, leaving a 0.2 r ring of track color around it.
        canvas.drawCircle(knobX, r, r * 0.8f, paint);
        paint.setTextSize(h * 0.4f);
        // The label is centred in the width left beside the knob and moved 0.4 r away from it:
        // with w 168 and h 84, r is 42, checked text sits at 58.8 and unchecked at 109.2.
        float textX = checked ? (w - 2 * r) / 2f + r * 0.4f : w - (w - 2 * r) / 2f - r * 0.4f;
        // The baseline is dropped by 0.14 h below the middle so text of size 0.4 h looks
        // vertically centred: with h 84 the baseline is 53.76.
        canvas.drawText(checked ? openText : closeText, textX, r + h * 0.14f, paint);
    }
}
