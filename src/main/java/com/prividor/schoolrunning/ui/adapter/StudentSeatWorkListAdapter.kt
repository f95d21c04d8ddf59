/*
 * Binds practice-task rows from PublishTask items. Taps on the train-time and rule views are
 * forwarded to the listener set through setOnSeatWorkClickLister, together with the row's data
 * index and the item.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.AdapterStudentSeatWorkItemBinding

class StudentSeatWorkListAdapter : BaseBindingAdapter<AdapterStudentSeatWorkItemBinding, PublishTask>() {

    private var mSeatWorkClickLister: OnSeatWorkClickLister? = null

    fun setOnSeatWorkClickLister(listener: OnSeatWorkClickLister) {
        this.mSeatWorkClickLister = listener
    }

    override fun convert(helper: VBViewHolder<AdapterStudentSeatWorkItemBinding>?, item: PublishTask?) {
        val vb = helper!!.vb
        item?.run {
            vb.tvHomeWorkName.text = classworkName
            // The teacher name is shown when present, otherwise the school name; a null score
            // shows a placeholder.
            if (teacherName != null) vb.tvOwner.text = teacherName else vb.tvOwner.text = schoolName
            vb.tvHomeWorkScore.text = taskScore ?: "暂无"
            vb.tvTargetDistance.text = "${taskDistance}m"
            vb.tvFinishCount.text = completeRecordCount.toString()
            vb.tvStartTime.text = startTestTime
            vb.tvFinishTime.text = endTestTime
            // Layout position minus the header count, taken when the row is bound. The lambdas
            // read the listener at tap time, so a listener set later still receives taps.
            val selectPosition = helper.layoutPosition - headerLayoutCount
            vb.tvTrainTime.setOnClickListener { v ->
                mSeatWorkClickLister?.onTrainTimeClick(v, selectPosition, this)
            }
            vb.tvRunningRule.setOnClickListener { v ->
                mSeatWorkClickLister?.onRuleClick(v, selectPosition, this)
            }
        }
    }


    interface OnSeatWorkClickLister {
        fun onTrainTimeClick(view: View?, position: Int, data: PublishTask)
        fun onRuleClick(view: View?, position: Int, data: PublishTask)
    }
}
