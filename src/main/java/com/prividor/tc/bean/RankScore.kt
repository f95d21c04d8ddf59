package com.prividor.tc.bean

/**
 * 评分标准.
 */
class RankScore() {
    var level: String? = null
    var result: String? = null
    var score: String? = null

    override fun toString(): String {
        return "RankScore(level=$level, result=$result, score=$score)"
    }
}
