/*
 * Fills one statistics row for each division and facility. The row shows a 1-based index, the
 * counts of total, completed, not completed and untested students, and four rates, each written to
 * two decimals with a percent sign.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.TcItemStatisticsBinding
import com.prividor.tc.bean.TotalScoreStatisticsRpe
import java.text.DecimalFormat

/**
 * 统计主界面适配器
 */
class StaticsAdapter : BaseBindingAdapter<TcItemStatisticsBinding, TotalScoreStatisticsRpe>() {

    override fun convert(helper: VBViewHolder<TcItemStatisticsBinding>, item: TotalScoreStatisticsRpe) {
        val binding = helper.vb
        // Header rows are subtracted so that the first data row is numbered 1 even when headers
        // sit above it.
        val position = helper.layoutPosition - headerLayoutCount

        binding.tvIndex.text = (position + 1).toString()
        binding.tvStatisticsDivision.text = item.key.division
        binding.tvStatisticsFacility.text = item.key.facility
        binding.tvStatisticsTotalNum.text = item.total.toString()
        binding.tvStatisticsCompleted.text = item.completed.toString()
        binding.tvStatisticsNotCompleted.text = item.notCompleted.toString()
        binding.tvStatisticsNoneTest.text = item.noneTest.toString()

        // The "0.00" pattern always keeps two decimals, so 0.5 becomes "0.50".
        val format = DecimalFormat("0.00")
        // A zero total shows "0%" instead of dividing by zero; otherwise 45 completed out of 60
        // gives "75.00%".
        val completeRate = if (item.total == 0) "0" else format.format((item.completed * 100f) / item.total.toFloat())
        binding.tvStatisticsCompleteRate.text = "$completeRate%"

        // The rate fields are fractions, so they are scaled by 100; 0.3 plus 0.25 shows "55.00%".
        val goodRate= format.format((item.liangHaoRate + item.youXiuRate) * 100)
        binding.tvStatisticsGoodRate.text = "$goodRate%"

        // The pass figure adds jiGeRate to the same two rates used for the good figure.
        val pass= format.format((item.liangHaoRate + item.youXiuRate + item.jiGeRate) * 100)
        binding.tvStatisticsJigeRate.text = "$pass%"

        val nopass= format.format((item.buJiGeRate) * 100)
        binding.tvStatisticsBujigeRate.text = "$nopass%"
    }
}
