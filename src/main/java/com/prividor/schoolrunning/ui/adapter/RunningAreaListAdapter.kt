/*
 * Lists running areas by name. Taps on each row's edit text go to the callback's onEditClick,
 * together with the row's data-list index and the item.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.RunningArea
import com.prividor.schoolrunning.databinding.AdapterRunningAreaListItemBinding

class RunningAreaListAdapter :
    BaseBindingAdapter<AdapterRunningAreaListItemBinding, RunningArea>() {

    /**
     * Set through setOnDeleteClickListener. It receives only taps on tvEdit, through onEditClick;
     * while it is null, those taps do nothing.
     */
    private var mDeleteClickListener: OnDeleteClickLister? = null

    fun setOnDeleteClickListener(listener: OnDeleteClickLister) {
        mDeleteClickListener = listener
    }


    override fun convert(
        helper: VBViewHolder<AdapterRunningAreaListItemBinding>,
        item: RunningArea
    ) {
        with(helper.vb) {
            tvRunningAreaName.text = item.runningAreaName

            // Header rows are subtracted so the callback index points into the data list. The
            // value is captured when the row is bound.
            val i = helper.layoutPosition - headerLayoutCount
            tvEdit.setOnClickListener { view ->
                mDeleteClickListener?.let { it.onEditClick(view, i, item) }

            }
        }
    }

    interface OnDeleteClickLister {
        fun onEditClick(view: View, position: Int, data: RunningArea)
    }
}
