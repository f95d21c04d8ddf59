/*
 * Binds each teacher card's icon and label, and forwards taps to an optional listener with the
 * item and its data position. The listener has to be set before the rows are bound, because the
 * click handler is attached only when a listener exists at bind time.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.databinding.TcItemTeacherChooseBinding

/**
 * 教师主页面卡片适配器
 */
class TeacherChooseAdapter : BaseBindingAdapter<TcItemTeacherChooseBinding, AddImagesInfo>() {

  private var mListener: OnClickItemListener? = null

    fun setOnClickItemListener(listener: OnClickItemListener?){

        mListener = listener
    }
    override fun convert(
        helper: VBViewHolder<TcItemTeacherChooseBinding>,
        item: AddImagesInfo
    ) {
        val binding = helper.vb

        // imgUrl is cast to Int and treated as a drawable resource id.
        binding.itemImage.setImageResource(item.imgUrl as Int)
        binding.itemName.text = item.type

        // Header rows are subtracted so that the position passed to the listener indexes the data
        // list from 0.
        val position = helper.layoutPosition - headerLayoutCount

        if (mListener != null){
            helper.itemView.setOnClickListener {

                mListener!!.onClickItem(item, position)
            }
        }
    }

    /**
     * Callback for a tapped card.
     */
    interface OnClickItemListener{

        fun onClickItem(data: AddImagesInfo, position: Int)
    }
}
