/*
 * Shows a bottom-sheet list of labels in a RecyclerView. Subclasses fill title, selected and
 * labels before the dialog is shown and receive the tapped index through onChoose. The row at
 * selected is tinted and scrolled into view. A tap dismisses the dialog and then reports the
 * index, while the cancel text only dismisses.
 */
package com.prividor.schoolrunning.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prividor.schoolrunning.R

/**
 * 底部单选列表（dialog_choose_single）：标题、可预选的一项（-1 为不预选），点选一项后回调其序号并关闭
 */
abstract class BaseChooseDialog : DialogFragment() {
    protected var title: String = ""
    /**
     * Index into labels; a value below 0 skips the first scroll and matches no row, so no row is
     * tinted.
     */
    protected var selected: Int = -1
    protected var labels: List<String> = emptyList()

    protected abstract fun onChoose(position: Int)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BaseDialogStyle)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_choose_single, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = ItemAdapter()
        if (selected >= 0) {
            rv.scrollToPosition(selected)
        }
        dialog.setContentView(view)
        // The window is pinned to the bottom edge at full width and is only as tall as its
        // content.
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are plain TextViews made in code, padded and sized from the wheel dimens, so no
            // item layout is inflated.
            val tv = TextView(parent.context)
            val pad = resources.getDimensionPixelSize(R.dimen.wheel_item_space)
            tv.setPadding(pad, pad, pad, pad)
            tv.gravity = Gravity.CENTER
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.wheel_text_size))
            tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            tv.text = labels[position]
            tv.setTextColor(if (position == selected) resources.getColor(R.color.colorPrimary) else Color.DKGRAY)
            tv.setOnClickListener {
                // adapterPosition is read at tap time instead of using the bound position, and the
                // dialog is dismissed before onChoose runs.
                val index = holder.adapterPosition
                dismiss()
                onChoose(index)
            }
        }

        override fun getItemCount(): Int = labels.size
    }
}
