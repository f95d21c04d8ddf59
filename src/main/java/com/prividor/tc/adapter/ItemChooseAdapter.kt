/*
 * Binds each ItemChoose into a sub-score row, showing the item's name in tvScore and its id in
 * tvResult. No listener or state is involved.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.databinding.TcItemSubScoreBinding

class ItemChooseAdapter : BaseBindingAdapter<TcItemSubScoreBinding, ItemChoose>() {
    override fun convert(helper: VBViewHolder<TcItemSubScoreBinding>, item: ItemChoose) {
        val vb = helper.vb
        vb.tvScore.text = item.name
        vb.tvResult.text = item.id
    }
}
