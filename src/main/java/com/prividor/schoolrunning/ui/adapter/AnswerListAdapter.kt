/*
 * Lists answer options that can be selected, showing each option's text and setting its select
 * icon from the item's mChecked flag. A row click passes the data position and the item to the
 * registered OnChooseClickLister, which decides how selection changes.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.Answer
import com.prividor.schoolrunning.databinding.AdapterAnswerListItemBinding

class AnswerListAdapter : BaseBindingAdapter<AdapterAnswerListItemBinding, Answer>() {

    private var mChooseClickListener: OnChooseClickLister? = null

    fun setOnChooseClickListener(listener: OnChooseClickLister) {
        mChooseClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterAnswerListItemBinding>, item: Answer) {
        val vb = helper.vb
        vb.tvResult.text = item.optionContent
        vb.ivSelect.isSelected = item.mChecked
        // Subtracts the header count so the position reported to the listener indexes into data
        // rather than into the adapter.
        val i = helper.layoutPosition - headerLayoutCount
        helper.itemView.setOnClickListener {
            mChooseClickListener?.onChooseClick(it, i, item)
        }
    }


    /**
     * Returns the first item whose mChecked is set, or null if none is.
     */
    fun getSelectItem(): Answer? {
        for (item in data) {
            if (item.mChecked) {
                return item
            }
        }
        return null
    }

    fun deselectAll() {
        // Only clears the model flags; this method does not redraw the rows.
        for (item in data) {
            item.mChecked = false
        }
    }

    interface OnChooseClickLister {
        fun onChooseClick(view: View, position: Int, data: Answer)
    }

}
