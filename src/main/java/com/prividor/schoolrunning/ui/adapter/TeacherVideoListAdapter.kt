/*
 * Binds teacher-side PublishVideoTask rows with item count, class, deadline, creation date and
 * completion progress. Delete taps go to an optional OnDeleteClickLister set through
 * setOnDeleteClickListener. With no listener set, tapping delete does nothing.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.databinding.AdapterTeacherVideoItemBinding
import com.prividor.schoolrunning.utils.TimeUtils
import java.text.DecimalFormat

class TeacherVideoListAdapter : BaseBindingAdapter<AdapterTeacherVideoItemBinding, PublishVideoTask>() {

    private var mDeleteClickListener: OnDeleteClickLister? = null

    fun setOnDeleteClickListener(listener: OnDeleteClickLister) {
        this.mDeleteClickListener = listener;
    }

    interface OnDeleteClickLister {
        fun onDeleteClick(view: View, position: Int, data: PublishVideoTask)
    }


    override fun convert(helper: VBViewHolder<AdapterTeacherVideoItemBinding>, item: PublishVideoTask?) {

        val vb = helper.vb;
        item?.let { data ->
            vb.tvHomeWorkName.text = data.videoPublishName
            vb.tvVideoCount.text = data.itemTotal.toString() + "个"
            vb.tvClasses.text = data.classesName
            vb.tvFinishTime.text = data.lastFinishTime
            vb.tvCreateTime.text = TimeUtils.getTimeTampYMD(data.createTime)
            vb.tvTotalCount.text = data.attendTotal.toString()
            vb.tvFinishCount.text = data.completeTotal.toString()
            // The bar's max is attendTotal and its progress is completeTotal, matching the two
            // counts shown beside it.
            vb.progressCount.max = data.attendTotal
            vb.progressCount.progress = data.completeTotal


            var percentStr = "0"
            val df = DecimalFormat("0.00")
            // The guard avoids a float division by zero. For example, 1 of 3 gives 33.333… and
            // prints "33.33%", while zero attendees print "0%".
            if (data.attendTotal !=0 ) {
                percentStr = df.format((data.completeTotal * 100f) / data.attendTotal)
            }
            vb.tvPercentCount.text = percentStr + "%"

            // Subtracting headerLayoutCount turns the layout position into a data index, which is
            // fixed at bind time inside the click lambda.
            val position = helper.layoutPosition - headerLayoutCount
            vb.tvDelete.setOnClickListener {
                if (mDeleteClickListener != null && mDeleteClickListener != null)
                    mDeleteClickListener?.onDeleteClick(
                        it,
                        position, data
                    )
            }

        }


    }
}
