/*
 * Lists task names in the shared bottom choose dialog and hands the tapped index to the listener.
 */
package com.prividor.schoolrunning.dialog

import com.prividor.schoolrunning.bean.PublishTask

/**
 * 单选：列出 任务名称，选中后回调序号
 */
class ChooseTaskDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseTaskDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<PublishTask>): ChooseTaskDialog {
            val dialog = ChooseTaskDialog()
            dialog.title = title
            dialog.selected = selected
            // An empty taskname falls back to classworkName, and to a blank row if that is null,
            // so labels still line up index by index with list.
            dialog.labels = list.map { it.taskname.ifEmpty { it.classworkName ?: "" } }
            return dialog
        }
    }
}
