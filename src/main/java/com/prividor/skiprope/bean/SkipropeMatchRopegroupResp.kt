package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

class SkipropeMatchRopegroupResp() : Parcelable {
    var matchId: String? = null

    var ropeGrouptypeId: String? = null

    var ropeGroupId: String? = null

    var ropeNum: Int = 0

    var groupId: String? = null

    var id: String? = null

    constructor(parcel: Parcel) : this() {
        matchId = parcel.readString()
        ropeGrouptypeId = parcel.readString()
        ropeGroupId = parcel.readString()
        ropeNum = parcel.readInt()
        groupId = parcel.readString()
        id = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchId)
        parcel.writeString(ropeGrouptypeId)
        parcel.writeString(ropeGroupId)
        parcel.writeInt(ropeNum)
        parcel.writeString(groupId)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipropeMatchRopegroupResp> {
        override fun createFromParcel(parcel: Parcel): SkipropeMatchRopegroupResp {
            return SkipropeMatchRopegroupResp(parcel)
        }

        override fun newArray(size: Int): Array<SkipropeMatchRopegroupResp?> {
            return arrayOfNulls(size)
        }
    }


}
