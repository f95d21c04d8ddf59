package com.prividor.schoolrunning.bean

/**
 * 视频作业 表单: paging and filters of the video lists (id = a video task, taskId = a student's
 * video task, videoId = one video), and one watch (打卡) of a video with recordTime seconds.
 */
class RequestVideoForm() {
    var pageNo: Int? = null
    var pageSize: Int? = null
    var id: String? = null
    var taskId: String? = null
    var videoId: String? = null
    var videoName: String? = null
    var studentName: String? = null
    var notInIdList: List<String>? = null
    var recordTime: Long? = null
}
