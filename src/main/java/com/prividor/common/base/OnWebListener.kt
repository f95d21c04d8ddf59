package com.prividor.common.base

/**
 * 网页交互回调
 */
interface OnWebListener {
    /**
     * 密文获取token
     */
    fun getToken(msg: String)

    /**
     * 匹配出错
     */
    fun skippMatch()

    /**
     * 重新登录
     */
    fun reLogin()

    /**
     * 通用toast
     */
    fun showToast(msg: String)

    /**
     * 扫码二维码
     */
    fun scanQRCode(msg: String)
}
