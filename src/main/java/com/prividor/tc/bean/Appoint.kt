package com.prividor.tc.bean

/**
 * 预约场次.
 */
class Appoint() {
    var name: String = ""
    var position: String? = null
    var reservableCount: Int = 0
    var reserved: Int = 0

    override fun toString(): String {
        return "Appoint(name=$name, position=$position, reservableCount=$reservableCount, reserved=$reserved)"
    }
}
