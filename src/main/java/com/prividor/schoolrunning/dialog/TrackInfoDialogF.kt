/*
 * Shows the details of one check-in in a full-screen dialog. newInstance builds it by putting a
 * method code, the coordinates and exactly one form into the arguments Bundle. onCreate unpacks
 * that Bundle before onCreateView binds the views and onViewCreated fills them, so the fields are
 * ready before initView reads them. The method code decides both which form is stored and which
 * rows are shown: 2 uses the question form and hides the head image, and any other code uses the
 * track form. The confirm button notifies an optional listener and then closes the dialog.
 */
package com.prividor.schoolrunning.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.QuestionInfoForm
import com.prividor.schoolrunning.bean.TrackInfoForm
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.widget.GlideCircleTransform

class TrackInfoDialogF : DialogFragment() {


    private var questionInfoForm: QuestionInfoForm? = null
    private var trackInfoForm: TrackInfoForm? = null
    /**
     * Defaults to 0 when the argument is absent, and 0 takes the track-form branch in both
     * onCreate and initView.
     */
    private var checkInMethod: Int = 0
    private var latitude: String = ""
    private var longitude: String = ""

    private lateinit var ivHead: ImageView
    private lateinit var tvAnswer: TextView
    private lateinit var tvLatitude: TextView
    private lateinit var tvLongitude: TextView
    private lateinit var tvTrackTime: TextView
    private lateinit var tvConfirm: TextView


    private var listener: OnConfirmClickListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_track_info, container)
        ivHead = view.findViewById(R.id.iv_head)
        tvAnswer = view.findViewById(R.id.tv_answerStatus)
        tvLatitude = view.findViewById(R.id.tv_latitude)
        tvLongitude = view.findViewById(R.id.tv_longitude)
        tvTrackTime = view.findViewById(R.id.tv_trackTime)
        tvConfirm = view.findViewById(R.id.tv_confirm)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Branches on checkInMethod. 2 shows the answer status and question time, 4 hides both the
     * answer row and the head, and every other value shows the head and the track time. The
     * coordinate rows and the confirm click are set up in all cases.
     */
    private fun initView() {
        if (checkInMethod == 2) {
            tvAnswer.visibility = View.VISIBLE
            ivHead.visibility = View.GONE
            tvAnswer.text = "答题结果："+ questionInfoForm?.answerStatusStr
            tvTrackTime.text = "打卡时间："+ questionInfoForm?.trackTime
        } else {
            tvAnswer.visibility = View.GONE
            if (checkInMethod == 4) {
                ivHead.visibility = View.GONE
            } else {
                ivHead.visibility = View.VISIBLE
                // The image is requested only when the file name passes StringUtil.isURL;
                // otherwise the head view keeps what the layout gives it. A requested load that
                // fails falls back to R.mipmap.head.
                if (StringUtil.isURL(trackInfoForm?.trackFaceFileName)) {
                    Glide.with(this)
                            .load(trackInfoForm?.trackFaceFileName)
                            .centerCrop()
                            .error(R.mipmap.head)
                            .transform(GlideCircleTransform(activity))
                            .into(ivHead)
                }
            }
            tvTrackTime.text = "打卡时间："+ trackInfoForm?.trackTime

        }
        tvLatitude.text = "纬     度：$latitude"
        tvLongitude.text = "经     度：$longitude"

        // The listener runs before dismiss. With no listener set, the click only closes the
        // dialog.
        tvConfirm.setOnClickListener {
            listener?.onConfirmClick()
            dismiss()
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            checkInMethod = it.getInt("checkInMethod")
            latitude = it.getString("latitude", "")
            longitude = it.getString("longitude", "")
            // The key read here must mirror the one written in newInstance for the same
            // checkInMethod, or the form stays null.
            if (checkInMethod==2) {
                questionInfoForm = arguments?.getParcelable("questionInfoForm") as QuestionInfoForm?
            }else {
                trackInfoForm = arguments?.getParcelable("trackInfoForm") as TrackInfoForm?
            }

        }

    }

    override fun onStart() {
        super.onStart()
        //设置背景透明,去掉默认的背景四个角也是直角

        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.transparency)
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.anim.scale_fade_in
            it.attributes = params
        }

    }


    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {

        this.listener = listener
    }


    interface OnConfirmClickListener {
        fun onConfirmClick()
    }


    /**
     * The key listener returns true for the back key, consuming it, when isCancel is false, and
     * leaves every other key to default handling. Both calls go through dialog, so they do nothing
     * while no dialog exists.
     */
    fun cancelAble(isCancel: Boolean) {
        dialog?.setCancelable(isCancel)
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener !isCancel
            }
            false
        }
    }


    companion object {
        fun newInstance(checkInMethod: Int, latitude: String, longitude: String, trackInfoForm: TrackInfoForm?, questionInfoForm:QuestionInfoForm? ): TrackInfoDialogF {
            val fragment = TrackInfoDialogF()
            val bundle = Bundle()
            bundle.putInt("checkInMethod", checkInMethod)
            bundle.putString("latitude", latitude)
            bundle.putString("longitude", longitude)
            // Only one form is stored, chosen by checkInMethod. For example, checkInMethod 2 with
            // a non-null trackInfoForm stores only questionInfoForm.
            if (checkInMethod==2) {
                bundle.putParcelable("questionInfoForm", questionInfoForm)
            }else {
                bundle.putParcelable("trackInfoForm", trackInfoForm)
            }





            fragment.arguments = bundle
            return fragment
        }
    }


}
