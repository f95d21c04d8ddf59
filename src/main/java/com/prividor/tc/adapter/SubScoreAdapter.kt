/*
 * Binds each SubData to a row with two text views, showing its score text as it is and its result
 * converted to a string, with no coloring or computation.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.TcItemSubScoreBinding
import com.prividor.tc.bean.SubData

/**
 * 成绩列表适配器
 */
class SubScoreAdapter : BaseBindingAdapter<TcItemSubScoreBinding, SubData>() {

    override fun convert(helper: VBViewHolder<TcItemSubScoreBinding>, item: SubData) {
        val binding = helper.vb

        binding.tvScore.text = item.score

      binding.tvResult.text =  item.result.toString()

    }
}
