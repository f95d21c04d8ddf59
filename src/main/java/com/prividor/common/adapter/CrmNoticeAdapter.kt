/*
 * Binds each CrmNotice into a notice row, filling the title, content and formatted time views from
 * the item.
 */
package com.prividor.common.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.notice.CrmNotice
import com.prividor.schoolrunning.databinding.CrmItemNoticeBinding

class CrmNoticeAdapter : BaseBindingAdapter<CrmItemNoticeBinding, CrmNotice>() {

    override fun convert(helper: VBViewHolder<CrmItemNoticeBinding>, item: CrmNotice?) {
        helper.vb.apply {
            // A null item leaves the row's views as they were, so a recycled holder keeps its
            // previous text.
            item?.let {
                tvTitleName.text = it.title
                tvTitleContent.text = it.content
                tvNoticeTime.text = it.getTimeStr()
            }
        }
    }
}
