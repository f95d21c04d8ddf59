/*
 * Binds video rows from VideoInfo. Each row shows a cover loaded by Glide, with a default image
 * while loading and on error, plus the name, the size in MB, the duration formatted by StringUtil,
 * the status and the play count. Taps on the play and record views go to the listener set through
 * setOnVideoClickListener.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.databinding.AdapterStudentSubVideoItemBinding
import com.prividor.schoolrunning.utils.StringUtil

class StudentSubVideoAdapter : BaseBindingAdapter<AdapterStudentSubVideoItemBinding, VideoInfo>() {

    private var mVideoClickListener: OnVideoClickLister? = null

    fun setOnVideoClickListener(listener: OnVideoClickLister) {
        this.mVideoClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterStudentSubVideoItemBinding>?, item: VideoInfo?) {
        val vb = helper!!.vb
        item?.run {
            Glide.with(APP.getContext()).load(videoCoverImgUrl).centerCrop().placeholder(R.mipmap.ic_default_video)
                .error(R.mipmap.ic_default_video).into(vb.ivSubVideo)
            vb.tvSubVideoName.text = videoName
            vb.tvVideoSize.text = "大小：${videoSize}MB"
            vb.tvVideoTime.text = "时长：${StringUtil.getMinuteSecondTime(videoTime)}"
            vb.tvSubStatus.text = statusStr
            vb.tvVideoPlayCount.text = recordCount.toString()
            // Only status 3 is shown in green; every other status is shown in red.
            if (status == 3) {
                vb.tvSubStatus.setTextColor(helper.itemView.context.resources.getColor(R.color.green_19CE20))
            } else {
                vb.tvSubStatus.setTextColor(helper.itemView.context.resources.getColor(R.color.red))
            }
            // Data index passed to the callbacks: the layout position minus the header rows, fixed
            // at bind time.
            val selectPosition = helper.layoutPosition - headerLayoutCount
            // Click handlers are attached only when a listener already exists at bind time. Rows
            // bound before the listener is set get no handlers from this bind until they are bound
            // again.
            if (mVideoClickListener != null) {
                vb.tvPlay.setOnClickListener {
                    mVideoClickListener!!.onPlayClick(
                        it, selectPosition, item
                    )
                }
                vb.tvPlayRecord.setOnClickListener {
                    mVideoClickListener!!.onRecordClick(
                        it, selectPosition, item
                    )
                }
            }
        }
    }

    interface OnVideoClickLister {
        fun onPlayClick(view: View?, position: Int, data: VideoInfo)
        fun onRecordClick(view: View?, position: Int, data: VideoInfo?)
    }
}
