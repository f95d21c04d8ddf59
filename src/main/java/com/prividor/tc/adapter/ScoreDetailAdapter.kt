/*
 * Binds each RankScore into a detail row. result is turned into text with toString, while level
 * and score are set directly.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.TcItemScoreDetailBinding
import com.prividor.tc.bean.RankScore

class ScoreDetailAdapter : BaseBindingAdapter<TcItemScoreDetailBinding, RankScore>() {
    override fun convert(helper: VBViewHolder<TcItemScoreDetailBinding>, item: RankScore) {
        val vb = helper.vb
        vb.tvLevel.text = item.level
        vb.tvResult.text = item.result.toString()
        vb.tvScore.text = item.score
    }
}
