/*
 * Lists school names in the shared bottom choose dialog and hands the tapped index to the
 * listener.
 */
package com.prividor.schoolrunning.dialog

import com.prividor.schoolrunning.bean.SchoolInfo

/**
 * 单选：列出 学校名称，选中后回调序号
 */
class ChooseSchoolDialog : BaseChooseDialog() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(position: Int)
    }

    private var listener: OnTimeChooseListener? = null

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseSchoolDialog {
        this.listener = listener
        return this
    }

    override fun onChoose(position: Int) {
        listener?.onTimeChoose(position)
    }

    companion object {
        fun newInstance(title: String, selected: Int, list: List<SchoolInfo>): ChooseSchoolDialog {
            val dialog = ChooseSchoolDialog()
            dialog.title = title
            dialog.selected = selected
            // A null schoolName shows as a blank row, so labels keep the size and order of list
            // and the reported index addresses list.
            dialog.labels = list.map { it.schoolName ?: "" }
            return dialog
        }
    }
}
