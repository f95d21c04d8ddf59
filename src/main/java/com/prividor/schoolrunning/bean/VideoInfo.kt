package com.prividor.schoolrunning.bean

import java.io.Serializable

/**
 * 视频. A video of the school's library (name, cover, format, size in MB, length in seconds and
 * where it is played from), one video of a student's task (status and how often it was watched)
 * or one watch of it (打卡: recordTime seconds watched, createTime). In the add-videos grid, type
 * "2" is a chosen video and "1" the add slot. Serializable so a chosen list can travel in an
 * Intent.
 */
class VideoInfo() : Serializable {
    var id: String? = null
    var type: String? = null
    var videoName: String? = null
    var videoCoverImgUrl: String? = null
    var videoUrl: String? = null
    var videoSuffix: String? = null
    var videoSize: Float = 0f
    var videoTime: Long = 0L
    var recordTime: Long = 0L
    var recordCount: Int = 0
    var createTime: Long = 0L
    /** 1未观看、2未看完、3已完成 */
    var status: Int = 1
    var mChecked: Boolean = false

    val statusStr: String
        get() = when (status) {
            3 -> "已完成"
            2 -> "未看完"
            else -> "未观看"
        }

    override fun toString(): String {
        return "VideoInfo(id=$id, type=$type, videoName=$videoName, videoCoverImgUrl=$videoCoverImgUrl, videoUrl=$videoUrl, videoSuffix=$videoSuffix, videoSize=$videoSize, videoTime=$videoTime, recordTime=$recordTime, recordCount=$recordCount, createTime=$createTime, status=$status, mChecked=$mChecked)"
    }
}
