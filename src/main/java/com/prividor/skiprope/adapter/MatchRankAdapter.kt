package com.prividor.skiprope.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.AdapterRankMatchBinding
import com.prividor.skiprope.bean.Player

/**
 * 排行榜显示：按个数排好序的选手列表，名次即行号
 */
class MatchRankAdapter : BaseBindingAdapter<AdapterRankMatchBinding, Player>() {

    override fun convert(helper: VBViewHolder<AdapterRankMatchBinding>, item: Player?) {
        item ?: return
        helper.vb.apply {
            tvRank.text = (helper.layoutPosition - headerLayoutCount + 1).toString()
            tvPlayerName.text = item.playerName
            tvRopeCode.text = item.deviceSort.toString()
            tvCount.text = item.count.toString()
            tvState.text = stateText(item)
            tvCapacity.text = capacityText(item)
        }
    }

    companion object {
        /** 跳绳状态: connected and state as the gateway pushes them (see MatchWebSocketClient) */
        fun stateText(item: Player): String = when {
            !item.isConnect -> "未连接"
            item.state == 1 -> "已结束"
            item.time != 0 -> "计数中"
            else -> "已就绪"
        }

        fun capacityText(item: Player): String = item.capacity?.let { "电量$it%" } ?: ""
    }
}
