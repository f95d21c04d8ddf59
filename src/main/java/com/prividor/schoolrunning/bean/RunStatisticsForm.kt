/*
 * Query parameters for running statistics: a preset period in queryType or explicit
 * timeStart/timeEnd text, optional run and games type filters, and paging. Every field is nullable
 * and null until a caller sets it.
 */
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
    /** 1跑步任务、2竞赛 (null: both) */
    var runType: Int? = null
    /** 1训练跑、2打卡跑 (null: both) */
    var gamesType: Int? = null
    var pageNo: Int? = null
    var pageSize: Int? = null

    override fun toString(): String {
        return "RunStatisticsForm(queryType=$queryType, studentId=$studentId, timeStart=$timeStart, timeEnd=$timeEnd, runType=$runType, gamesType=$gamesType, pageNo=$pageNo, pageSize=$pageSize)"
    }
}
