/*
 * Binds each GraduateScore into the shared score row layout, one field per text view.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.TcItemScoreBinding
import com.prividor.tc.bean.GraduateScore

class GraduateListAdapter : BaseBindingAdapter<TcItemScoreBinding, GraduateScore>() {
    override fun convert(helper: VBViewHolder<TcItemScoreBinding>, item: GraduateScore) {
        val vb = helper.vb
        vb.tvTestName.text = item.gradeName
        vb.tvFormatScore.text = item.total.toString()
        // The fields pair with the views as written here, not by name: rank goes to tvResult and
        // testState goes to tvRank.
        vb.tvResult.text = item.rank
        vb.tvRank.text = item.testState
    }
}
