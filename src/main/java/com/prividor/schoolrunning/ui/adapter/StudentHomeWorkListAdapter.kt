/*
 * Fills each homework row from a PublishTask through the view binding supplied by
 * BaseBindingAdapter. convert shows either the score or the running-rule link, and picks one of
 * two layouts by gamesType. It colors the status text by taskStatus and wires the rule link to the
 * listener stored by setOnQRCodeClickLister. Each view whose visibility depends on the item is set
 * in both branches, so a recycled row never keeps the previous item's visibility.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.AdapterStudentHomeWorkItemBinding

class StudentHomeWorkListAdapter : BaseBindingAdapter<AdapterStudentHomeWorkItemBinding, PublishTask>() {

    private var mQRCodeClickListener: OnQRCodeClickLister? = null

    fun setOnQRCodeClickLister(listener: OnQRCodeClickLister) {
        this.mQRCodeClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterStudentHomeWorkItemBinding>?, item: PublishTask?) {
        val vb = helper!!.vb
        item?.run {
            vb.tvHomeWorkName.text = taskname
            // A null or empty score hides the score and shows the rule link. A non-empty score is
            // shown with its label and unit, and the link is hidden.
            if (taskScore.isNullOrEmpty()) {
                vb.tvStudentScore.visibility = View.GONE
                vb.tvRunningRule.visibility = View.VISIBLE
            } else {
                vb.tvStudentScore.text = "成绩:${taskScore}分"
                vb.tvStudentScore.visibility = View.VISIBLE
                vb.tvRunningRule.visibility = View.GONE
            }
            vb.tvOwner.text = schoolName
            // A missing upper limit shows a placeholder text instead of the word null. The lower
            // limit on the next line is printed as it is, with an m suffix.
            if (taskDistanceMax == null) vb.tvTargetDistanceMax.text = "暂无" else vb.tvTargetDistanceMax.text =
                "${taskDistanceMax}m"
            vb.tvTargetDistanceMin.text = "${taskDistance}m"
            // gamesType 1 shows the target-time block. Any other value shows the running-area
            // block, with the punch type and check-in method.
            if (gamesType == 1) {
                vb.tvRunningType.text = "训练跑"
                vb.llTargetTime.visibility = View.VISIBLE
                vb.llRunningArea.visibility = View.GONE
                if (taskTimeMax == null) vb.tvTargetTimeMax.text = "暂无" else vb.tvTargetTimeMax.text = "${taskTimeMax}s"
                vb.tvTargetTimeMin.text = "${taskTime}s"
            } else {
                vb.tvRunningType.text = "打卡跑"
                vb.llTargetTime.visibility = View.GONE
                vb.llRunningArea.visibility = View.VISIBLE
                vb.tvRunningAreaName.text = runningAreaName
                vb.tvPunchType.text = "$punchTypeStr($checkInMethodStr)"
            }
            vb.tvCompleteDistance.text = "${completeDistance}m"
            vb.tvCompleteTime.text = "${completeTime}s"
            vb.tvHomeWorkState.text = taskStatusStr

            // States 1 and 5 share one green, while 4 and 6 use two different reds. State 2 also
            // appends the rank to the status text. Any other state falls back to grey.
            when (taskStatus) {
                1 -> vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                2 -> {
                    vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.blue))
                    vb.tvHomeWorkState.text = "$taskStatusStr  排名：$rank"
                }
                3 -> vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.black))
                4 -> vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.red_F44336))
                5 -> vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                6 -> vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.red))
                else -> vb.tvHomeWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.shallowGrey))
            }
            // Computed at bind time and offset by the header count, so it indexes the data list.
            // For example, layout position 3 with one header gives 2.
            val selectPosition = helper.layoutPosition - headerLayoutCount
            vb.tvRunningRule.setOnClickListener { v ->
                mQRCodeClickListener?.onRuleClick(v, selectPosition, this)
            }
            vb.tvFinishTime.text = taskLastfinishTime
            vb.tvTaskMode.text = taskModeStr
        }
    }

    interface OnQRCodeClickLister {
        fun onQRCodeClick(view: View?, position: Int, data: PublishTask?)
        fun onRuleClick(view: View?, position: Int, data: PublishTask)
    }
}
