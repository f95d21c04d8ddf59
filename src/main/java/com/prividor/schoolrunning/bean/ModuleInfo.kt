package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.http.HttpUrlManager

/**
 * 模块: one module of the grid returned at login, with its API and H5 addresses and token.
 */
class ModuleInfo() : Parcelable {
    /** 模块代码, HttpUrlManager.MODULE_* */
    var code: String? = null
    var name: String? = null
    /** 图标地址 */
    var imgUrl: String? = null
    /** 模块接口地址 (no trailing "/") */
    var apiBaseUrl: String? = null
    /** 模块H5地址 */
    var h5BaseUrl: String? = null
    /** 模块令牌, null when the user may not use the module */
    var token: SubToken? = null

    /** Local icon shown while imgUrl loads or when it fails. */
    val defaultImage: Int
        get() = when (code) {
            HttpUrlManager.MODULE_RUN_CODE -> R.mipmap.ic_module_running
            HttpUrlManager.MODULE_TC_CODE -> R.mipmap.ic_module_test
            HttpUrlManager.MODULE_EDU_CODE -> R.mipmap.ic_module_teaching
            HttpUrlManager.MODULE_SKIPROPE_CODE, HttpUrlManager.MODULE_EXAM_CODE -> R.mipmap.ic_module_competion
            else -> R.mipmap.ic_logo
        }

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        name = parcel.readString()
        imgUrl = parcel.readString()
        apiBaseUrl = parcel.readString()
        h5BaseUrl = parcel.readString()
        token = parcel.readParcelable(SubToken::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(apiBaseUrl)
        parcel.writeString(h5BaseUrl)
        parcel.writeParcelable(token, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModuleInfo> {
        override fun createFromParcel(parcel: Parcel): ModuleInfo {
            return ModuleInfo(parcel)
        }

        override fun newArray(size: Int): Array<ModuleInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ModuleInfo(code=$code, name=$name, imgUrl=$imgUrl, apiBaseUrl=$apiBaseUrl, h5BaseUrl=$h5BaseUrl, token=$token)"
    }
}
