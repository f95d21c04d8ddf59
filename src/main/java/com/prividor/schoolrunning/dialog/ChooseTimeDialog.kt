/*
 * Builds an hour picker and a minute picker in code inside the time layout and reports the chosen
 * pair on confirm. The chained setters only fill fields, so they must be called before the dialog
 * is created, because onCreateDialog reads those fields once. Minutes come from a stepped list, so
 * the minute picker holds list indexes and the confirm handler maps the index back to a minute.
 */
package com.prividor.schoolrunning.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.prividor.schoolrunning.R

/**
 * 选择时、分（dialog_choose_time）。setMinuteType(n) 时分钟按 n 分钟一档（如 3：0、3、6 … 57），
 * 确定后回调所选的时和分
 */
class ChooseTimeDialog : DialogFragment() {
    fun interface OnTimeChooseListener {
        fun onTimeChoose(hourOfDay: Int, minute: Int)
    }

    private var title = ""
    private var minuteStep = 1
    private var curHour = 0
    private var curMinute = 0
    private var okStr = "确定"
    private var cancelStr = "取消"
    private var listener: OnTimeChooseListener? = null

    fun setTitle(title: String): ChooseTimeDialog {
        this.title = title
        return this
    }

    fun setMinuteType(step: Int): ChooseTimeDialog {
        // A step outside 1 to 30 falls back to 1, so the minute list always has at least two
        // entries (a step of 30 gives 0 and 30).
        minuteStep = if (step in 1..30) step else 1
        return this
    }

    fun setCurTime(hour: Int, minute: Int): ChooseTimeDialog {
        curHour = hour
        curMinute = minute
        return this
    }

    fun setOkStr(ok: String): ChooseTimeDialog {
        okStr = ok
        return this
    }

    fun setCancelStr(cancel: String): ChooseTimeDialog {
        cancelStr = cancel
        return this
    }

    fun setOnTimeChooseListener(listener: OnTimeChooseListener): ChooseTimeDialog {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val dialog = Dialog(ctx, R.style.BaseDialogStyle)
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_choose_time, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        val container = view.findViewById<LinearLayout>(R.id.ll_time_choose)

        val hourPicker = NumberPicker(ctx)
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        // An out-of-range hour is clamped; for example, 25 shows as 23.
        hourPicker.value = curHour.coerceIn(0, 23)
        hourPicker.setFormatter { String.format("%02d", it) }

        // Example: a step of 5 gives 0, 5, … 55, which is twelve entries, so the picker range is 0
        // to 11.
        val minutes = (0 until 60 step minuteStep).toList()
        val minutePicker = NumberPicker(ctx)
        minutePicker.minValue = 0
        minutePicker.maxValue = minutes.size - 1
        minutePicker.displayedValues = minutes.map { String.format("%02d", it) }.toTypedArray()
        // Picks the last slot that is not above curMinute: with a step of 5 and minute 17 that is
        // index 3, shown as 15. A negative minute gives -1, which is raised to 0.
        minutePicker.value = minutes.indexOfLast { it <= curMinute }.coerceAtLeast(0)

        val separator = TextView(ctx)
        separator.text = ":"
        container.addView(hourPicker)
        container.addView(separator)
        container.addView(minutePicker)

        view.findViewById<TextView>(R.id.tv_cancel).apply {
            text = cancelStr
            setOnClickListener { dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_confirm).apply {
            text = okStr
            setOnClickListener {
                dismiss()
                // minutePicker.value is an index into minutes, so index 3 with a step of 5 reports
                // minute 15, not 3.
                listener?.onTimeChoose(hourPicker.value, minutes[minutePicker.value])
            }
        }
        dialog.setContentView(view)
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }
}
