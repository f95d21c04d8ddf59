/*
 * Lists chosen students, each row showing a one-based row number, the student's name and code, and
 * a delete action. Tapping the delete action passes the view, the data position and the student to
 * the registered OnDeleteClickLister; removing the row is left to that listener.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.databinding.AdapterChooseStudentItemBinding

class ChooseStudentAdapter : BaseBindingAdapter<AdapterChooseStudentItemBinding, StudentInfo>() {
    private var mDeleteClickListener: OnDeleteClickLister? = null
    fun setOnDeleteClickListener(listener: OnDeleteClickLister) {
        mDeleteClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterChooseStudentItemBinding>, item: StudentInfo) {
        val mBinding = helper.vb
        // Subtracting the header count gives the index into data, so the first data row is 0 and
        // shows as 1.
        val i = helper.layoutPosition - headerLayoutCount
        mBinding.tvIndex.text = (i + 1).toString()
        mBinding.tvName.text = item.studentName
        mBinding.tvCode.text = item.studentCode
        // The listener receives the position captured at bind time, which stays the same until the
        // row is bound again.
        mBinding.tvOperate.setOnClickListener { v -> mDeleteClickListener?.onDeleteClick(v, i, item) }
    }

    interface OnDeleteClickLister {
        fun onDeleteClick(view: View, position: Int, data: StudentInfo)
    }
}
