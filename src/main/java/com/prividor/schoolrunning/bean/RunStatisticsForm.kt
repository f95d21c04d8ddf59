package com.prividor.schoolrunning.bean

/**
 * 跑步统计查询参数.
 */
class RunStatisticsForm() {
    /** 1本周、2本月、3本学期 */
    var queryType: Int? = null
    var studentId: String? = null
    var timeStart: String? = null
    var timeEnd: String? = null

    override fun toString(): String {
        return "RunStatisticsForm(queryType=$queryType, studentId=$studentId, timeStart=$timeStart, timeEnd=$timeEnd)"
    }
}
