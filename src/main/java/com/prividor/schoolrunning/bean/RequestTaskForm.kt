/*
 * Task query parameters filtering by student, homework, teacher, student name and run type, plus
 * record count and paging; every field is nullable, so unset filters stay null.
 */
package com.prividor.schoolrunning.bean

/**
 * 任务查询参数.
 */
class RequestTaskForm() {
    var studentId: String? = null
    var homeworkId: String? = null
    var teacherId: String? = null
    var studentName: String? = null
    var runType: Int? = null
    var recordCount: Int? = null
    var pageNo: Int? = null
    var pageSize: Int? = null

    override fun toString(): String {
        return "RequestTaskForm(studentId=$studentId, homeworkId=$homeworkId, teacherId=$teacherId, studentName=$studentName, runType=$runType, recordCount=$recordCount, pageNo=$pageNo, pageSize=$pageSize)"
    }
}
