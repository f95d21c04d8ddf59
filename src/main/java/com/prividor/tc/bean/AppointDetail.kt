package com.prividor.tc.bean

/**
 * 预约详情.
 */
class AppointDetail() {
    var subjectName: String = ""
    var suggestTime: String = ""
    var serialNumber: Int = 0
    var position: String? = null

    override fun toString(): String {
        return "AppointDetail(subjectName=$subjectName, suggestTime=$suggestTime, serialNumber=$serialNumber, position=$position)"
    }
}
