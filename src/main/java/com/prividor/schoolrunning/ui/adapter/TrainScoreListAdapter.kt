/*
 * Fills one row per PublishHomeworkTask in a training score list: student name, score badge,
 * optional target distance and time, completed distance and time, status text and last upload
 * time. Whether a score is present picks a red or green badge, gamesType decides whether the
 * target block shows, and taskStatus picks the status colour. Row taps go to an optional
 * OnItemClickListener with the clicked view, the data position and the item.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishHomeworkTask
import com.prividor.schoolrunning.databinding.AdapterTrainScoreItemBinding
import com.prividor.schoolrunning.ui.base.adapter.BaseBindingAdapter
import com.prividor.schoolrunning.ui.base.adapter.VBViewHolder

class TrainScoreListAdapter : BaseBindingAdapter<AdapterTrainScoreItemBinding, PublishHomeworkTask>() {
    private var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun convert(
        helper: VBViewHolder<AdapterTrainScoreItemBinding>?,
        item: PublishHomeworkTask?
    ) {
        val binding = helper!!.vb
        item?.apply {

            binding.tvStudentName.text = studentName

            val scoreStr = taskScore
            // A null or empty score shows the unrated text on a red background; any other string,
            // for example "85", becomes "成绩:85分" on green.
            if (scoreStr == null || scoreStr.isEmpty()) {
                binding.tvStudentScore.text = "成绩:未评分"
                binding.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_red)
            } else {
                binding.tvStudentScore.text = "成绩:"+taskScore + "分"
                binding.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_green)
            }

            // Only gamesType 1 has a target; other types hide the whole target block with GONE so
            // it takes no space.
            if (item.gamesType == 1) {
               binding.llTarget.visibility = View.VISIBLE
                binding.tvTargetDistance.text = taskDistance.toString()+"m"
                binding.tvTargetTime.text = taskTime.toString()+"s"
            } else {
                binding.llTarget.visibility = View.GONE
            }

            binding.tvCompleteDistance.text = "" + item.completeDistance.toString()+"m"
            binding.tvCompleteTime.text = item.completeTime.toString()+"s"

            binding.tvHomeWorkState.text = getTaskStatusStr()
            // Statuses 1 and 5 share green, 4 is red, 3 black, 2 blue, and any other value falls
            // back to shallow grey.
            when (item.taskStatus) {
                1 -> binding.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                5 -> binding.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                4 -> binding.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.red_F44336))
                3 -> binding.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.black))
                2 -> binding.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.blue))
                else -> binding.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.shallowGrey))
            }

            binding.tvFinishTime.text = lastUploadTime

            // Subtracting header rows gives the data-list position, taken when the row is bound.
            val index = helper.layoutPosition - headerLayoutCount
            // The click handler is attached only if a listener was set by bind time.
            mListener?.apply {
                helper.itemView.setOnClickListener { v ->
                    if (mListener != null && mListener != null) {
                        mListener!!.onItemClick(v, index, item)
                    }
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: PublishHomeworkTask)
    }
}
