/*
 * Binds TransferRecord rows for one task's transfer history and describes each move relative to
 * the name given to setCurTaskName. That name should be set before rows are bound.
 */
package com.prividor.schoolrunning.ui.adapter

import android.text.Html
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.TransferRecord
import com.prividor.schoolrunning.databinding.AdapterTransferRecordBinding
import com.prividor.schoolrunning.utils.TimeUtils

class TransferRecordAdapter : BaseBindingAdapter<AdapterTransferRecordBinding, TransferRecord>() {

    private var curTaskName: String? = null

    fun setCurTaskName(name: String) {
        curTaskName = name
    }

    override fun convert(
        helper: VBViewHolder<AdapterTransferRecordBinding>,
        item: TransferRecord?
    ) {

        val vb = helper.vb;

        item?.let { data->

            if (data.homeworkIdInName == curTaskName) {
                val inStr = data.homeworkIdOutName + "<font color='#215Fff'> 迁入</font>"
                vb.tvInOut.text = Html.fromHtml(inStr)
            }else {
                val inStr = "<font color='#ff0000'>迁出到 </font> " + data.homeworkIdInName
                vb.tvInOut.text = Html.fromHtml(inStr)
            }
            vb.tvNote.text = data.remarksReason
            vb.tvOperator.text = data.creatorName
            // A null createTime makes the let return null, so the view is left showing no text.
            vb.tvOperateTime.text = data.createTime?.let { TimeUtils.getTimeTampYMDHM2(it.toLong()) }

        }


    }
}
