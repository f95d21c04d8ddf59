/*
 * Binds each PlanApply into one row of the apply-plan list and passes the row's cancel and delete
 * taps to an OnSlideClickLister. convert sets the text fields first and then decides visibility in
 * two passes. The first pass, on state, controls the cancel and delete buttons. The second pass,
 * on auditState, may hide cancel again and controls the approval rows and the status colour.
 * Because the audit pass runs second, a row with state 0 and auditState 1 ends with delete visible
 * and cancel hidden.
 */
package com.prividor.tc.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemApplyPlanListBinding
import com.prividor.tc.bean.PlanApply

class ApplyPlanListAdapter : BaseBindingAdapter<TcItemApplyPlanListBinding, PlanApply>() {
    /**
     * May be null. The click handlers read it at tap time, so a listener set after binding is
     * still used.
     */
    private var mSlideClickListener: OnSlideClickLister? = null
    fun setOnSlideClickLister(listener: OnSlideClickLister) {
        mSlideClickListener = listener
    }

    override fun convert(helper: VBViewHolder<TcItemApplyPlanListBinding>, item: PlanApply) {
        val vb = helper.vb
        vb.tvApplyCode.text = item.applyCode
        vb.tvCreateTime.text = item.createTime
        // An applyType of 1 labels the row as a deferred-test request, and every other value
        // labels it as an exemption request.
        if (item.applyType == 1) {
            vb.tvApplyType.text = "申请缓测："
        } else {
            vb.tvApplyType.text = "申请免测："
        }
        vb.tvPhysicalItem.text = item.plan
        vb.tvReasons.text = item.applyReason
        // The attachment row shows only for a positive count: 2 shows "2", and 0 hides the row.
        if (item.attachmentsNumber.toInt() > 0) {
            vb.llApplyFile.visibility = View.VISIBLE
            vb.tvAttachmentsNumber.text = item.attachmentsNumber.toString()
        } else {
            vb.llApplyFile.visibility = View.GONE
        }
        if (item.state == 0) {
            vb.tvCancel.visibility = View.VISIBLE
            vb.tvDelete.visibility = View.VISIBLE
        } else {
            vb.tvDelete.visibility = View.GONE
            vb.tvCancel.visibility = View.GONE
        }
        // 0 is not yet audited (green), 3 is revoked (grey), 1 is passed (blue) and 2 is failed
        // (red). Only 1 and 2 reach the branch that shows the approval time and remark.
        if (item.auditState == 0) {
            vb.llApprovalRemark.visibility = View.GONE
            vb.llApprovalTime.visibility = View.GONE
            vb.tvApplyState.text = "未审核"
            vb.tvApplyState.setTextColor(helper.itemView.resources.getColor(R.color.green))
        } else if (item.auditState == 3) {
            vb.tvCancel.visibility = View.GONE
            vb.llApprovalRemark.visibility = View.GONE
            vb.llApprovalTime.visibility = View.GONE
            vb.tvApplyState.text = "已撤销"
            vb.tvApplyState.setTextColor(helper.itemView.resources.getColor(R.color.toastGrey))
        } else {
            vb.tvCancel.visibility = View.GONE
            if (item.auditState == 1) {
                vb.tvApplyState.text = "通过"
                vb.tvApplyState.setTextColor(helper.itemView.resources.getColor(R.color.blue))
            } else if (item.auditState == 2) {
                vb.tvApplyState.text = "不通过"
                vb.tvApplyState.setTextColor(helper.itemView.resources.getColor(R.color.red))
            }
            vb.llApprovalTime.visibility = View.VISIBLE
            vb.llApprovalRemark.visibility = View.VISIBLE
            vb.tvApprovalTime.text = item.auditTime
            vb.tvApprovalRemark.text = item.auditDescription
        }

        // This is the index into the data without headers, so layoutPosition 3 with one header
        // gives 2. It is fixed when the row is bound and is captured by both click handlers.
        val position = helper.layoutPosition - headerLayoutCount

        vb.tvCancel.setOnClickListener(View.OnClickListener { v ->
            if (mSlideClickListener != null) {
                mSlideClickListener!!.onCancelClick(v, position, item)
            }
        })
        vb.tvDelete.setOnClickListener(View.OnClickListener { v ->
            if (mSlideClickListener != null) {
                mSlideClickListener!!.onDeleteClick(v, position, item)
            }
        })
    }

    interface OnSlideClickLister {
        /**
         * 取消 或者 撤销
         * @param view
         * @param position
         * @param data
         */
        fun onCancelClick(view: View, position: Int, data: PlanApply)

        fun onDeleteClick(view: View, position: Int, data: PlanApply)
    }
}
