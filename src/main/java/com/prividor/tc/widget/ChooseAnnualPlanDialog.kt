/*
 * Lets the user pick one annual plan from a list of plan names; the base dialog reports the chosen
 * row through onChoose, which passes it on to the listener as an index into the list given to
 * newInstance.
 */
package com.prividor.tc.widget

import com.prividor.schoolrunning.dialog.BaseChooseDialog
import com.prividor.tc.bean.AnnualPlan

/**
 * 选择体测计划：列出计划名称，选中后回调序号
 */
class ChooseAnnualPlanDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseAnnualPlanDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<AnnualPlan>): ChooseAnnualPlanDialog {
            val dialog = ChooseAnnualPlanDialog()
            dialog.title = title
            dialog.selected = selected
            // A plan without a name shows as an empty row, so indexes still line up with the list.
            dialog.labels = list.map { it.name ?: "" }
            return dialog
        }
    }
}
