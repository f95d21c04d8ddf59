/*
 * Provides a RecyclerView in which a row can be dragged sideways to reveal its trailing buttons,
 * by scrolling the row view itself. On touch down it takes the row under the finger as flingView
 * and measures its menu width. A mostly horizontal move past the touch slop is intercepted, and
 * onTouchEvent then scrolls the row within 0..menuWidth. On release a Scroller animates the row
 * fully open or closed, and computeScroll applies each step. openView remembers the open row, and
 * touching a different row snaps it shut.
 */
package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：条目为横向 LinearLayout 时，第一个子View是内容，其后的子View是隐藏在右侧的菜单按钮；
 * 左滑露出菜单，右滑或 closeMenu() 收起
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * The row being dragged or animated; computeScroll moves only this one.
     */
    private ViewGroup flingView;
    /**
     * At most one row is kept open at a time.
     */
    private ViewGroup openView;
    /**
     * Zero for rows that aren't horizontal LinearLayouts or have no visible buttons, which blocks
     * sliding for them.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /** 收起已打开的菜单 */
    public void closeMenu() {
        if (openView != null && openView.getScrollX() != 0) {
            // Animates from the current offset back to 0 over 200 ms; from 150 the delta is -150.
            scroller.startScroll(openView.getScrollX(), 0, -openView.getScrollX(), 0, 200);
            flingView = openView;
            invalidate();
        }
        // Cleared even when the row was already closed.
        openView = null;
    }

    private static int menuWidthOf(ViewGroup item) {
        if (!(item instanceof LinearLayout) || ((LinearLayout) item).getOrientation() != LinearLayout.HORIZONTAL) {
            return 0;
        }
        int width = 0;
        // Starts at 1 because child 0 is the content; GONE buttons add nothing. Laid-out widths
        // are used, so a row not yet laid out gives 0.
        for (int i = 1; i < item.getChildCount(); i++) {
            View child = item.getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getWidth();
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                sliding = false;
                // Halts a running open or close animation where it is, so the new touch doesn't
                // fight it.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                View child = findChildViewUnder(x, y);
                ViewGroup item = child instanceof ViewGroup ? (ViewGroup) child : null;
                if (openView != null && openView != item) {
                    // Another row's open menu is closed instantly rather than animated.
                    openView.scrollTo(0, 0);
                    openView = null;
                }
                flingView = item;
                menuWidth = item == null ? 0 : menuWidthOf(item);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // With a slop of 8, a move of dx 20 and dy 5 starts a slide, while dx 20 and dy 30
                // is left to vertical list scrolling.
                if (menuWidth > 0 && dx > touchSlop && dx > dy) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches not claimed by a slide go to the normal list handling.
        if (!sliding || flingView == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left makes lastX - x positive, raising scrollX to reveal more of the
                // menu. For example, scrollX 40, lastX 300 and x 280 give 60, and with menuWidth
                // 120 a target of 150 is held at 120.
                int target = (int) (flingView.getScrollX() + (lastX - x));
                flingView.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrollX = flingView.getScrollX();
                // Past halfway the row snaps open. With menuWidth 120, scrollX 70 animates +50 to
                // 120, while scrollX 50 animates back to 0.
                if (scrollX > menuWidth / 2) {
                    scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, 200);
                    openView = flingView;
                } else {
                    scroller.startScroll(scrollX, 0, -scrollX, 0, 200);
                    openView = null;
                }
                sliding = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation ends, which stops this redraw loop.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
