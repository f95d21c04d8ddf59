/*
 * Shows run records stored on the device, each with a plan name, start time, distance, duration
 * and average speed, plus upload and delete actions. The formatting is delegated to TimeUtils,
 * StringUtil and CommonUtils. Taps go to the listener from setOnLocalClickLister together with the
 * item and its header-adjusted index, and they are ignored when no listener is set.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.databinding.AdapterLocalRunRecordBinding
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils

class LocalRunRecordAdapter : BaseBindingAdapter<AdapterLocalRunRecordBinding, RunningRecordForm>() {

    private var mLocalClickLister: OnLocalClickLister? = null

    fun setOnLocalClickLister(listener: OnLocalClickLister) {
        this.mLocalClickLister = listener
    }

    override fun convert(
        helper: VBViewHolder<AdapterLocalRunRecordBinding>,
        item: RunningRecordForm
    ) {
        val vb: AdapterLocalRunRecordBinding = helper.vb
        // A null taskName shows the fixed 户外跑步 label; an empty string is shown as it is.
        if (item.taskName != null) {
            vb.tvPlanName.text = item.taskName
        } else {
            vb.tvPlanName.text = "户外跑步"
        }
        // playStartTime is first passed through getDateMills2, and getTimeTampYMDHM then formats
        // the result.
        vb.tvStartTime.text = TimeUtils.getTimeTampYMDHM(TimeUtils.getDateMills2(item.playStartTime))
        vb.tvCompleteDistance.text =
            StringUtil.meterToKilometre(item.playDistance)
        vb.tvCompleteTime.text = CommonUtils.secToTime(item.playTime)
        vb.tvAveSpeed.text = StringUtil.getMinuteSpeed(item.playDistance, item.playTime).toString()
        // The index is taken at bind time minus the header rows, so it matches the data list only
        // until rows are inserted or removed without a rebind.
        val i: Int = helper.layoutPosition - headerLayoutCount
        vb.tvUpload.setOnClickListener { view ->
            if (mLocalClickLister != null) {
                mLocalClickLister!!.onUploadClick(
                    view, i, item
                )
            }
        }
        vb.tvDelete.setOnClickListener { view ->
            if (mLocalClickLister != null) {
                mLocalClickLister!!.onDeleteClick(
                    view, i, item
                )
            }
        }
    }

    interface OnLocalClickLister {
        fun onUploadClick(view: View, position: Int, data: RunningRecordForm)

        fun onDeleteClick(view: View, position: Int, data: RunningRecordForm)
    }
}
