package com.prividor.tc.bean

/**
 * 毕业成绩.
 */
class GraduateScore() {
    var gradeName: String? = null
    var total: String? = null
    var rank: String? = null
    var testState: String? = null

    override fun toString(): String {
        return "GraduateScore(gradeName=$gradeName, total=$total, rank=$rank, testState=$testState)"
    }
}
