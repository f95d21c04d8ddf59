/*
 * Holds one user's access token, refresh token and expiry value, and carries them between Android
 * components as a Parcelable. The parcel constructor reads the four fields in the same order that
 * writeToParcel writes them. The CREATOR companion rebuilds instances from that stream.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class SubToken() : Parcelable {

    var userId: String = ""

    var accessToken: String = ""

    var refreshToken: String = ""

    var expiresTime: Long = 0

    constructor(parcel: Parcel) : this() {
        // readString() gives null for a null entry, and toString() turns that into the text
        // "null", so these non-null fields never end up null.
        userId = parcel.readString().toString()
        accessToken = parcel.readString().toString()
        refreshToken = parcel.readString().toString()
        expiresTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeLong(expiresTime)
    }

    override fun toString(): String {
        return "SubToken(userId='$userId', accessToken='$accessToken', refreshToken='$refreshToken', expiresTime=$expiresTime)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubToken> {
        override fun createFromParcel(parcel: Parcel): SubToken {
            return SubToken(parcel)
        }

        override fun newArray(size: Int): Array<SubToken?> {
            return arrayOfNulls(size)
        }
    }

}
