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
        // subjectName splits into date and time range, suggestTime on "T" into date and time. Both
        // need two parts, or the header and button state are skipped.
        val list = item.subjectName.split(" ")
        val list1 = item.suggestTime.split("T")
        if (list.size > 1 && list1.size > 1) {
            val s = list[0]
            val s1 = list[1]
            vb.tvTimeZone.text = s1
            val s2 = list1[0]
            val weekdays =
                APP.getContext().resources.getStringArray(R.array.custom_weekdays2)
            // getDateWeek is treated as 1-based when indexing the weekday array.
            vb.tvTitleDate.text = s + " 星期" + weekdays[TimeUtils.getDateWeek(s2) - 1]
            val list2 = s1.split("--")
            if (list2.size > 1) {
                val list3 = list2[0].split(":")
                if (list3.size > 1) {
                    val s3 = list3[0]
                    val s4 = list3[1]
                    // Slot start in millis is the date plus the first time's hours and minutes,
                    // e.g. "08:30--09:00" adds (8*60+30)*60000 = 30,600,000 ms.
                    val mill =
                        TimeUtils.getDateMills(s2) + (s3.toInt() * 60 + s4.toInt()) * 60 * 1000
                    // The operate button is hidden once the slot start has passed.
                    if (TimeUtils.getCurrentTime() > mill) {
                        vb.tvOperate.visibility = View.GONE
                    } else {
                        vb.tvOperate.visibility = View.VISIBLE
                    }
                }
            }
            vb.tvSuggestTime.text = list1[1]
        }
        vb.tvSerialNumber.text = item.serialNumber.toString()
        // Name and code come from SPUtil, not from the item.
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
