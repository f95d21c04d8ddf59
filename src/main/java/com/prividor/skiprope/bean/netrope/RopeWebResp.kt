package com.prividor.skiprope.bean.netrope

/**
 * 跳绳网关推送.
 */
class RopeWebResp() {
    /** a RopeWebBean as JSON */
    var msg: String? = null

    override fun toString(): String {
        return "RopeWebResp(msg=$msg)"
    }
}
