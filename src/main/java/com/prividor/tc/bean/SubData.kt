package com.prividor.tc.bean

/**
 * 附加分.
 */
class SubData() {
    var score: String? = null
    var result: String? = null

    override fun toString(): String {
        return "SubData(score=$score, result=$result)"
    }
}
