/*
 * Binds each AddImagesInfo to an image and a caption, using imgUrl as a drawable resource id and
 * type as the text.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.databinding.ItemModuleRunMyBinding

class ModuleRunMyAdapter : BaseBindingAdapter<ItemModuleRunMyBinding, AddImagesInfo>() {
    override fun convert(
        helper: VBViewHolder<ItemModuleRunMyBinding>,
        item: AddImagesInfo
    ) {
        val vb: ItemModuleRunMyBinding = helper.vb
        // imgUrl has to hold an Int resource id here; any other value makes the cast throw.
        vb.itemImage.setImageResource(item.imgUrl as Int)
        vb.itemName.text = item.type
    }
}
