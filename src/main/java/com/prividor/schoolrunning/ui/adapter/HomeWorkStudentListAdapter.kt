/*
 * Binds one row per student task: name, score badge, target and completed distance and time, a
 * coloured status, the last upload time, and two action links. setType decides whether the score
 * badge is filled in; it is read at bind time, so it belongs before the list binds. Click
 * positions exclude header rows and go to the listener from setOnSlideClickLister, if one is set.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.AdapterHomeWorkStudentItemBinding

class HomeWorkStudentListAdapter : BaseBindingAdapter<AdapterHomeWorkStudentItemBinding, PublishTask>() {

    private var mSlideClickListener: OnSlideClickLister? = null

    /**
     * Only 1 and 2 fill in the score. Any other value, including the default 0, leaves
     * tvStudentScore as the layout or an earlier bind left it.
     */
    private var type = 0

    fun setOnSlideClickLister(listener: OnSlideClickLister) {
        this.mSlideClickListener = listener
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(
        helper: VBViewHolder<AdapterHomeWorkStudentItemBinding>, item: PublishTask
    ) {
        val vb: AdapterHomeWorkStudentItemBinding = helper.vb
        vb.tvStudentName.text = item.studentName
        when (type) {
            1 -> {
                vb.tvStudentScore.visibility = View.VISIBLE
                // A null or empty score shows as unscored on the red background. Otherwise, e.g.
                // taskScore "90" gives 成绩:90分 on green.
                if (item.taskScore == null || item.taskScore!!.isEmpty()) {
                    vb.tvStudentScore.text = "成绩:未评分"
                    vb.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_red)
                } else {
                    vb.tvStudentScore.text = "成绩:" + item.taskScore + "分"
                    vb.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_green)
                }
            }
            // Gives the same output as type 1; the only difference is that visibility is set after
            // the text instead of before it.
            2 -> {
                if (item.taskScore == null || item.taskScore!!.isEmpty()) {
                    vb.tvStudentScore.text = "成绩:未评分"
                    vb.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_red)
                } else {
                    vb.tvStudentScore.text = "成绩:" + item.taskScore + "分"
                    vb.tvStudentScore.setBackgroundResource(R.drawable.text_score_bg_green)
                }
                vb.tvStudentScore.visibility = View.VISIBLE
            }
        }
        // Targets are shown only for gamesType 1; every other type hides the whole target block.
        if (item.gamesType == 1) {
            vb.llTarget.visibility = View.VISIBLE
            vb.tvTargetDistance.text = item.taskDistance.toString() + "m"
            vb.tvTargetTime.text = item.taskTime.toString() + "s"
        } else {
            vb.llTarget.visibility = View.GONE
        }
        vb.tvCompleteDistance.text = item.completeDistance.toString() + "m"
        vb.tvCompleteTime.text = item.completeTime.toString() + "s"
        // The status label comes straight from the item; this code only picks its colour from
        // taskStatus.
        vb.tvHomeWorkState.text = item.taskStatusStr
        // taskStatus is converted with toInt. Statuses 1 and 5 share green, and any value outside
        // 1 to 5 falls back to grey.
        when (item.taskStatus.toInt()) {
            1 -> vb.tvHomeWorkState.setTextColor(
                helper.itemView.context.resources.getColor(R.color.green_19CE20)
            )
            2 -> vb.tvHomeWorkState.setTextColor(
                helper.itemView.context.resources.getColor(R.color.blue)
            )
            3 -> vb.tvHomeWorkState.setTextColor(
                helper.itemView.context.resources.getColor(R.color.black)
            )
            4 -> vb.tvHomeWorkState.setTextColor(
                helper.itemView.context.resources.getColor(R.color.red_F44336)
            )
            5 -> vb.tvHomeWorkState.setTextColor(
                helper.itemView.context.resources.getColor(R.color.green_19CE20)
            )
            else -> vb.tvHomeWorkState.setTextColor(
                helper.itemView.context.resources.getColor(R.color.shallowGrey)
            )
        }
        vb.tvFinishTime.text = item.lastUploadTime
        // The position excludes header rows and is fixed at bind time for both click handlers.
        val i: Int = helper.layoutPosition - headerLayoutCount

        // Both handlers do nothing when no listener has been set.
        vb.tvTransferRecord.setOnClickListener { view: View? ->
            if (mSlideClickListener != null) {
                mSlideClickListener!!.onTransferRecordClick(
                    view!!, i, item
                )
            }
        }
        vb.tvTransfer.setOnClickListener { view: View ->
            mSlideClickListener?.onTransferClick(view, i, item)
        }
    }

    interface OnSlideClickLister {
        fun onTransferRecordClick(view: View, position: Int, data: PublishTask)

        fun onTransferClick(view: View, position: Int, data: PublishTask)
    }
}
