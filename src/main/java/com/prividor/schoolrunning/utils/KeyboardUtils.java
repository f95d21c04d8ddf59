/*
 * Hides the soft keyboard using the window token of a given view, or of the focused view when the
 * context is an Activity; it does nothing when there is no context or no token.
 */
package com.prividor.schoolrunning.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /** 收起软键盘；view 为空时用当前有焦点的视图 */
    public static void hideInputSoft(Context context, View view) {
        if (context == null) {
            return;
        }
        IBinder token = null;
        if (view != null) {
            token = view.getWindowToken();
        } else if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            token = ((Activity) context).getCurrentFocus().getWindowToken();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            // Any view in the same window works, since only its window token is used.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
