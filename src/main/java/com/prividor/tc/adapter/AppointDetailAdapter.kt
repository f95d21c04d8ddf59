/*
 * Binds each AppointDetail booking into a row. It splits subjectName into a date and a time range,
 * splits suggestTime at "T", builds the title with a weekday name, and hides the action button
 * once the slot's start has passed. The name and student ID come from SPUtil, not from the item.
 */
package com.prividor.tc.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemAppointDetailBinding
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.tc.bean.AppointDetail

class AppointDetailAdapter : BaseBindingAdapter<TcItemAppointDetailBinding, AppointDetail>() {
    private var mListener: OnClickItemListener? = null

    fun setOnClickItemListener(mListener: OnClickItemListener?) {
        this.mListener = mListener
    }

    override fun convert(helper: VBViewHolder<TcItemAppointDetailBinding>, item: AppointDetail) {
        val vb = helper.vb
        val subjectParts = item.subjectName.split(" ")
        val suggestParts = item.suggestTime.split("T")
        // The date, weekday and visibility work runs only if both strings split into at least two
        // parts. Otherwise only the serial number, name, ID and position are set.
        if (subjectParts.size > 1 && suggestParts.size > 1) {
            val date = subjectParts[0]
            val timeRange = subjectParts[1]
            vb.tvTimeZone.text = timeRange
            val suggestDate = suggestParts[0]
            val weekdays =
                APP.getContext().resources.getStringArray(R.array.custom_weekdays2)
            // The result of getDateWeek, minus one, indexes custom_weekdays2, so getDateWeek must
            // return a value from 1 up to the array size.
            vb.tvTitleDate.text = date + " 星期" + weekdays[TimeUtils.getDateWeek(suggestDate) - 1]
            val rangeParts = timeRange.split("--")
            if (rangeParts.size > 1) {
                val startParts = rangeParts[0].split(":")
                if (startParts.size > 1) {
                    val startHour = startParts[0]
                    val startMinute = startParts[1]
                    // This is the slot's start in milliseconds. For "08:30--09:30",
                    // (8*60+30)*60*1000 = 30,600,000 ms is added to getDateMills(suggestDate). A
                    // non-numeric hour or minute makes toInt throw.
                    val slotStartMillis =
                        TimeUtils.getDateMills(suggestDate) + (startHour.toInt() * 60 + startMinute.toInt()) * 60 * 1000
                    if (TimeUtils.getCurrentTime() > slotStartMillis) {
                        vb.tvOperate.visibility = View.GONE
                    } else {
                        vb.tvOperate.visibility = View.VISIBLE
                    }
                }
            }
            vb.tvSuggestTime.text = suggestParts[1]
        }
        vb.tvSerialNumber.text = item.serialNumber.toString()
        vb.tvName.text = SPUtil.userName
        vb.tvStudentId.text = SPUtil.userCode
        vb.tvPosition.text = item.position


        val position = helper.layoutPosition - headerLayoutCount
        if (mListener != null) {
            vb.tvOperate.setOnClickListener(View.OnClickListener {
                mListener!!.onClickItem(item, position)
            })
        }
    }

    interface OnClickItemListener {
        fun onClickItem(data: AppointDetail?, position: Int)
    }
}
