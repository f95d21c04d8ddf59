package com.prividor.tc.bean

/**
 * 通知已读: the notice, the student, and the reply text of a notice that asks for one.
 */
class NoticeReadForm() {
    var id: Int = 0
    var studentCode: String? = null
    var reply: String? = null

    override fun toString(): String {
        return "NoticeReadForm(id=$id, studentCode=$studentCode, reply=$reply)"
    }
}
