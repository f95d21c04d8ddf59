/*
 * Binds each play-record VideoInfo into a check-in row showing a fixed success status, the
 * recorded duration and the check-in time. All rows share one cover URL held by the adapter, so
 * setVideoCoverImgUrl should be called before rows are bound. Rows already bound keep their old
 * image until they are rebound.
 */
package com.prividor.schoolrunning.ui.adapter

import com.bumptech.glide.Glide
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.databinding.AdapterVideoPlayRecordItemBinding
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils

class VideoPlayRecordAdapter : BaseBindingAdapter<AdapterVideoPlayRecordItemBinding, VideoInfo>() {
    private var videoCoverImgUrl = ""
    fun setVideoCoverImgUrl(url: String) {
        videoCoverImgUrl = url
    }
    override fun convert(helper: VBViewHolder<AdapterVideoPlayRecordItemBinding>?, item: VideoInfo?) {
        val vb = helper!!.vb
        item?.apply {
            // Cover comes from the adapter, not from the record item
            Glide.with(APP.getContext())
                .load(this@VideoPlayRecordAdapter.videoCoverImgUrl)
                .centerCrop()
                .placeholder(R.mipmap.ic_default_video)
                .error(R.mipmap.ic_default_video)
                .into(vb.ivSubVideo)
            vb.tvSubStatus.text = "打卡成功"
            // The duration comes from recordTime, not the item's videoTime, formatted as minutes
            // and seconds.
            vb.tvSubVideoName.text = "打卡时长：" + StringUtil.getMinuteSecondTime(recordTime)
            vb.tvVideoPlayTime.text = "打卡时间：" + TimeUtils.getTime(createTime)

        }
    }
}
