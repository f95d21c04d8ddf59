package com.prividor.schoolrunning.bean

/**
 * Body of the password calls; updatePassword sends only the new password of the signed-in user.
 */
class RequestPasswordForm {
    var password: String? = null
}
