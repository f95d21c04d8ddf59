package com.prividor.schoolrunning.bean

/**
 * 视频.
 */
class VideoInfo() {
    var id: String? = null
    /** 1视频、2图片 */
    var type: String? = null
    var videoName: String? = null
    var videoCoverImgUrl: String? = null
    var videoSuffix: String? = null
    var videoSize: Long = 0L
    var videoTime: Long = 0L
    var recordTime: Long = 0L
    var recordCount: Int = 0
    var createTime: Long = 0L
    /** 0未观看、1已观看 */
    var status: Int = 0
    var mChecked: Boolean = false

    val statusStr: String
        get() = if (status == 1) "已观看" else "未观看"

    override fun toString(): String {
        return "VideoInfo(id=$id, type=$type, videoName=$videoName, videoCoverImgUrl=$videoCoverImgUrl, videoSuffix=$videoSuffix, videoSize=$videoSize, videoTime=$videoTime, recordTime=$recordTime, recordCount=$recordCount, createTime=$createTime, status=$status, mChecked=$mChecked)"
    }
}
