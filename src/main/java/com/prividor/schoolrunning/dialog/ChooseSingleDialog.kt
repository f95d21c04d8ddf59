/*
 * Lists the name of each ItemChoose in the shared bottom choose dialog and hands the tapped index
 * to the listener.
 */
package com.prividor.schoolrunning.dialog

import com.prividor.schoolrunning.bean.ItemChoose

/**
 * 单选：列出 ItemChoose.name，选中后回调序号
 */
class ChooseSingleDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseSingleDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<ItemChoose>): ChooseSingleDialog {
            val dialog = ChooseSingleDialog()
            dialog.title = title
            dialog.selected = selected
            // One label per item in the same order, so the index passed to the listener addresses
            // list directly.
            dialog.labels = list.map { it.name }
            return dialog
        }
    }
}
