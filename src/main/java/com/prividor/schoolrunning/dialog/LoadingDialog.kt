/*
 * Builder collects a message and two cancel flags. create inflates the loading layout, fills the
 * text, starts the icon spinning and applies the flags to a new dialog on the CustomDialog theme.
 * Each create call builds a fresh dialog and view.
 */
package com.prividor.schoolrunning.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.prividor.schoolrunning.R

/**
 * 加载中对话框：转动的图标加一行提示文字（dialog_loading）
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder(private val context: Context?) {
        private var message: String? = null
        /**
         * Both cancel flags default to false, so unless the caller changes them, neither back nor
         * an outside tap closes the dialog.
         */
        private var cancelable = false
        private var cancelOutside = false

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCancelOutside(cancelOutside: Boolean): Builder {
            this.cancelOutside = cancelOutside
            return this
        }

        fun create(): LoadingDialog {
            // A null context is refused here, before anything is inflated.
            val ctx = context ?: throw IllegalStateException("LoadingDialog needs a context")
            val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_loading, null)
            val dialog = LoadingDialog(ctx, R.style.CustomDialog)
            val tvLoading = view.findViewById<TextView>(R.id.tv_loading)
            // A null or empty message falls back to the common loading string.
            if (message.isNullOrEmpty()) {
                tvLoading.text = ctx.getString(R.string.common_loading_message)
            } else {
                tvLoading.text = message
            }
            tvLoading.visibility = View.VISIBLE
            // 图标每秒转一圈
            val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 1000
            rotate.repeatCount = Animation.INFINITE
            // Linear interpolation keeps the speed constant, so repeated turns join without easing
            // at each lap.
            rotate.interpolator = LinearInterpolator()
            view.findViewById<ImageView>(R.id.iv_loading).startAnimation(rotate)
            dialog.setContentView(view)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelOutside)
            return dialog
        }
    }
}
