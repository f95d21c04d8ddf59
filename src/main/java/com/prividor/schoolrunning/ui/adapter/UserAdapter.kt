/*
 * Binds each User into a user row showing name, ID, a coloured review-status label, a sex label,
 * the registration time and a delete button. A delete click reaches the caller only through the
 * listener passed to setOnDeleteClickListener. That listener must be set before rows are bound,
 * because convert attaches the click handler only when one exists.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.User
import com.prividor.schoolrunning.databinding.ItemUserBinding
import com.prividor.schoolrunning.utils.TimeUtils

class UserAdapter : BaseBindingAdapter<ItemUserBinding, User>() {

    private var mDeleteClickListener: OnDeleteClickLister? = null

    /**
     * 删除
     */
    interface OnDeleteClickLister {
        fun onDeleteClick(data: User, position: Int)
    }

    /**
     * 设置监听
     */
    fun setOnDeleteClickListener(listener: OnDeleteClickLister) {
        this.mDeleteClickListener = listener
    }

    override fun convert(helper: VBViewHolder<ItemUserBinding>?, item: User?) {
        val vb = helper!!.vb
        item?.apply {
            // This is the index in the data list, not the row: with one header, layout position 3
            // gives 2. The click handler below keeps this bind-time value.
            val position = helper.layoutPosition - headerLayoutCount
            vb.tvStudentName.text = nickname
            // Status 1 shows pending in green and 3 shows rejected in red. Every other value, such
            // as 2, shows passed in blue.
            when (reviewStatus) {
                //待审核
                1 -> {
                    vb.tvReviewState.text = "待审核"
                    vb.tvReviewState.setTextColor(helper.itemView.resources.getColor(R.color.green_19CE20))
                }
                //未通过
                3 -> {
                    vb.tvReviewState.text = "未通过"
                    vb.tvReviewState.setTextColor(helper.itemView.resources.getColor(R.color.red_F44336))
                }
                //通过
                else -> {
                    vb.tvReviewState.text = "通过"
                    vb.tvReviewState.setTextColor(helper.itemView.resources.getColor(R.color.blue))
                }
            }
            vb.tvUserId.text = userCode
            vb.tvSex.text = when (sex) {
                1 -> "男"
                2 -> "女"
                else -> "未知"
            }
            // A null createTime leaves the field empty. Otherwise the string is parsed to a Long
            // before formatting.
            vb.tvRegisterTime.text = createTime?.let { TimeUtils.getTime(it.toLong()) }

            mDeleteClickListener?.let { listener ->
                vb.tvDelete.setOnClickListener {
                    mDeleteClickListener!!.onDeleteClick(item, position)
                }
            }
        }
    }

}
