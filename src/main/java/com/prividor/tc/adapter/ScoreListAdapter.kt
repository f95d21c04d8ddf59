/*
 * Binds each Score to one list row, showing the test name, the formatted score, a result computed
 * from two fields, and the rank. It then colors all four texts red when the rank is one of three
 * flagged strings, and black otherwise.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemScoreBinding
import com.prividor.tc.bean.Score

/**
 * 成绩列表适配器
 */
class ScoreListAdapter : BaseBindingAdapter<TcItemScoreBinding, Score>() {

    override fun convert(helper: VBViewHolder<TcItemScoreBinding>, item: Score) {
        val binding = helper.vb

        binding.tvTestName.text = item.testName
        binding.tvFormatScore.text = item.formatScore
        // Both values are converted to floats and summed, so a result of 80 with jiafen 5 shows
        // "85.0".
        binding.tvResult.text = item.result.toFloat().plus(item.jiafen.toFloat()).toString()
        binding.tvRank.text = item.rank

        // Only these three exact rank strings turn the row red; any other rank, including an empty
        // one, falls to black. Both branches set every color so that a recycled row never keeps
        // red from an earlier item.
        if (item.rank == "不及格" || item.rank == "未测试" || item.rank == "肥胖") {
            binding.tvTestName.setTextColor(helper.itemView.resources.getColor(R.color.red))
            binding.tvFormatScore.setTextColor(helper.itemView.resources.getColor(R.color.red))
            binding.tvResult.setTextColor(helper.itemView.resources.getColor(R.color.red))
            binding.tvRank.setTextColor(helper.itemView.resources.getColor(R.color.red))
        } else {
            binding.tvTestName.setTextColor(helper.itemView.resources.getColor(R.color.black))
            binding.tvFormatScore.setTextColor(helper.itemView.resources.getColor(R.color.black))
            binding.tvResult.setTextColor(helper.itemView.resources.getColor(R.color.black))
            binding.tvRank.setTextColor(helper.itemView.resources.getColor(R.color.black))
        }
    }
}
