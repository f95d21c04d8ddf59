/*
 * Lists homework rules, each with a 1-based sequence number, its name, and up, down and delete
 * buttons. The enabled state of the up and down buttons comes from each item's mUpEnable and
 * mDownEnable flags. Clicks are passed to the listener set by setOnOperateClickListener, and they
 * do nothing if no listener is set.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.databinding.AdapterHomeWorkRuleItemBinding

class HomeWorkRuleAdapter : BaseBindingAdapter<AdapterHomeWorkRuleItemBinding, HomeWorkRule>() {

    private var mOperateClickListener: OnOperateClickLister? = null

    fun setOnOperateClickListener(listener: OnOperateClickLister) {
        this.mOperateClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterHomeWorkRuleItemBinding>, item: HomeWorkRule) {
        val vb: AdapterHomeWorkRuleItemBinding = helper.vb
        // This is the index in the data list with header rows excluded. It is captured when the
        // row binds, so every click handler reports the position as of the last bind.
        val i: Int = helper.layoutPosition - headerLayoutCount

        // The sequence shown is this index plus one, e.g. with one header the first rule sits at
        // layout position 1 and shows 1.
        vb.tvSeq.text = (i + 1).toString()

        vb.tvRuleName.text = item.homeworkRuleName
        // The flags are read from the item, so after reordering, the caller has to update them and
        // rebind for the buttons to change.
        vb.btnUp.isEnabled = item.mUpEnable
        vb.btnDown.isEnabled = item.mDownEnable
        vb.btnUp.setOnClickListener { v-> mOperateClickListener?.onUpClick(v, i, item) }
        vb.btnDown.setOnClickListener { v-> mOperateClickListener?.onDownClick(v, i, item) }
        vb.btnDelete.setOnClickListener { v-> mOperateClickListener?.onDeleteClick(v, i, item) }
    }

    interface OnOperateClickLister {
        fun onUpClick(view: View, position: Int, data: HomeWorkRule)

        fun onDownClick(view: View, position: Int, data: HomeWorkRule)

        fun onDeleteClick(view: View, position: Int, data: HomeWorkRule)
    }
}
