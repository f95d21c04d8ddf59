package com.prividor.skiprope.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.AdapterCardMatchBinding
import com.prividor.skiprope.bean.Player

/**
 * 卡片显示：每位选手一张卡片（姓名、学号、个数、跳绳状态、电量）
 */
class MatchCardAdapter : BaseBindingAdapter<AdapterCardMatchBinding, Player>() {

    override fun convert(helper: VBViewHolder<AdapterCardMatchBinding>, item: Player?) {
        item ?: return
        helper.vb.apply {
            tvName.text = item.playerName
            tvStudentId.text = item.playerCode
            tvCount.text = item.count.toString()
            tvState.text = MatchRankAdapter.stateText(item)
            tvContent.text = MatchRankAdapter.capacityText(item)
        }
    }
}
