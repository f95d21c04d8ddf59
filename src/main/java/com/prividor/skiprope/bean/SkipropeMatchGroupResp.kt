package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

class SkipropeMatchGroupResp() : Parcelable {
    var schoolId: String? = null

    var groupName: String? = null

    var targetId: String? = null

    var matchId: String? = null

    var batchNo: String? = null

    var finish: Int? = null

    var id: String? = null

    var createTime: String? = null

    var matchResults: MutableList<Player>? = null

    constructor(parcel: Parcel) : this() {
        schoolId = parcel.readString()
        groupName = parcel.readString()
        targetId = parcel.readString()
        matchId = parcel.readString()
        batchNo = parcel.readString()
        finish = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        createTime = parcel.readString()
        matchResults = parcel.createTypedArrayList(Player)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schoolId)
        parcel.writeString(groupName)
        parcel.writeString(targetId)
        parcel.writeString(matchId)
        parcel.writeString(batchNo)
        parcel.writeValue(finish)
        parcel.writeString(id)
        parcel.writeString(createTime)
        parcel.writeTypedList(matchResults)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipropeMatchGroupResp> {
        override fun createFromParcel(parcel: Parcel): SkipropeMatchGroupResp {
            return SkipropeMatchGroupResp(parcel)
        }

        override fun newArray(size: Int): Array<SkipropeMatchGroupResp?> {
            return arrayOfNulls(size)
        }
    }


}
