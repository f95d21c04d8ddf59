/*
 * Wraps one nullable string, ids, so it can be passed through an Android Parcel, for example
 * inside an Intent or Bundle.
 */
package com.prividor.tc.bean

import android.os.Parcel
import android.os.Parcelable

class ComForm : Parcelable {
    var ids: String? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        // readString keeps a null written by writeToParcel as null, so ids comes back unchanged.
        ids = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ids)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up to
     * rebuild ComForm objects and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ComForm> {
        override fun createFromParcel(parcel: Parcel): ComForm {
            return ComForm(parcel)
        }

        override fun newArray(size: Int): Array<ComForm?> {
            return arrayOfNulls(size)
        }
    }
}
