package com.prividor.skiprope.bean

/**
 * 模块H5页面的登录信息 (sent to the page as JSON).
 */
class SkippingLogin() {
    var userId: String? = null
    var userType: Int = 0
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresTime: Long = 0L
    var tenantId: String? = null
    var tenantName: String? = null
    var apiBaseUrl: String? = null

    override fun toString(): String {
        return "SkippingLogin(userId=$userId, userType=$userType, accessToken=$accessToken, refreshToken=$refreshToken, expiresTime=$expiresTime, tenantId=$tenantId, tenantName=$tenantName, apiBaseUrl=$apiBaseUrl)"
    }
}
