package com.prividor.tc.bean

/**
 * 单项免测申请.
 */
class ApplyForm() {
    var applyCode: String? = null
    var studentName: String? = null
    var studentCode: String? = null
    var physicalItems: String? = null
    var schoolId: Int? = null
    var collegeId: Int? = null
    var majorId: Int? = null
    var classesId: Int? = null
    var reasons: String? = null
    var currentGrade: String? = null
    var schoolYear: String? = null
    var creator: String? = null
    var schoolCode: String? = null

    override fun toString(): String {
        return "ApplyForm(applyCode=$applyCode, studentName=$studentName, studentCode=$studentCode, physicalItems=$physicalItems, schoolId=$schoolId, collegeId=$collegeId, majorId=$majorId, classesId=$classesId, reasons=$reasons, currentGrade=$currentGrade, schoolYear=$schoolYear, creator=$creator, schoolCode=$schoolCode)"
    }
}
