/*
 * Inflates layout_navigation_view and exposes setters that fill in the bound views, set their
 * listeners and make them visible. The two right-side setters hide each other's view, so at most
 * one right button shows when only they are used. The back button finds the host Activity by
 * walking the context wrapper chain and finishes it.
 */
package com.prividor.schoolrunning.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prividor.schoolrunning.databinding.LayoutNavigationViewBinding;

/**
 * 标题栏：左侧返回/图片按钮，居中标题，右侧图片按钮或文字按钮（layout_navigation_view）
 */
public class NavigationView extends RelativeLayout {
    private final LayoutNavigationViewBinding binding;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutNavigationViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Gives callers the title view for styling that setTitle does not cover.
     */
    public TextView getTvTitle() {
        return binding.tvTitle;
    }

    /** 设置标题及颜色 */
    public void setTitle(CharSequence title, int color) {
        binding.tvTitle.setText(title);
        binding.tvTitle.setTextColor(color);
    }

    /** 显示返回按钮，点击关闭所在的Activity */
    public void setBtBackImage(int resId) {
        // The Activity is looked up when the button is clicked, and a click does nothing when none
        // is found.
        setImageLeftBtn(resId, v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /** 左侧图片按钮 */
    public void setImageLeftBtn(int resId, View.OnClickListener listener) {
        binding.imageBtBack.setImageResource(resId);
        binding.imageBtBack.setVisibility(VISIBLE);
        binding.imageBtBack.setOnClickListener(listener);
    }

    /** 右侧图片按钮（与文字按钮互斥） */
    public void setImageRightBtn(int resId, View.OnClickListener listener) {
        binding.tvRight.setVisibility(GONE);
        binding.imageBtRight.setImageResource(resId);
        binding.imageBtRight.setVisibility(VISIBLE);
        binding.imageBtRight.setOnClickListener(listener);
    }

    /** 右侧文字按钮（与图片按钮互斥） */
    public void setRightBtn(String text, int color, View.OnClickListener listener) {
        binding.imageBtRight.setVisibility(GONE);
        binding.tvRight.setText(text);
        binding.tvRight.setTextColor(color);
        binding.tvRight.setVisibility(VISIBLE);
        binding.tvRight.setOnClickListener(listener);
    }

    /**
     * Views may hold a wrapper such as a theme wrapper around the Activity, so base contexts are
     * unwrapped until an Activity appears; the loop ends with null once a base context is not a
     * ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
