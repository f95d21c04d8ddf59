package com.prividor.tc.bean

/**
 * 通知.
 */
class BroadCast() {
    var id: Int = 0
    var broadcastName: String? = null
    var broadcastMomo: String? = null
    var broadcastReply: Int = 0
    var createTime: Long = 0L

    val timeStr: String
        get() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(java.util.Date(createTime))

    override fun toString(): String {
        return "BroadCast(id=$id, broadcastName=$broadcastName, broadcastMomo=$broadcastMomo, broadcastReply=$broadcastReply, createTime=$createTime)"
    }
}
