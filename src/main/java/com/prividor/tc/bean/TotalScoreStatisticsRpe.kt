package com.prividor.tc.bean

/**
 * 体测统计.
 */
class TotalScoreStatisticsRpe() {
    var key: Key = Key()
    var total: Int = 0
    var completed: Int = 0
    var notCompleted: Int = 0
    var noneTest: Int = 0
    var liangHaoRate: Double = 0.0
    var youXiuRate: Double = 0.0
    var jiGeRate: Double = 0.0
    var buJiGeRate: Double = 0.0

    class Key {
        var division: String? = null
        var facility: String? = null
    }

    override fun toString(): String {
        return "TotalScoreStatisticsRpe(key=$key, total=$total, completed=$completed, notCompleted=$notCompleted, noneTest=$noneTest, liangHaoRate=$liangHaoRate, youXiuRate=$youXiuRate, jiGeRate=$jiGeRate, buJiGeRate=$buJiGeRate)"
    }
}
