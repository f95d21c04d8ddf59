/*
 * Login request body with username, password and phone, all nullable and unset until assigned.
 */
package com.prividor.schoolrunning.bean

/**
 * 登录参数.
 */
class RequestLoginForm() {
    var username: String? = null
    var userPwd: String? = null
    var phone: String? = null

    override fun toString(): String {
        return "RequestLoginForm(username=$username, userPwd=$userPwd, phone=$phone)"
    }
}
