/*
 * Binds each module tile, showing an icon, its type as the label, and a count badge.
 */
package com.prividor.tc.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.TcItemModuleChooseBinding
import com.prividor.tc.bean.ItemImageNews

/**
 * 教师首页模块选择适配器
 */
class TcModuleChooseAdapter : BaseBindingAdapter<TcItemModuleChooseBinding, ItemImageNews>() {

    override fun convert(
        helper: VBViewHolder<TcItemModuleChooseBinding>,
        item: ItemImageNews
    ) {
        val binding = helper.vb

        // imgUrl is cast to Int and used as a drawable resource id, so items given to this adapter
        // must hold a resource id there.
        binding.itemImage.setImageResource(item.imgUrl as Int)
        binding.itemName.text = item.type

        // The badge appears only for positive counts; zero or a negative count sets it to GONE so
        // it takes no space. Setting both branches keeps recycled tiles correct.
        if (item.count > 0){
            binding.tvNews.visibility = View.VISIBLE
            binding.tvNews.text = item.count.toString()
        }else{
            binding.tvNews.visibility = View.GONE
        }
    }
}
