package com.prividor.tc.bean

/**
 * 申请附件.
 */
class AttachmentFile() {
    var attachmentFilePath: String = ""
    var attachmentFileName: String? = null

    override fun toString(): String {
        return "AttachmentFile(attachmentFilePath=$attachmentFilePath, attachmentFileName=$attachmentFileName)"
    }
}
