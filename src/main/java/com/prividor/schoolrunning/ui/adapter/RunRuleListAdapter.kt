/*
 * Fills a display-only row for each HomeWorkRule. The sex and taskMode codes are mapped to Chinese
 * labels, and the three numeric fields are printed as plain text. There is no click handling.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.databinding.AdapterItemRunRuleBinding

class RunRuleListAdapter :
    BaseBindingAdapter<AdapterItemRunRuleBinding, HomeWorkRule>() {


    override fun convert(
        helper: VBViewHolder<AdapterItemRunRuleBinding>,
        item: HomeWorkRule
    ) {
        with(helper.vb) {
            tvName.text = item.homeworkRuleName
            // 1 and 2 map to the two sex labels; any other value shows "未知".
            tvSex.text = when (item.sex) {
                1 -> "男"
                2 -> "女"
                else -> "未知"
            }
            // Only taskMode 1 shows the distance label; every other value, including 0, shows the
            // time label.
            tvTaskMode.text = when (item.taskMode) {
                1 -> "按距离"
                else -> "按时间"
            }

            // Appending the empty string leaves the toString result unchanged.
            tvMinNumber.text = item.minNumber.toString() + ""
            tvScaleConversion.text = item.scaleConversion.toString() + ""
            tvScaleScore.text = item.scaleScore.toString() + ""

        }
    }


}
