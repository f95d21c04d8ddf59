/*
 * Binds RunHonor items into honour rows showing the type, the text and a formatted creation date.
 * Taps on the preview button go to the listener set via setOnPreviewClickLister, together with the
 * row's data-list index and the item.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.RunHonor
import com.prividor.schoolrunning.databinding.ItemHonorInfoBinding
import com.prividor.schoolrunning.utils.TimeUtils

class RunHonorAdapter : BaseBindingAdapter<ItemHonorInfoBinding, RunHonor>() {

    /**
     * Null until set; while it is null, preview taps are ignored.
     */
    private var mPreviewClickListener: OnPreviewClickLister? = null

    fun setOnPreviewClickLister(listener: OnPreviewClickLister) {
        mPreviewClickListener = listener
    }

    override fun convert(
        helper: VBViewHolder<ItemHonorInfoBinding>,
        item: RunHonor
    ) {
        with(helper.vb) {
            tvHonorType.text = item.getHonorTypeStr().toString()
            tvHonorInfo.text = item.honorInfo
            // createTime is converted with toLong and formatted only when it is non-null; a null
            // time leaves the text empty.
            tvHonorTime.text = item.createTime?.let { TimeUtils.getTimeTampYMD2(it.toLong()) }
            // Header rows are subtracted so the index matches the item's place in the data list.
            // It is fixed at bind time.
            val i = helper.layoutPosition - headerLayoutCount
            btnPreview.setOnClickListener { view ->
                mPreviewClickListener?.onPreviewClick(view, i, item)
            }
        }

    }

    interface OnPreviewClickLister {
        fun onPreviewClick(view: View, position: Int, data: RunHonor)
    }
}
