/*
 * Holds a login result: user id, access and refresh tokens, expiry, a list of ModuleInfo, a Tenant
 * and a weak-password flag, and moves it through a Parcel. The nested values are written by their
 * own Parcelable code, so ModuleInfo and Tenant must stay Parcelable for this class to round-trip.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description:    登录结果
 */
class LoginResult() : Parcelable {

    var userId: String = ""

    var accessToken: String = ""

    var refreshToken: String = ""

    var expiresTime: Long = 0L

    var modules: List<ModuleInfo>? = null

    var tenant: Tenant? = null

    var weakPassword: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeLong(expiresTime)

        // writeTypedList writes each ModuleInfo without its class name, so the reader must supply
        // ModuleInfo's creator, as createTypedArrayList does in the constructor.
        parcel.writeTypedList(modules)
        // writeParcelable records Tenant's class name, so reading it back needs a class loader
        // that can find Tenant.
        parcel.writeParcelable(tenant, flags)
        parcel.writeByte(if (weakPassword) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginResult> {
        override fun createFromParcel(parcel: Parcel): LoginResult {
            return LoginResult(parcel)
        }

        override fun newArray(size: Int): Array<LoginResult?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads in write order; a null string written here comes back as the text "null" through
        // toString().
        userId = parcel.readString().toString()
        accessToken = parcel.readString().toString()
        refreshToken = parcel.readString().toString()
        expiresTime = parcel.readLong()
        modules = parcel.createTypedArrayList(ModuleInfo)
        tenant = parcel.readParcelable(Tenant::class.java.classLoader)
        // Any nonzero byte marks a weak password.
        weakPassword = parcel.readByte() != 0.toByte()
    }

    override fun toString(): String {
        return "LoginResult(" +
                "userId='$userId', " +
                "accessToken='$accessToken', " +
                "refreshToken='$refreshToken', " +
                "expiresTime=$expiresTime, " +
                "weakPassword=$weakPassword, " +
                "modules=$modules, " +
                "tenant=$tenant" +
                ")"
    }

}
