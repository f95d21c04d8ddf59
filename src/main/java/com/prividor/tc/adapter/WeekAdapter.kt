/*
 * Shows a strip of days, each with month-day and weekday text, and highlights one chosen day.
 * chooseItem stores the item at a position and redraws every row. convert then compares each item
 * with the stored one to pick either a green background with white text or a white background with
 * black text.
 */
package com.prividor.tc.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemWeekdayBinding
import com.prividor.tc.bean.WeekDay

class WeekAdapter : BaseBindingAdapter<TcItemWeekdayBinding, WeekDay>() {

    /**
     * Stays null until chooseItem is first called, so no day starts highlighted; only the adapter
     * itself can change it.
     */
    var chooseItem: WeekDay? = null
        private set

    override fun convert(
        helper: VBViewHolder<TcItemWeekdayBinding>,
        item: WeekDay
    ) {
        val binding = helper.vb

        binding.tvDay.text = item.monthDay
        binding.tvWeek.text = item.getWeekStr()

        // The match uses ==, so it follows WeekDay's equals.
        if (item == chooseItem){

            binding.llWeek.background = helper.itemView.resources.getDrawable(R.drawable.button_bg_green)
            binding.tvDay.setTextColor(helper.itemView.resources.getColor(R.color.white))
            binding.tvWeek.setTextColor(helper.itemView.resources.getColor(R.color.white))
        }else{
            binding.llWeek.background = helper.itemView.resources.getDrawable(R.drawable.button_bg_white)
            binding.tvDay.setTextColor(helper.itemView.resources.getColor(R.color.black))
            binding.tvWeek.setTextColor(helper.itemView.resources.getColor(R.color.black))
        }
    }

    fun chooseItem(position: Int) {

        // getItem receives the position as it is, so callers pass an index into the data list.
        chooseItem = getItem(position)

        // A full refresh also repaints the day that was highlighted before, so only one day stays
        // highlighted.
        notifyDataSetChanged()
    }
}
