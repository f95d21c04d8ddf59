/*
 * Query filter for school, college, major and class lookups; every field is optional and starts as
 * null.
 */
package com.prividor.schoolrunning.bean

/**
 * 学校/学院/专业/班级查询参数.
 */
class RequestChooseForm() {
    var schoolId: String? = null
    var collegeId: String? = null
    var majorId: String? = null
    var schoolName: String? = null

    override fun toString(): String {
        return "RequestChooseForm(schoolId=$schoolId, collegeId=$collegeId, majorId=$majorId, schoolName=$schoolName)"
    }
}
