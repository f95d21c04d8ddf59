/*
 * Lets the user pick one single-item application from a list of names; the base dialog reports the
 * chosen row through onChoose, and the listener gets that row's index into the list passed to
 * newInstance.
 */
package com.prividor.tc.widget

import com.prividor.schoolrunning.dialog.BaseChooseDialog
import com.prividor.tc.bean.SingleApply

/**
 * 选择免测项目：列出项目名称，选中后回调序号
 */
class ChooseApplyDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseApplyDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<SingleApply>): ChooseApplyDialog {
            val dialog = ChooseApplyDialog()
            dialog.title = title
            // selected is an index into the same list.
            dialog.selected = selected
            dialog.labels = list.map { it.name }
            return dialog
        }
    }
}
