/*
 * Shows rule groups and their rules in one RecyclerView list with two row layouts, chosen by each
 * item's itemType. Tapping a group row calls the base adapter's expand or collapse at that row's
 * current position, which adds or removes the group's child rows in the data list. convert then
 * draws the arrow from isExpanded again. Rule rows only copy the rule's text fields into their
 * columns.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.Rule
import com.prividor.schoolrunning.bean.RuleGroup
import com.prividor.schoolrunning.databinding.AdapterItemGroupBinding
import com.prividor.schoolrunning.databinding.AdapterItemRuleBinding

/**
 * 课堂规则: one expandable row per rule group (RuleGroup, type 0); a tap opens or closes its rows
 * (Rule, type 1): the column titles first, then the group's conditions.
 */
class SeatWorkRuleAdapter(data: List<MultiItemEntity>) :
    BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    override fun getDefItemViewType(position: Int): Int {
        // The item's own itemType is the view type. The non-null assertion throws if getItem
        // returns null for this position.
        return getItem(position)!!.itemType
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than TYPE_GROUP gets the rule layout.
        val layout = if (viewType == TYPE_GROUP) R.layout.adapter_item_group else R.layout.adapter_item_rule
        return createBaseViewHolder(mLayoutInflater.inflate(layout, parent, false))
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_GROUP -> {
                // A type 0 row must hold a RuleGroup, otherwise the cast throws
                // ClassCastException.
                val group = item as RuleGroup
                val vb = AdapterItemGroupBinding.bind(helper.itemView)
                // sex 1 adds a male tag and sex 2 a female tag to the name. Any other value shows
                // the name alone.
                vb.tvRuleName.text = when (group.sex) {
                    1 -> "${group.classworkRuleName}（男）"
                    2 -> "${group.classworkRuleName}（女）"
                    else -> group.classworkRuleName
                }
                // The arrow is selected while the group is open and unselected while it is closed.
                vb.ivExpand.isSelected = group.isExpanded
                helper.itemView.setOnClickListener {
                    // The position is read at tap time, because opening or closing groups above
                    // this one moves the row.
                    val position = helper.adapterPosition
                    if (group.isExpanded) collapse(position) else expand(position)
                }
            }
            TYPE_RULE -> {
                val rule = item as Rule
                val vb = AdapterItemRuleBinding.bind(helper.itemView)
                vb.tvSeq.text = rule.seq
                vb.tvJudgeStart.text = rule.judgeStart
                vb.tvRangeStart.text = rule.rangeStart
                vb.tvConditions.text = rule.conditions
                vb.tvJudgeEnd.text = rule.judgeEnd
                vb.tvRangeEnd.text = rule.rangeEnd
                vb.tvScore.text = rule.score
            }
        }
    }

    companion object {
        /**
         * These are the itemType values that getDefItemViewType passes through as view types.
         */
        const val TYPE_GROUP = 0
        const val TYPE_RULE = 1
    }
}
