/*
 * Holds the signed-in account with its coded type, sex and review fields, contact and identity
 * data, the bound student or teacher record, and the school, college, major and class it belongs
 * to. The Int codes default to 0, which is none of the listed userType or reviewStatus values.
 * Every other field stays null until it is filled.
 */
package com.prividor.schoolrunning.bean

/**
 * 用户: the signed-in account (student or staff) as the user-info call returns it.
 */
class User() {
    var id: String? = null
    /** 1学生、2教师、3其他、4辅导员 */
    var userType: Int = 0
    /**
     * Coded Int, 0 until set; StudentInfo shows 1 as 男 and 2 as 女.
     */
    var sex: Int = 0
    /** 1 = may review registrations */
    var reviewFlag: Int = 0
    /** 注册审核状态 1待审核、2通过、3驳回 */
    var reviewStatus: Int = 0
    var mobile: String? = null
    var nickname: String? = null
    /**
     * username and userName are distinct properties; nothing here copies one into the other.
     */
    var username: String? = null
    var userName: String? = null
    var userCode: String? = null
    var avatar: String? = null
    /** 绑定的学生/教师档案id */
    var bindingId: String? = null
    var bindingName: String? = null
    var address: String? = null
    var email: String? = null
    var idNumber: String? = null
    var createTime: Long? = null
    var height: Float? = null
    var weight: Float? = null
    /** 学生档案 */
    var student: Profile? = null
    /** 教师档案 */
    var teacher: Profile? = null
    /**
     * SchoolInfo compares by id, so this school can be matched against an entry in a freshly
     * loaded school list.
     */
    var school: SchoolInfo? = null
    var college: CollegeInfo? = null
    var major: MajorInfo? = null
    var classes: ClassesInfo? = null

    /** The student or teacher record bound to the account. */
    class Profile {
        var studentCode: String? = null
        var teacherCode: String? = null
        var homeAddress: String? = null
        var email: String? = null
        var idNumber: String? = null
    }

    override fun toString(): String {
        return "User(id=$id, userType=$userType, sex=$sex, reviewFlag=$reviewFlag, reviewStatus=$reviewStatus, mobile=$mobile, nickname=$nickname, username=$username, userName=$userName, userCode=$userCode, avatar=$avatar, bindingId=$bindingId, bindingName=$bindingName, address=$address, email=$email, idNumber=$idNumber, createTime=$createTime, height=$height, weight=$weight, student=$student, teacher=$teacher, school=$school, college=$college, major=$major, classes=$classes)"
    }
}
