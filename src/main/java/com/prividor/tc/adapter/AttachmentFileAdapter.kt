/*
 * Shows each attachment as an icon or thumbnail beside its file name.
 */
package com.prividor.tc.adapter

import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcItemAttachmentFileBinding
import com.prividor.tc.bean.AttachmentFile

/**
 * 附件文件列表
 */
class AttachmentFileAdapter : BaseBindingAdapter<TcItemAttachmentFileBinding, AttachmentFile>() {
    override fun convert(helper: VBViewHolder<TcItemAttachmentFileBinding>, item: AttachmentFile) {
        val vb = helper.vb
        // The match ignores case and searches the whole path, so ".docx" and ".DOC" also get the
        // document icon. ".doc" is tested before ".pdf".
        if (item.attachmentFilePath.contains(".doc", true)) {
            vb.itemImage.setImageResource(R.mipmap.ic_docx)
        } else if (item.attachmentFilePath.contains(".pdf", true)) {
            vb.itemImage.setImageResource(R.mipmap.ic_pdf)
        } else {
            // Any other path is loaded as an image with the application context, so the load is
            // not tied to an activity's lifecycle. The placeholder shows while loading, and
            // iv_add_err shows on failure.
            Glide.with(APP.getContext())
                .load(item.attachmentFilePath)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.ic_empty_photo)
                .error(R.mipmap.iv_add_err)
                .into(vb.itemImage)
        }
        vb.itemName.text = item.attachmentFileName
    }
}
