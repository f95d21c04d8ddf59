/*
 * Base for dialog fragments that build an untitled Dialog in BaseDialogStyle and let the subclass
 * fill it. onCreateDialog creates the Dialog, hands it to initDialog, then applies the stored
 * outside-touch flag, gravity and width. setDialogGravity and setCanceledOnTouchOutside store
 * their value for the next creation and also apply it to a Dialog that already exists.
 * inflateContentView is meant to be called from initDialog, where creatingDialog supplies the
 * Dialog that getDialog() does not return yet.
 */
package com.prividor.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prividor.schoolrunning.R;

/**
 * 弹窗基类（DialogFragment）：以 BaseDialogStyle 创建 Dialog，由子类在 initDialog 中填充内容；
 * 可设置显示位置与点击外部是否关闭
 */
public abstract class BaseDialog extends DialogFragment {
    private int gravity = Gravity.CENTER;
    private boolean canceledOnTouchOutside = true;
    /**
     * Non-null only while initDialog runs, so inflateContentView can reach the Dialog under
     * construction.
     */
    private Dialog creatingDialog;

    public abstract void initDialog(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.BaseDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getDialog() still returns null at this point, because the fragment keeps the Dialog only
        // after onCreateDialog returns.
        creatingDialog = dialog;
        initDialog(dialog);
        // Cleared so a later inflateContentView call cannot fall back to a Dialog from an earlier
        // creation.
        creatingDialog = null;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            // Only exactly TOP or BOTTOM gets full width; anything else, including
            // BOTTOM|CENTER_HORIZONTAL, gets 85% of the screen width, e.g. a 1080 px wide screen
            // gives 918 px.
            params.width = gravity == Gravity.BOTTOM || gravity == Gravity.TOP
                    ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return dialog;
    }

    /** 弹窗在屏幕中的位置（Gravity） */
    public void setDialogGravity(int gravity) {
        // On a shown window this moves it but leaves the width that onCreateDialog chose.
        this.gravity = gravity;
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /** 加载弹窗内容布局并设为 Dialog 的内容 */
    public View inflateContentView(@LayoutRes int layoutId) {
        Dialog dialog = getDialog() != null ? getDialog() : creatingDialog;
        View view = LayoutInflater.from(requireContext()).inflate(layoutId, null, false);
        // With no Dialog at all, as when called outside creation and before showing, the view is
        // only inflated and returned.
        if (dialog != null) {
            dialog.setContentView(view);
        }
        return view;
    }
}
