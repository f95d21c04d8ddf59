package com.prividor.tc.bean

/**
 * 单项成绩.
 */
class Score() {
    var testName: String? = null
    var formatScore: String? = null
    var result: String = "0"
    var jiafen: String = "0"
    var rank: String? = null

    override fun toString(): String {
        return "Score(testName=$testName, formatScore=$formatScore, result=$result, jiafen=$jiafen, rank=$rank)"
    }
}
