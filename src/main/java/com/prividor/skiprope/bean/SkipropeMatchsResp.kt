package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

class SkipropeMatchsResp() : Parcelable {
    var id: String? = null

    var musicUrl: String? = null

    var matchGroups: MutableList<SkipropeMatchGroupResp>? = null

    var ropegroup: SkipropeMatchRopegroupResp? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        musicUrl = parcel.readString()
        matchGroups = parcel.createTypedArrayList(SkipropeMatchGroupResp)
        ropegroup = parcel.readParcelable(SkipropeMatchRopegroupResp::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(musicUrl)
        parcel.writeTypedList(matchGroups)
        parcel.writeParcelable(ropegroup, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipropeMatchsResp> {
        override fun createFromParcel(parcel: Parcel): SkipropeMatchsResp {
            return SkipropeMatchsResp(parcel)
        }

        override fun newArray(size: Int): Array<SkipropeMatchsResp?> {
            return arrayOfNulls(size)
        }
    }


}
