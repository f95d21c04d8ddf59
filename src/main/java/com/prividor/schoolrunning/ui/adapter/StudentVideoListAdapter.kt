/*
 * Binds one PublishVideoTask to each row of the student video task list, filling an
 * AdapterStudentVideoItemBinding from the convert hook that BaseBindingAdapter calls per row.
 * Every view is written on each bind, so a recycled row keeps nothing from the task it showed
 * before. A null item leaves the row untouched.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.databinding.AdapterStudentVideoItemBinding
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils

class StudentVideoListAdapter : BaseBindingAdapter<AdapterStudentVideoItemBinding, PublishVideoTask>() {
    override fun convert(helper: VBViewHolder<AdapterStudentVideoItemBinding>, item: PublishVideoTask?) {

        val vb = helper.vb;
        item?.let { data ->
            vb.tvHomeWorkName.text = data.videoPublishName
            // Visibility is set in both branches because rows are reused: a score hidden for an
            // earlier task must reappear when the new task has one.
            if(data.taskScore.isNullOrEmpty()) {
                vb.tvStudentScore.visibility = View.GONE
            } else {
                vb.tvStudentScore.text = "成绩:" + data.taskScore + "分"
                vb.tvStudentScore.visibility = View.VISIBLE
            }
            vb.tvOwner.text = data.schoolName
            vb.tvHomeWorkState.text = data.taskStatusStr
            // Status 2 colours the label green, 3 blue and any other value grey; the label text
            // itself comes from taskStatusStr.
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

            vb.tvVideoFinishTime.text = StringUtil.getMinuteSecondTime(data.recordTime).toString()
            // Completed items over total items, e.g. 3 of 5 shows "3/5".
            vb.tvVideoFinishCount.text = data.itemCompleteTotal.toString() + "/" + data.itemTotal
            vb.tvFinishTime.text = data.lastFinishTime
            vb.tvCreateTime.text = TimeUtils.getTimeTampYMD(data.createTime)

        }


    }
}
