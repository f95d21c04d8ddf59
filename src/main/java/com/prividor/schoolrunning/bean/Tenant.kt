/*
 * Holds the account's tenant id, name and platform id, passed between components as a Parcelable.
 * The three nullable strings are written and read in the same order.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 租户: the school the account belongs to.
 */
class Tenant() : Parcelable {
    var id: String? = null
    var name: String? = null
    /** 体测平台id */
    var csPlatformId: String? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        // Reads id, name, csPlatformId; this must match writeToParcel, or the strings swap places
        // without error.
        id = parcel.readString()
        name = parcel.readString()
        csPlatformId = parcel.readString()
    }

    /**
     * Order is id, name, csPlatformId, matching the Parcel constructor; a new field must go in at
     * the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(csPlatformId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tenant> {
        override fun createFromParcel(parcel: Parcel): Tenant {
            return Tenant(parcel)
        }

        override fun newArray(size: Int): Array<Tenant?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Tenant(id=$id, name=$name, csPlatformId=$csPlatformId)"
    }
}
