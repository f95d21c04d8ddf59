/*
 * Lists class names in the shared bottom choose dialog and passes the tapped index to the listener
 * set on it.
 */
package com.prividor.schoolrunning.dialog

import com.prividor.schoolrunning.bean.ClassesInfo

/**
 * 单选：列出 班级名称，选中后回调序号
 */
class ChooseClassesDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseClassesDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        /**
         * A null classesName becomes an empty row, so labels match list in size and order and the
         * reported index can be used on list directly.
         */
        fun newInstance(title: String, selected: Int, list: List<ClassesInfo>): ChooseClassesDialog {
            val dialog = ChooseClassesDialog()
            dialog.title = title
            dialog.selected = selected
            dialog.labels = list.map { it.classesName ?: "" }
            return dialog
        }
    }
}
