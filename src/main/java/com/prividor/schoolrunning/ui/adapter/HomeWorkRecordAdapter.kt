/*
 * Binds running records to list rows and marks each run as normal or abnormal against the speed
 * bounds stored by setTargetSpeed. It shows speeds, distance and time with their units, plus a
 * status line whose meaning depends on gamesType. convert reads the bounds at bind time, so
 * setTargetSpeed has to run before the rows bind, or the list has to be refreshed afterwards.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.databinding.AdapterHomeWorkItemBinding
import com.prividor.schoolrunning.utils.TimeUtils

class HomeWorkRecordAdapter() :
    BaseBindingAdapter<AdapterHomeWorkItemBinding, RunningRecordInfo>() {
    /**
     * Both bounds start at 0, so until setTargetSpeed runs, any record whose maxSpeed is above 0
     * is flagged as abnormal.
     */
    private var maxSpeed = 0f
    private var minSpeed = 0f
    /**
     * Only stores the bounds; rows that are already bound keep their old label until they are
     * bound again.
     */
    fun setTargetSpeed(targetMaxSpeed: Float, targetMinSpeed: Float) {
        this.maxSpeed = targetMaxSpeed
        this.minSpeed = targetMinSpeed
    }

    override fun convert(
        helper: VBViewHolder<AdapterHomeWorkItemBinding>,
        item: RunningRecordInfo
    ) {
        val vb: AdapterHomeWorkItemBinding = helper.vb
        vb.tvStartTime.text = TimeUtils.getTime(item.createTime.toLong())
        //预设的体育课项目最大速度或者最小速度，比跑步的最大速度或者最小速度， 要是超出预设的就是非法跑  正常在设的区间才是正常跑
        if (item.maxSpeed > maxSpeed || item.minSpeed < minSpeed) {
            // Both ends of the range are allowed. For example, with bounds max 5 and min 2, a run
            // with max 6 or min 1.5 is abnormal, while a run with max 5 and min 2 is normal.
            vb.tvWorkState.text = "非正常跑"
            vb.tvWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.red_F44336))
        } else {
            vb.tvWorkState.text = "正常跑"
            vb.tvWorkState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
        }
        vb.tvAveSpeed.text = item.aveSpeed.toString() + "m/s"
        vb.tvMaxSpeed.text = item.maxSpeed.toString() + "m/s"
        vb.tvMinSpeed.text = item.minSpeed.toString() + "m/s"
        vb.tvCompleteDistance.text = item.playDistance.toString() + "m"
        vb.tvCompleteTime.text = item.playTime.toString() + "s"
        // gamesType 2 always shows the title row and maps playStatus to a completion label. Every
        // other type shows the title row only when remark is non-empty, and then shows the remark
        // itself.
        if (item.gamesType == 2) {
            vb.tvTitle.visibility = View.VISIBLE
            when (item.playStatus) {
                2 -> {
                    vb.tvSignInState.text = "已完成"
                    vb.tvSignInState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                }
                //无效
                7 -> {
                    // The remark is added in parentheses whenever it is non-null, so an empty
                    // remark still produces the brackets, e.g. 无效（）.
                    if (item.remark != null) {
                        vb.tvSignInState.text = "无效（" + item.remark + "）"
                    } else {
                        vb.tvSignInState.text = "无效"
                    }
                    vb.tvSignInState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                }
                //中途退出
                6 -> {
                    if (item.remark != null) {
                        vb.tvSignInState.text = "中途退出（" + item.remark + "）"
                    } else {
                        vb.tvSignInState.text = "中途退出"
                    }
                    vb.tvSignInState.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
                }

                else -> {
                    // Any playStatus other than 2, 6 or 7 counts as not completed, and it is the
                    // only gamesType 2 case drawn in red.
                    if (item.remark != null) {
                        vb.tvSignInState.setText("未完成（" + item.remark + "）")
                    } else {
                        vb.tvSignInState.setText("未完成")
                    }
                    vb.tvSignInState.setTextColor(helper.itemView.context.resources.getColor(R.color.red_F44336))
                }
            }
        } else if (item.remark == null || item.remark!!.isEmpty()) {
            vb.tvTitle.visibility = View.GONE
        } else {
            vb.tvTitle.visibility = View.VISIBLE
            // Only this branch sets tvTitle's text; the gamesType 2 branch just makes the title
            // visible.
            vb.tvTitle.text = "备注："
            vb.tvSignInState.text = item.remark
            vb.tvSignInState.setTextColor(helper.itemView.context.resources.getColor(R.color.red_F44336))
        }
    }
}
