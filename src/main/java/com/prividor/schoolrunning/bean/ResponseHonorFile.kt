/*
 * Holds a service reply with a status code, its message and one certificate picture as base64
 * text; data and base64 start non-null.
 */
package com.prividor.schoolrunning.bean

/**
 * 荣誉证书文件.
 */
class ResponseHonorFile() {
    var code: Int = 0
    var msg: String? = null
    var data: Certificate = Certificate()

    /** The certificate picture, base64-encoded. */
    class Certificate {
        var base64: String = ""
    }

    override fun toString(): String {
        return "ResponseHonorFile(code=$code, msg=$msg, data=$data)"
    }
}
