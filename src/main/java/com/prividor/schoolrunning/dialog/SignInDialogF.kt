/*
 * A full-screen dialog that cannot be cancelled. newInstance stores the message and button text in
 * the fragment arguments, onCreate reads them back, onCreateView shows them and wires both buttons
 * to the listener, and onStart stretches the window. The listener is a plain field set through
 * setOnConfirmClickListener, so it is not kept in the arguments.
 */
package com.prividor.schoolrunning.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.prividor.schoolrunning.R

/**
 * Tells the runner a check-in point is reached. Both buttons only report to the listener; the
 * caller decides when the dialog goes away. Back and outside taps do not close it.
 */
class SignInDialogF : DialogFragment() {
    private var message: String = ""
    private var confirmText: String = ""
    private var listener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // Arguments come from newInstance; without them, or with a key missing, both texts stay
        // empty strings.
        arguments?.let {
            message = it.getString("message", "")
            confirmText = it.getString("confirmText", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_sign_in, container, false)
        view.findViewById<TextView>(R.id.tv_content).text = message
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.text = confirmText
        // The safe call drops a click made before setOnConfirmClickListener. Neither button
        // dismisses the dialog; the caller has to.
        tvConfirm.setOnClickListener { listener?.onConfirmClick() }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { listener?.onCancelClick() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its attributes are set here. The transparent background
        // and MATCH_PARENT size let the layout draw its own card over the whole screen.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.transparency)
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        this.listener = listener
    }

    interface OnConfirmClickListener {
        fun onConfirmClick()

        fun onCancelClick()
    }

    companion object {
        /**
         * Values go through the arguments Bundle rather than fields, so they survive the
         * FragmentManager recreating the fragment.
         */
        fun newInstance(message: String, confirmText: String): SignInDialogF {
            val fragment = SignInDialogF()
            val bundle = Bundle()
            bundle.putString("message", message)
            bundle.putString("confirmText", confirmText)
            fragment.arguments = bundle
            return fragment
        }
    }
}
