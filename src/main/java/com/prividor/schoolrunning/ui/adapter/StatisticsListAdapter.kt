/*
 * Binds ranking rows for RunStatistics. Ranks 1 to 3 replace the number text with a gold, silver
 * or copper medal image, and any other rank shows the number itself. Each row then shows the
 * student name, the total distance in kilometres, and the run count with total hours.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RunStatistics
import com.prividor.schoolrunning.databinding.ItemStatisticsListBinding
import com.prividor.schoolrunning.utils.StringUtil

class StatisticsListAdapter :
    BaseBindingAdapter<ItemStatisticsListBinding, RunStatistics>() {

    override fun convert(
        helper: VBViewHolder<ItemStatisticsListBinding>,
        item: RunStatistics?
    ) {
        with(helper.vb) {
            // A null item leaves the row's views as they were.
            item?.let {
                // Every branch sets the visibility of both views, so a recycled row never shows a
                // medal and a number at the same time.
                when (it.rank) {
                    1 -> {
                        tvRanking.visibility = View.GONE
                        ivMedal.visibility = View.VISIBLE
                        ivMedal.setBackgroundResource(R.mipmap.icon_gold)
                    }

                    2 -> {
                        tvRanking.visibility = View.GONE
                        ivMedal.visibility = View.VISIBLE
                        ivMedal.setBackgroundResource(R.mipmap.icon_silver)
                    }

                    3 -> {
                        tvRanking.visibility = View.GONE
                        ivMedal.visibility = View.VISIBLE
                        ivMedal.setBackgroundResource(R.mipmap.icon_copper)
                    }

                    else -> {
                        ivMedal.visibility = View.GONE
                        tvRanking.visibility = View.VISIBLE
                        // Any rank other than 1 to 3, including 0 or a negative value, lands here
                        // and is printed as it is.
                        tvRanking.text = it.rank.toString()
                    }
                }

                tvUsername.text = it.studentName
                tvCompleteDistance.text = StringUtil.meterToKilometre(it.playDistanceTotal.toLong())
                // The count and hours go into one sentence: numberTotal 12 gives "累计 12 次，共 X 小时",
                // where X is the StringUtil.getHours result for playTimeTotal.
                tvRecordCount.text =
                    "累计 ${it.numberTotal} 次，共 ${StringUtil.getHours(it.playTimeTotal)} 小时"
            }
        }
    }

}
