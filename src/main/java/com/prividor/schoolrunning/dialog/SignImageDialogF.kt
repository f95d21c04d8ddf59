/*
 * A full-screen dialog fragment that reads the photo path from its arguments, shows the decoded
 * image and wires two buttons. The path must be passed through newInstance, because onCreate reads
 * it from the arguments bundle. The listener must be set before a confirm tap for that tap to have
 * any effect.
 */
package com.prividor.schoolrunning.dialog

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.prividor.schoolrunning.R
import java.io.File
import java.io.FileInputStream

/**
 * Shows the captured face photo. Confirming reports to the listener (which uploads it);
 * the other button closes the dialog so another photo can be taken.
 */
class SignImageDialogF : DialogFragment() {
    private var imagePath: String = ""
    private var listener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps are ignored, so only the cancel button closes the dialog.
        isCancelable = false
        imagePath = arguments?.getString("imagePath", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_sign_image, container, false)
        val photo = File(imagePath)
        // A missing path gives an empty string. A path that is not a regular file leaves the image
        // view as the layout defines it.
        if (photo.isFile) {
            // use closes the stream after decoding, even if decoding throws.
            FileInputStream(photo).use {
                view.findViewById<ImageView>(R.id.iv_photo).setImageBitmap(BitmapFactory.decodeStream(it))
            }
        }
        // Confirm does not dismiss the dialog itself.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { listener?.onConfirmClick() }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window is set up in onStart, once the dialog exists; a transparent background with
        // full width and height lets the layout fill the screen.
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
    }

    companion object {
        fun newInstance(imagePath: String): SignImageDialogF {
            val fragment = SignImageDialogF()
            val bundle = Bundle()
            bundle.putString("imagePath", imagePath)
            fragment.arguments = bundle
            return fragment
        }
    }
}
