/*
 * Binds one student's PublishVideoTask in a teacher's per-task student list: name, score badge,
 * coloured status, recorded duration, item progress and last upload time. Every bound view is
 * written on each call, so a recycled row shows only the current student's data.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.databinding.AdapterVideoStudentItemBinding
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils

class TeacherVideoStudentListAdapter : BaseBindingAdapter<AdapterVideoStudentItemBinding, PublishVideoTask>() {
    override fun convert(helper: VBViewHolder<AdapterVideoStudentItemBinding>, item: PublishVideoTask?) {

        val vb = helper.vb;
        item?.let { data ->
            vb.tvStudentName.text = data.studentName
            // The score is written only after lastFinishTime has expired according to
            // TimeUtils.isExpireDate. An empty score shows "未评分" on red and a present score shows
            // on green. Before expiry this bind clears the score view's text and background.
            if (TimeUtils.isExpireDate(data.lastFinishTime)) {
                if(data.taskScore.isNullOrEmpty()) {
                    vb.tvStudentScore.text = "成绩:未评分"
                    vb.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_red)
                }else {
                    vb.tvStudentScore.text = "成绩:" + data.taskScore + "分"
                    vb.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_green)
                }

            } else {
                vb.tvStudentScore.text = ""
                vb.tvStudentScore.background = null
            }
            vb.tvHomeWorkState.text = data.taskStatusStr
            // This follows the same rule as the student list: status 2 is green, 3 is blue and any
            // other value is grey, with the label from taskStatusStr.
            when(data.taskStatus) {
                2 -> {
                    vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20));
                }
                3 -> {
                    vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.blue));
                }
                else -> {
                    vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.shallowGrey));
                }
            }
            // recordTime goes through StringUtil.getMinuteSecondTime, and its result is shown via
            // toString.
            vb.tvRecordTime.text = StringUtil.getMinuteSecondTime(data.recordTime).toString()
            // Completed items over total items, e.g. "2/4".
            vb.tvVideoFinishCount.text = data.itemCompleteTotal.toString()+"/"+data.itemTotal
            // The finish-time view shows lastUploadTime here, while the expiry check above reads
            // lastFinishTime.
            vb.tvFinishTime.text = data.lastUploadTime
        }


    }

}
