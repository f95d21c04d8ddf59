/*
 * Binds each ModuleInfo into a list cell, loading its image with Glide and showing its name.
 */
package com.prividor.common.adapter

import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.bean.ModuleInfo
import com.prividor.schoolrunning.databinding.ItemModuleInfoBinding

/**
 * 模块页面
 */
class ModuleAdapter : BaseBindingAdapter<ItemModuleInfoBinding, ModuleInfo>() {

    override fun convert(helper: VBViewHolder<ItemModuleInfoBinding>, item: ModuleInfo?) {
        helper.vb.apply {
            item?.let {
                // The image is center-cropped into itemImage, and the item's defaultImage is shown
                // both while loading and when the load fails.
                Glide.with(APP.getContext()).load(it.imgUrl).centerCrop().placeholder(it.defaultImage)
                    .error(it.defaultImage).into(itemImage)
                itemName.text = it.name
            }
        }
    }
}
