/*
 * Binds each BroadCast into a notice row. When setRead has set state to 1, the row shows one
 * action button whose label, colour and callback depend on broadcastReply. Items with
 * broadcastReply 1 get a red reply button that calls onReplyClick. All other items get a blue
 * received button that calls onConfirmClick. With any other state the button is hidden.
 */
package com.prividor.tc.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemNoticeBinding
import com.prividor.tc.bean.BroadCast

class NoticeAdapter : BaseBindingAdapter<TcItemNoticeBinding, BroadCast>() {
    /**
     * This is one read flag for the whole list, and only the value 1 shows the button.
     */
    private var state = 0
    private var mOnReplyConfirmClickLister: OnReplyConfirmClickLister? = null
    /**
     * Only stores the value, so rows already on screen keep their old button until they are bound
     * again.
     */
    fun setRead(state: Int) {
        this.state = state
    }

    fun setOnReplyConfirmClickLister(listener: OnReplyConfirmClickLister) {
        mOnReplyConfirmClickLister = listener
    }

    override fun convert(helper: VBViewHolder<TcItemNoticeBinding>, item: BroadCast) {
        val vb = helper.vb
        vb.tvTitleName.text = item.broadcastName
        vb.tvTitleContent.text = item.broadcastMomo
        vb.tvNoticeTime.text = item.timeStr
        // This is the index without headers, so layoutPosition 4 with one header gives 3. The
        // click handlers capture it, and they read the listener at tap time.
        val position = helper.layoutPosition - headerLayoutCount
        if (item.broadcastReply != 1) {
            // 通知
            if (state == 1) {
                vb.tvReply.visibility = View.VISIBLE
                vb.tvReply.text = "收到"
                vb.tvReply.setTextColor(helper.itemView.resources.getColor(R.color.blue))
                vb.tvReply.setOnClickListener(View.OnClickListener { v ->
                    if (mOnReplyConfirmClickLister != null) {
                        mOnReplyConfirmClickLister!!.onConfirmClick(v, position, item)
                    }
                })
            } else {
                vb.tvReply.visibility = View.GONE
            }
        } else {
            // 广播
            if (state == 1) {
                vb.tvReply.visibility = View.VISIBLE
                vb.tvReply.text = "回复"
                vb.tvReply.setTextColor(helper.itemView.resources.getColor(R.color.red))
                vb.tvReply.setOnClickListener(View.OnClickListener { v ->
                    if (mOnReplyConfirmClickLister != null) {
                        mOnReplyConfirmClickLister!!.onReplyClick(v, position, item)
                    }
                })
            } else {
                vb.tvReply.visibility = View.GONE
            }
        }
    }


    interface OnReplyConfirmClickLister {
        /**
         * 回复
         * @param view
         * @param position
         * @param data
         */
        fun onReplyClick(view: View, position: Int, data: BroadCast?)

        /**
         * 确认收到 // 只有通知应用
         * @param view
         * @param position
         * @param data
         */
        fun onConfirmClick(view: View, position: Int, data: BroadCast?)
    }
}
