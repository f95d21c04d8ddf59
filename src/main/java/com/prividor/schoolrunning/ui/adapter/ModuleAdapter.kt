/*
 * Binds each AddImagesInfo to an ItemModuleBinding row, showing its image and type text, and
 * passes row taps with the item and its data position to an optional OnClickItemListener.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.databinding.ItemModuleBinding
import com.prividor.schoolrunning.ui.base.adapter.BaseBindingAdapter
import com.prividor.schoolrunning.ui.base.adapter.VBViewHolder

class ModuleAdapter : BaseBindingAdapter<ItemModuleBinding, AddImagesInfo>() {
    private var mListener: OnClickItemListener? = null

    fun setOnClickItemListener(listener: OnClickItemListener?) {
        mListener = listener
    }

    override fun convert(
        helper: VBViewHolder<ItemModuleBinding>?,
        item: AddImagesInfo?
    ) {
        val binding = helper!!.vb
        item?.apply {
            // imgUrl must hold an Int resource id here.
            binding.itemImage.setImageResource(imgUrl as Int)
            binding.itemName.setText(type)
            // Header rows are subtracted so the index is the item's position in the data list,
            // taken when the row is bound.
            val index = helper.layoutPosition - headerLayoutCount
            mListener?.apply {
                helper.itemView.setOnClickListener {
                    mListener!!.onClickItem(item, index)
                }
            }
        }
    }

    interface OnClickItemListener {
        fun onClickItem(data: AddImagesInfo, position: Int)
    }
}
