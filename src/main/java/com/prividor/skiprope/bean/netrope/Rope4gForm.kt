package com.prividor.skiprope.bean.netrope

/**
 * 跳绳4G网关指令: the ropes of one batch enter, start or stop. The gateway answers Rope4gFormResp.
 */
class Rope4gForm() {
    /** 批次号 */
    var batchNo: String? = null

    /** 本批次的跳绳设备id */
    var deviceIds: List<String>? = null

    /** 测试时长(秒) */
    var testTime: Int = 0

    /** 开始指令: true for the real start at the end of the countdown, false for the earlier ticks */
    var realStart: Boolean = false
}
