package com.prividor.schoolrunning.bean

/**
 * 视频作业. As a teacher's row it is one published video task; as a student's row (the student's
 * own list or a teacher's list of one task's students) it is one student's share of it. To publish
 * one, the teacher sends videoPublishName, classesId, lastFinishTime and videoIds.
 */
class PublishVideoTask() {
    var id: String? = null
    var videoPublishName: String? = null
    var schoolName: String? = null
    var classesId: String? = null
    var classesName: String? = null
    var studentName: String? = null
    var lastUploadTime: String? = null
    var lastFinishTime: String? = null
    var taskScore: String? = null
    /** 1未完成、2已完成、3已过期 */
    var taskStatus: Int = 1
    var recordTime: Long = 0L
    var createTime: Long = 0L
    var itemCompleteTotal: Int = 0
    var itemTotal: Int = 0
    var attendTotal: Int = 0
    var completeTotal: Int = 0
    var videoIds: List<String>? = null

    val taskStatusStr: String
        get() = when (taskStatus) {
            2 -> "已完成"
            3 -> "已过期"
            else -> "未完成"
        }

    override fun toString(): String {
        return "PublishVideoTask(id=$id, videoPublishName=$videoPublishName, schoolName=$schoolName, classesName=$classesName, studentName=$studentName, lastUploadTime=$lastUploadTime, lastFinishTime=$lastFinishTime, taskScore=$taskScore, taskStatus=$taskStatus, recordTime=$recordTime, createTime=$createTime, itemCompleteTotal=$itemCompleteTotal, itemTotal=$itemTotal, attendTotal=$attendTotal, completeTotal=$completeTotal)"
    }
}
