/*
 * Holds the address and name that the server returns for one uploaded feedback attachment.
 */
package com.prividor.schoolrunning.bean

/**
 * 反馈附件上传结果.
 */
class UploadCRMFileInfo() {
    var url: String? = null
    var name: String? = null

    override fun toString(): String {
        return "UploadCRMFileInfo(url=$url, name=$name)"
    }
}
