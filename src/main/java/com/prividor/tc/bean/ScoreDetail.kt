package com.prividor.tc.bean

/**
 * 成绩明细.
 */
class ScoreDetail() {
    var testName: String? = null
    var value: String? = null
    var score: String? = null
    var percentage: String? = null
    var subScore: Int = 0
    var result: String? = null
    var level: String? = null

    override fun toString(): String {
        return "ScoreDetail(testName=$testName, value=$value, score=$score, percentage=$percentage, subScore=$subScore, result=$result, level=$level)"
    }
}
