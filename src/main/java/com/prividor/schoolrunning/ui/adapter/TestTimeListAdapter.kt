/*
 * Binds SeatWorkTestTime rows as a numbered list of start and end times.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.SeatWorkTestTime
import com.prividor.schoolrunning.databinding.AdapterItemTestTimeBinding

class TestTimeListAdapter : BaseBindingAdapter<AdapterItemTestTimeBinding, SeatWorkTestTime>() {
    override fun convert(helper: VBViewHolder<AdapterItemTestTimeBinding>, item: SeatWorkTestTime?) {
        val vb = helper.vb;
        item?.let { data ->
            val seq = helper.layoutPosition - headerLayoutCount
            vb.tvSeq.text = (seq + 1).toString()
            vb.tvTestStart.text = data.startTime
            vb.tvTestEnd.text = data.endTime

        }


    }
}
