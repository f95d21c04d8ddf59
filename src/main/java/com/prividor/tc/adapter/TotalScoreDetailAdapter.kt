/*
 * Binds one row of a student's per-test score breakdown: the test name, measured value, score,
 * percentage with a percent sign, the result, and the level followed by ">".
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemTotalScoreDetailBinding
import com.prividor.tc.bean.ScoreDetail

/**
 * 学生总成绩查看界面adapter
 */
class TotalScoreDetailAdapter : BaseBindingAdapter<TcItemTotalScoreDetailBinding, ScoreDetail>() {

    override fun convert(helper: VBViewHolder<TcItemTotalScoreDetailBinding>, item: ScoreDetail) {

        val binding = helper.vb

        binding.tvTestName.text = item.testName
        binding.tvValue.text = item.value
        binding.tvScore.text = item.score.toString()
        binding.tvPercentage.text = "${item.percentage}%"

        // When subScore is positive, the result and the extra points are joined with a plus sign,
        // for example "90+5"; otherwise the result is shown alone.
        if (item.subScore > 0){
            binding.tvResult.text = "${item.result}+${item.subScore}"
        }else{
            binding.tvResult.text = item.result
        }

        binding.tvLevel.text = "${item.level}>"

        // Only this exact level string is shown in red; every other level, including an empty one,
        // is shown in blue.
        if (item.level == "不及格") {
            binding.tvLevel.setTextColor(helper.itemView.resources.getColor(R.color.red))
        } else {
            binding.tvLevel.setTextColor(helper.itemView.resources.getColor(R.color.blue))
        }
    }
}
