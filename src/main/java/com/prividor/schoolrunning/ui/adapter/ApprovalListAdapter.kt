/*
 * Binds one approval request per row, showing the task name, the student name and the request's
 * creation time formatted by TimeUtils. The run type decides which block is shown: a training run
 * shows the target distance and time, and any other type shows the running area and punch type.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.ApprovalInfo
import com.prividor.schoolrunning.databinding.AdapterApprovalListItemBinding
import com.prividor.schoolrunning.utils.TimeUtils

class ApprovalListAdapter : BaseBindingAdapter<AdapterApprovalListItemBinding,ApprovalInfo>() {
    override fun convert(helper: VBViewHolder<AdapterApprovalListItemBinding>, item: ApprovalInfo) {
        helper.vb.apply {
            tvHomeWorkName.text = item.taskname
            tvStudentName.text = item.studentName
            // gamesType 1 is labelled a training run; every other value falls to the check-in run
            // branch.
            if (item.gamesType == 1){
                tvRunningType.text = "训练跑"
                llTarget.visibility = View.VISIBLE
                llRunningArea.visibility = View.GONE
                // Distance is shown with an "m" suffix and time with an "s" suffix, appended
                // straight to the raw values.
                tvTargetDistance.text = "${item.taskDistance}m"
                tvTargetTime.text = "${item.taskTime}s"
            }else{
                tvRunningType.text = "打卡跑"
                llTarget.visibility = View.GONE
                llRunningArea.visibility = View.VISIBLE
                tvRunningAreaName.text = item.runningAreaName
                // The label comes from the item's own getPunchTypeStr.
                tvPunchType.text = item.getPunchTypeStr()
            }
            tvApplyForTime.text = TimeUtils.getTime(item.createTime)
        }
    }
}
