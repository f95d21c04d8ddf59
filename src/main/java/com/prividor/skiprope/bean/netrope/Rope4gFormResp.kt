package com.prividor.skiprope.bean.netrope

/**
 * 跳绳4G网关应答.
 */
class Rope4gFormResp() {
    /** 200 = ok */
    var code: Int = 0
    var message: String? = null

    override fun toString(): String {
        return "Rope4gFormResp(code=$code, message=$message)"
    }
}
