/*
 * Lists college names in the shared bottom choose dialog and hands the tapped index to the
 * listener.
 */
package com.prividor.schoolrunning.dialog

import com.prividor.schoolrunning.bean.CollegeInfo

/**
 * 单选：列出 学院名称，选中后回调序号
 */
class ChooseCollegeDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseCollegeDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        // With no listener set, the chosen index goes nowhere.
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<CollegeInfo>): ChooseCollegeDialog {
            val dialog = ChooseCollegeDialog()
            dialog.title = title
            dialog.selected = selected
            // A null collegeName shows as a blank row, which keeps each label at the same index as
            // its CollegeInfo in list.
            dialog.labels = list.map { it.collegeName ?: "" }
            return dialog
        }
    }
}
