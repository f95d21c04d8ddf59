/*
 * Binds teacher-side PublishTask rows and reports row actions to the hosting screen through two
 * optional listeners set after construction. convert fills the targets and picks one of two
 * layouts by gamesType. It then shows completion progress and wires the delete, edit, rule and
 * QR-code views. Each click passes the view, the row's data index and the bound task; an unset
 * listener makes the click do nothing.
 */
package com.prividor.schoolrunning.ui.adapter

import android.text.Html
import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.AdapterTeacherHomeWorkItemBinding
import com.prividor.schoolrunning.utils.TimeUtils
import java.text.DecimalFormat

class TeacherHomeWorkListAdapter : BaseBindingAdapter<AdapterTeacherHomeWorkItemBinding, PublishTask>() {

    /**
     * Read inside the click lambdas at tap time, so it can be set after rows are already bound.
     */
    private var mSlideClickListener: OnSlideClickLister? = null

    fun setOnSlideClickLister(listener: OnSlideClickLister) {
        this.mSlideClickListener = listener;
    }

    private var mQRCodeClickListener: OnQRCodeClickLister? = null

    fun setOnQRCodeClickLister(listener: OnQRCodeClickLister) {
        this.mQRCodeClickListener = listener;
    }

    interface OnSlideClickLister {
        fun onDeleteClick(view: View, position: Int, data: PublishTask)
        fun onEditClick(view: View, position: Int, data: PublishTask)
        fun onRuleClick(view: View, position: Int, data: PublishTask)
    }

    interface OnQRCodeClickLister {
        fun onQRCodeClick(view: View, position: Int, data: PublishTask)
    }



    override fun convert(helper: VBViewHolder<AdapterTeacherHomeWorkItemBinding>, item: PublishTask?) {

        val vb = helper.vb;
        item?.let { data ->
            vb.tvHomeWorkName.text = data.taskname
            vb.tvMajor.text = data.schoolName
            vb.tvClasses.text = data.classesName
            vb.tvTargetMaxSpeed.text = data.maxSpeed.toString() + "m/s"
            vb.tvTargetMinSpeed.text = data.minSpeed.toString() + "m/s"
            // A missing upper distance shows "暂无" instead of a number, while the lower bound is
            // always printed with an "m" suffix.
            if(data.taskDistanceMax == null) {
                vb.tvTargetDistanceMax.text = "暂无"
            } else {
                vb.tvTargetDistanceMax.text = data.taskDistanceMax.toString() + "m"
            }
            vb.tvTargetDistanceMin.text = data.taskDistance.toString() + "m"
            // gamesType 1 shows the time block and hides the running-area block, and any other
            // value does the reverse. Both visibilities are set on every bind because rows are
            // recycled.
            if (data.gamesType == 1) {
                vb.tvRunningType.text = "训练跑"
                vb.llTargetTime.visibility = View.VISIBLE
                vb.llRunningArea.visibility = View.GONE

                if(data.taskTimeMax == null) {
                    vb.tvTargetTimeMax.text = "暂无"
                } else {
                    vb.tvTargetTimeMax.text = data.taskTimeMax.toString() + "s"
                }
                vb.tvTargetTimeMin.text = data.taskTime.toString() +"s"
            }else {
                vb.tvRunningType.text = "打卡跑"
                vb.llTargetTime.visibility = View.GONE
                vb.llRunningArea.visibility = View.VISIBLE
                vb.tvRunningAreaName.text = data.runningAreaName
                // Only checkInMethod 4 gets the HTML-coloured method label and a QR-code tap
                // handler.
                if(data.checkInMethod != null && data.checkInMethod == 4) {
                    val htmlString = data.punchTypeStr + "<font color='#215Fff'>(" + data.checkInMethodStr + ")"
                    vb.tvPunchType.text = Html.fromHtml(htmlString)
                    val position = helper.layoutPosition - headerLayoutCount
                    vb.tvPunchType.setOnClickListener {
                        mQRCodeClickListener?.onQRCodeClick(it, position, data)
                    }
                }else {
                    vb.tvPunchType.text = data.punchTypeStr + "(" + data.checkInMethodStr + ")"
                    // Clears a handler left by a recycled QR row. setOnClickListener marks the
                    // view clickable even when given null, so the flag is reset after it.
                    vb.tvPunchType.setOnClickListener(null)
                    vb.tvPunchType.isClickable = false
                }

            }
            vb.tvFinishTime.text = data.taskLastfinishTime
            vb.tvCreateTime.text = TimeUtils.getTimeTampYMD(data.createTime)
            vb.tvTotalCount.text = data.attendTotal.toString()
            vb.tvFinishCount.text = data.completeTotal.toString()
            vb.progressCount.max = data.attendTotal
            vb.progressCount.progress = data.completeTotal
            var percentStr = "0"
            val df = DecimalFormat("0.00")
            // The division is done in float, so a zero attendTotal would give NaN or Infinity; the
            // guard keeps "0". For example, 7 of 9 gives 77.777…, which "0.00" prints as "77.78".
            if (data.attendTotal !=0 ) {
                percentStr = df.format((data.completeTotal * 100f) / data.attendTotal)
            }
            vb.tvPercentCount.text = percentStr + "%"

            // Header rows are subtracted to give an index into the data list, and that index is
            // captured when the row is bound.
            val position = helper.layoutPosition - headerLayoutCount
            vb.tvDelete.setOnClickListener {
                mSlideClickListener?.onDeleteClick(it, position, data)
            }
            vb.tvEdit.setOnClickListener {
                mSlideClickListener?.onEditClick(it, position, data)
            }
            vb.tvRule.setOnClickListener {
                mSlideClickListener?.onRuleClick(it, position, data)
            }
        }


    }
}
