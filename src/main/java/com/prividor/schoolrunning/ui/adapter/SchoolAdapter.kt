/*
 * Shows a single-choice list of schools. chooseItem(position) records the chosen SchoolCS and
 * redraws every row, and convert checks a row only when its item equals the recorded one.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.databinding.ItemListChooseBinding
import com.prividor.tc.bean.SchoolCS

class SchoolAdapter : BaseBindingAdapter<ItemListChooseBinding, SchoolCS>() {


    /**
     * Null until chooseItem is first called, so no row is checked at first.
     */
    private var chooseItem :SchoolCS? = null

    override fun convert(
        helper: VBViewHolder<ItemListChooseBinding>,
        item: SchoolCS
    ) {
        with(helper.vb) {
            tvName.text = item.name
            // The comparison uses equals, so any item equal to the chosen one is checked as well.
            iconChoose.isChecked = chooseItem?.let { item == it } ?: false
        }
    }

    /**
     * 选中指定位置的学校
     */
    fun chooseItem(position: Int) {
        chooseItem = getItem(position)
        // A full redraw is needed because the previously checked row must be cleared as well as
        // the new one set.
        notifyDataSetChanged()
    }

}
