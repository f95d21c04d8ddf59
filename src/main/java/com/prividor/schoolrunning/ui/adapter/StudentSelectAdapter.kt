/*
 * Shows students with a selection toggle. The selection is kept on each StudentInfo's mChecked
 * flag, so it survives row recycling, while mSelectedCount tracks how many are checked. Row taps
 * and toggleSelectAll update both and then redraw every row. After each tap, the listener hears
 * the new all-selected state and the count.
 */
package com.prividor.schoolrunning.ui.adapter

import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.databinding.AdapterStudentSelectItemBinding

class StudentSelectAdapter : BaseBindingAdapter<AdapterStudentSelectItemBinding, StudentInfo>() {

    private var mSelectedCount: Int = 0 //当前选中数量

    private var mChooseClickListener: OnChooseClickLister? = null

    fun setOnChooseClickListener(listener: OnChooseClickLister) {
        this.mChooseClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterStudentSelectItemBinding>?, item: StudentInfo?) {
        val vb = helper!!.vb
        item?.run {
            Glide.with(APP.getContext()).load(pictureUrl).centerCrop().placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar).into(vb.ivStudentHead)

            vb.tvStudentName.text = studentName
            vb.tvStudentCode.text = studentCode
            vb.tvSex.text = sexStr
            vb.tvClass.text = classesName
            vb.ivSelect.isSelected = mChecked

            val selectPosition = helper.layoutPosition - headerLayoutCount
            // Flips the item's flag, moves the count by one and redraws all rows. Only then does
            // it report to the listener, so the listener sees the updated state.
            vb.ivSelect.setOnClickListener {
                mChecked = !mChecked
                mSelectedCount += if (mChecked) 1 else -1
                notifyDataSetChanged()
                mChooseClickListener?.onChooseClick(isSelectAll(), mSelectedCount)
            }
        }
    }

    /**
     * Resets the count before the loop so that it ends equal to the data size; for example, 4
     * students give 4.
     */
    private fun selectAll() {
        mSelectedCount = 0
        data.forEach {
            it.mChecked = true
            mSelectedCount++
        }
    }

    fun deselectAll() {
        data.forEach {
            it.mChecked = false
        }
        mSelectedCount = 0
    }

    /**
     * Stops at the first unchecked item. An empty list returns true, so toggleSelectAll on it goes
     * to deselectAll.
     */
    fun isSelectAll(): Boolean {
        data.forEach {
            if (!it.mChecked) {
                return false
            }
        }
        return true
    }

    fun toggleSelectAll() {
        if (isSelectAll()) {
            deselectAll()
        } else {
            selectAll()
        }
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int {
        return mSelectedCount
    }

    /**
     * Builds a new list of the checked items, in data order, on each call.
     */
    fun getSelectedList(): ArrayList<StudentInfo> {
        return ArrayList<StudentInfo>().apply {
            data.forEach {
                if (it.mChecked) {
                    add(it)
                }
            }
        }
    }

    interface OnChooseClickLister {
        fun onChooseClick(isSelectedAll: Boolean, selectedCount: Int)
    }
}
