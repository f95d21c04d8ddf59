/*
 * Binds each VideoInfo into a selectable video row with its cover, name, format, size, duration
 * and a select icon. The icon's selected state is read from the item's mChecked flag. Taps on the
 * icon are only reported, with the view, list index and item, to the listener passed to
 * setOnChooseClickListener. This adapter never changes mChecked, so a new selection appears only
 * after the caller rebinds the row.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.databinding.AdapterVideoListItemBinding
import com.prividor.schoolrunning.utils.StringUtil

class VideoListAdapter : BaseBindingAdapter<AdapterVideoListItemBinding, VideoInfo>() {
    private var mChooseClickListener: OnChooseClickLister? = null

    /**
     * 选择
     */
    interface OnChooseClickLister {
        fun onChooseClick(view: View, position: Int, data: VideoInfo)
    }

    /**
     * 设置监听
     */
    fun setOnChooseClickListener(listener: OnChooseClickLister) {
        this.mChooseClickListener = listener
    }

    override fun convert(helper: VBViewHolder<AdapterVideoListItemBinding>?, item: VideoInfo?) {
        val vb = helper!!.vb
        item?.apply {
            Glide.with(APP.getContext())
                .load(videoCoverImgUrl)
                .centerCrop()
                .placeholder(R.mipmap.ic_default_video)
                .error(R.mipmap.ic_default_video)
                .into(vb.ivSubVideo)
            vb.tvVideoName.text = videoName
            vb.tvVideoFormat.text = videoSuffix.toString()
            // The size is shown as stored with a unit appended, so 12 becomes "12MB".
            vb.tvVideoSize.text = "${videoSize}MB"
            vb.tvVideoTime.text = StringUtil.getMinuteSecondTime(videoTime).toString()
            vb.ivSelect.isSelected = item.mChecked

            // Layout position minus the header count gives the data index, which the click handler
            // keeps from bind time.
            var position = helper.layoutPosition - headerLayoutCount
            vb.ivSelect.setOnClickListener {
                if (mChooseClickListener != null) {
                    mChooseClickListener?.onChooseClick(it, position, item)
                }
            }
        }
    }
}
