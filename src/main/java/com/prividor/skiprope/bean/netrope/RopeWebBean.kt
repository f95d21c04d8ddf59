package com.prividor.skiprope.bean.netrope

/**
 * 跳绳设备实时数据.
 */
class RopeWebBean() {
    var deviceId: String? = null
    var batchno: String? = null
    var connected: Int = 0
    var state: Int = 0
    var time: Int = 0
    var count: Int = 0
    var capacity: Int? = null

    override fun toString(): String {
        return "RopeWebBean(deviceId=$deviceId, batchno=$batchno, connected=$connected, state=$state, time=$time, count=$count, capacity=$capacity)"
    }
}
