package com.prividor.tc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 年度体测方案.
 */
class AnnualPlan() : Parcelable {
    var id: String = ""
    var name: String? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnnualPlan> {
        override fun createFromParcel(parcel: Parcel): AnnualPlan {
            return AnnualPlan(parcel)
        }

        override fun newArray(size: Int): Array<AnnualPlan?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AnnualPlan(id=$id, name=$name)"
    }
}
