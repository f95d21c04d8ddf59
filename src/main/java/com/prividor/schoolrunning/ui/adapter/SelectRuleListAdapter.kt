/*
 * Builds a multi-select list of homework rules in which each row's check icon toggles that item's
 * own mChecked flag. The selection therefore lives in the data objects, not in the adapter. After
 * every toggle the list is redrawn, and onChooseClick receives whether all rules are selected and
 * how many are. toggleSelectAll switches between checking and clearing every rule. Edit and delete
 * taps are forwarded with the row's data-list index, and getSelectedCount and getSelectedList
 * recompute from the data on each call.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.databinding.AdapterSelectRuleListBinding
import java.util.ArrayList

class SelectRuleListAdapter :
    BaseBindingAdapter<AdapterSelectRuleListBinding, HomeWorkRule>() {

    private var mOperateClickListener: OnOperateClickLister? = null
    /**
     * A running tally changed by row toggles and the select helpers. getSelectedCount counts
     * mChecked flags and does not read this field.
     */
    private var mSelectedCount = 0

    fun setOnOperateClickListener(listener: OnOperateClickLister) {
        mOperateClickListener = listener
    }

    override fun convert(
        helper: VBViewHolder<AdapterSelectRuleListBinding>,
        item: HomeWorkRule?
    ) {
        with(helper.vb) {
            item?.let {
                // The data-list index, with header rows removed, captured at bind time for the
                // edit and delete callbacks.
                val i = helper.layoutPosition - headerLayoutCount
                tvRuleName.text = it.homeworkRuleName
                ivSelect.isSelected = it.mChecked
                ivSelect.setOnClickListener {
                    // Flips the flag on the bound item itself, so the change is visible to getData
                    // and getSelectedList.
                    item.mChecked = !item.mChecked
                    // 更新选中数量
                    mSelectedCount += if (item.mChecked) 1 else -1
                    // Redraws every row, then reports the new state. For example, with 3 rules and
                    // 2 already checked, checking the third sends (true, 3).
                    notifyDataSetChanged()
                    mOperateClickListener?.let { listener ->
                        listener?.onChooseClick(isSelectAll(), getSelectedCount())
                    }
                }

                btnEdit.setOnClickListener { view ->
                    mOperateClickListener?.onEditClick(view, i, item)
                }

                btnDelete.setOnClickListener { view ->
                    mOperateClickListener?.onDeleteClick(view, i, item)
                }
            }
        }
    }

    // 全选所有项
    private fun selectAll() {
        // The tally is reset before counting, so calling this again does not double it.
        mSelectedCount = 0
        for (rule in getData()) {
            rule.mChecked = true
            mSelectedCount++
        }
    }

    // 取消全选
    fun deselectAll() {
        // Does not redraw on its own. toggleSelectAll calls notifyDataSetChanged afterwards, and
        // any other caller has to do so itself.
        for (rule in getData()) {
            rule.mChecked = false
        }
        mSelectedCount = 0
    }

    /**
     * An empty list counts as all selected, because the loop finds no unchecked rule and returns
     * true.
     */
    fun isSelectAll(): Boolean {
        for (rule in getData()) {
            if (!rule.mChecked) {
                return false
            }
        }
        return true
    }

    /**
     * With 2 of 3 rules checked, isSelectAll is false, so all three become checked; calling it
     * again clears all three.
     */
    fun toggleSelectAll() {
        if (isSelectAll()) {
            deselectAll()
        } else {
            selectAll()
        }
        notifyDataSetChanged()
    }

    // 获取选中数量
    fun getSelectedCount(): Int {
        // Recounts the flags on every call instead of relying on mSelectedCount.
        return getData().count { it.mChecked }
    }

    fun getSelectedList(): ArrayList<HomeWorkRule> {
        // Returns a new list in data order that holds the same rule objects as the adapter.
        val selectedRules = ArrayList<HomeWorkRule>()
        for (rule in getData()){
            if (rule.mChecked) {
                selectedRules.add(rule)
            }
        }
        return selectedRules
    }

    interface OnOperateClickLister {
        fun onEditClick(view: View, position: Int, data: HomeWorkRule)

        fun onDeleteClick(view: View, position: Int, data: HomeWorkRule)

        fun onChooseClick(isSelectedAll: Boolean, selectedCount: Int);
    }
}
