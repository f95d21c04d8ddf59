/*
 * Binds each ApprovalInfo into an application list row. Text fields are copied straight from the
 * item, and the status label is coloured by applyForStatus. The image strip appears only when
 * reasonUrl passes StringUtil.isURL, and the remark and audit-time rows appear only for status 2.
 * Taps on the image go to the listener registered through setOnPreviewClickLister. That listener
 * can be set at any time, because the click lambda reads the field only when it fires.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ApprovalInfo
import com.prividor.schoolrunning.databinding.ItemRunApplyListBinding
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils

class RunApplyListAdapter : BaseBindingAdapter<ItemRunApplyListBinding, ApprovalInfo>() {
    /**
     * Null until a listener is registered; while it stays null, image taps do nothing.
     */
    private var mPreviewClickListener: OnPreviewClickLister? = null

    fun setOnPreviewClickLister(listener: OnPreviewClickLister) {
        mPreviewClickListener = listener
    }


    override fun convert(
        helper: VBViewHolder<ItemRunApplyListBinding>,
        item: ApprovalInfo
    ) {
        with(helper.vb) {
            tvApplyCode.text = item.id
            tvCreateTime.text = TimeUtils.getTime(item.createTime)
            tvPhysicalItem.text = item.taskname
            tvReasons.text = item.reason
            tvApplyState.text = item.getApplyForStatusStr()

            // Status 1 gets blue and status 2 gets red; every other value, including unexpected
            // codes, falls through to green.
            when (item.applyForStatus) {
                1 -> tvApplyState.setTextColor(
                    helper.itemView.resources.getColor(
                        R.color.blue
                    )
                )

                2 -> tvApplyState.setTextColor(
                    helper.itemView.resources.getColor(
                        R.color.red
                    )
                )
                else -> tvApplyState.setTextColor(
                    helper.itemView.resources.getColor(
                        R.color.green
                    )
                )
            }

            if (StringUtil.isURL(item.reasonUrl)) {
                llApplyImage.visibility = View.VISIBLE
                // Loads through the application context rather than the row's view. A failed load
                // shows the iv_add_err image instead.
                Glide.with(APP.getContext())
                    .load(item.reasonUrl)
                    .fitCenter()
                    .error(R.mipmap.iv_add_err)
                    .into(ivApplyForImage)

                // This is a data-list index, not the adapter position: with one header, a row at
                // layout position 3 reports index 2. The value is fixed when the row is bound.
                val i = helper.layoutPosition - headerLayoutCount
                ivApplyForImage.setOnClickListener { view ->
                    mPreviewClickListener?.onPreviewClick(view, i, item)
                }
            } else {
                // The strip is hidden explicitly, because a recycled row may still show a previous
                // item's image strip.
                llApplyImage.visibility = View.GONE
            }


            // Both approval rows are toggled together, so they are either both shown or both
            // hidden.
            if (item.applyForStatus == 2) {
                llApprovalRemark.visibility = View.VISIBLE
                tvApprovalRemark.text = item.approvalRemarks
                llApprovalTime.visibility = View.VISIBLE
                tvApprovalTime.text = item.auditTime
            } else {
                llApprovalRemark.visibility = View.GONE
                llApprovalTime.visibility = View.GONE
            }

        }

    }

    interface OnPreviewClickLister {
        fun onPreviewClick(view: View, position: Int, data: ApprovalInfo)
    }

}
