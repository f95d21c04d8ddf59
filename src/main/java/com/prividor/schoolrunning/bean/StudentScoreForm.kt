/*
 * Request body that applies one score text to every student task id listed in ids.
 */
package com.prividor.schoolrunning.bean

/**
 * 给学生任务打分.
 */
class StudentScoreForm() {
    var ids: List<String>? = null
    var taskScore: String? = null

    override fun toString(): String {
        return "StudentScoreForm(ids=$ids, taskScore=$taskScore)"
    }
}
