/*
 * Carries one scanned check-in point code: its position seq out of total points, and the text read
 * from the code.
 */
package com.prividor.schoolrunning.bean

/**
 * 跑区打卡点二维码.
 */
class RunAreaQRCode() {
    /** 打卡点序号 */
    var seq: Int = 0
    var total: Int = 0
    var qrcodeText: String? = null

    override fun toString(): String {
        return "RunAreaQRCode(seq=$seq, total=$total, qrcodeText=$qrcodeText)"
    }
}
