/*
 * Paged student search parameters: page number and size, optional name and school filters, and a
 * list of student ids, all nullable.
 */
package com.prividor.schoolrunning.bean

/**
 * 学生分页查询参数.
 */
class RequestStudentInfoForm() {
    var pageNo: Int? = null
    var pageSize: Int? = null
    var studentName: String? = null
    var schoolId: String? = null
    var notInIdList: List<String>? = null

    override fun toString(): String {
        return "RequestStudentInfoForm(pageNo=$pageNo, pageSize=$pageSize, studentName=$studentName, schoolId=$schoolId, notInIdList=$notInIdList)"
    }
}
