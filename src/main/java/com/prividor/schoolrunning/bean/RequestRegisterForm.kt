/*
 * Registration request body; each field, including the numeric userType, is nullable, so an unset
 * field stays distinct from zero or an empty string.
 */
package com.prividor.schoolrunning.bean

/**
 * 注册参数.
 */
class RequestRegisterForm() {
    var userCode: String? = null
    var mobile: String? = null
    var password: String? = null
    var openId: String? = null
    var userDevid: String? = null
    var userType: Int? = null

    override fun toString(): String {
        return "RequestRegisterForm(userCode=$userCode, mobile=$mobile, password=$password, openId=$openId, userDevid=$userDevid, userType=$userType)"
    }
}
