/*
 * Binds each Appoint slot into a row showing its time, place, capacity and remaining places, and
 * makes the action button clickable only while places remain.
 */
package com.prividor.tc.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.TcItemAppointBinding
import com.prividor.tc.bean.Appoint

class AppointAdapter : BaseBindingAdapter<TcItemAppointBinding, Appoint>() {
    private var mListener: OnClickItemListener? = null
    fun setOnClickItemListener(mListener: OnClickItemListener?) {
        this.mListener = mListener
    }

    override fun convert(helper: VBViewHolder<TcItemAppointBinding>, item: Appoint) {
        val vb = helper.vb
        // name is split on spaces and its second part is shown as the time. If the name has no
        // space, the time text is not set.
        val list = item.name.split(" ")
        if (list.size > 1) {
            val s = list[1]
            vb.tvAppointTime.text = s
        }
        vb.tvAppointPosition.text = item.position
        vb.tvReservableCount.text = "可约" + item.reservableCount
        // Remaining is reservableCount minus reserved. With 30 and 28 this gives "剩余2" and a
        // bookable row. With 30 and 30 it gives 0, which takes the full branch.
        vb.tvReserved.text = "剩余" + (item.reservableCount - item.reserved)
        if ((item.reservableCount - item.reserved) > 0) {
            vb.tvOperate.text = "预约"
            val position = helper.layoutPosition - headerLayoutCount
            // The listener is checked at bind time, so a listener set later takes effect only once
            // the row is bound again.
            if (mListener != null) {
                vb.tvOperate.setOnClickListener(View.OnClickListener {
                    mListener!!.onClickItem(item, position)
                })
            }
        } else {
            vb.tvOperate.text = "已满"
            vb.tvOperate.setOnClickListener(null)
        }
    }

    interface OnClickItemListener {
        fun onClickItem(data: Appoint?, position: Int)
    }
}
