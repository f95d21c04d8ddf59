/*
 * Lists the given score strings in the shared bottom choose dialog and hands the tapped index to
 * the listener.
 */
package com.prividor.schoolrunning.dialog

/**
 * 单选：列出 分数，选中后回调序号
 */
class ChooseScoreDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseScoreDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<String>): ChooseScoreDialog {
            val dialog = ChooseScoreDialog()
            dialog.title = title
            dialog.selected = selected
            // Labels are the given strings in the same order, so the reported index addresses list
            // directly.
            dialog.labels = list.map { it }
            return dialog
        }
    }
}
