package com.prividor.schoolrunning.bean

/**
 * 视频作业.
 */
class PublishVideoTask() {
    var id: String? = null
    var videoPublishName: String? = null
    var schoolName: String? = null
    var classesName: String? = null
    var studentName: String? = null
    var lastUploadTime: String? = null
    var lastFinishTime: String? = null
    var taskScore: String? = null
    /** 0未完成、1进行中、2已完成 */
    var taskStatus: Int = 0
    var recordTime: Long = 0L
    var createTime: Long = 0L
    var itemCompleteTotal: Int = 0
    var itemTotal: Int = 0
    var attendTotal: Int = 0
    var completeTotal: Int = 0

    val taskStatusStr: String
        get() = when (taskStatus) {
            1 -> "进行中"
            2 -> "已完成"
            else -> "未完成"
        }

    override fun toString(): String {
        return "PublishVideoTask(id=$id, videoPublishName=$videoPublishName, schoolName=$schoolName, classesName=$classesName, studentName=$studentName, lastUploadTime=$lastUploadTime, lastFinishTime=$lastFinishTime, taskScore=$taskScore, taskStatus=$taskStatus, recordTime=$recordTime, createTime=$createTime, itemCompleteTotal=$itemCompleteTotal, itemTotal=$itemTotal, attendTotal=$attendTotal, completeTotal=$completeTotal)"
    }
}
