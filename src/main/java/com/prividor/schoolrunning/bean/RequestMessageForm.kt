/*
 * Feedback submission body: a type code, text, and an optional attached file address with file
 * count.
 */
package com.prividor.schoolrunning.bean

/**
 * 意见反馈.
 */
class RequestMessageForm() {
    var type: Int? = null
    var content: String? = null
    var fileUrl: String? = null
    var fileCount: Int? = null

    override fun toString(): String {
        return "RequestMessageForm(type=$type, content=$content, fileUrl=$fileUrl, fileCount=$fileCount)"
    }
}
