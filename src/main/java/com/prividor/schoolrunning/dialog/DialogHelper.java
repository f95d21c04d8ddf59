/*
 * Static factories for AlertDialog builders. The two-button confirm dialog is the one-button
 * builder with a negative button added, and the private constructor keeps the class from being
 * instantiated.
 */
package com.prividor.schoolrunning.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 常用对话框：确认框、选择列表、消息框（返回 Builder，由调用方 show() 或 create()）
 */
public class DialogHelper {

    private DialogHelper() {
    }

    /** 只有确定按钮的确认框 */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okText, boolean cancelable,
                                                       DialogInterface.OnClickListener onOk) {
        // With cancelable false, neither back nor an outside tap closes the dialog, which leaves
        // the positive button as the only way out.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, onOk);
    }

    /** 确定、取消两个按钮的确认框 */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okText, String cancelText, boolean cancelable,
                                                       DialogInterface.OnClickListener onOk,
                                                       DialogInterface.OnClickListener onCancel) {
        // Reuses the one-button builder, so title, message, cancelable and the ok listener are set
        // in the same way.
        return getConfirmDialog(context, title, message, okText, cancelable, onOk)
                .setNegativeButton(cancelText, onCancel);
    }

    /** 选择列表，点选后关闭；返回键或点外部取消时回调 onCancel */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                                      DialogInterface.OnClickListener onClick,
                                                      DialogInterface.OnCancelListener onCancel) {
        // onClick receives the index of the tapped entry in items; closing after a tap is a
        // dismiss, not a cancel.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, onClick)
                .setOnCancelListener(onCancel);
    }

    /** 只显示消息的对话框（带确定按钮） */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message) {
        // The ok button has no listener, and AlertDialog buttons close the dialog on their own, so
        // the button only dismisses it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null);
    }
}
