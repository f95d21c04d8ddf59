/*
 * Request body with the editable profile fields, each nullable and null until a caller sets it.
 * sex and reviewFlag are integer codes; height and weight are Floats.
 */
package com.prividor.schoolrunning.bean

/**
 * 修改个人信息.
 */
class UpdateUserForm() {
    var nickname: String? = null
    var sex: Int? = null
    var address: String? = null
    var email: String? = null
    var idNumber: String? = null
    var avatar: String? = null
    var reviewFlag: Int? = null
    var height: Float? = null
    var weight: Float? = null

    override fun toString(): String {
        return "UpdateUserForm(nickname=$nickname, sex=$sex, address=$address, email=$email, idNumber=$idNumber, avatar=$avatar, reviewFlag=$reviewFlag, height=$height, weight=$weight)"
    }
}
