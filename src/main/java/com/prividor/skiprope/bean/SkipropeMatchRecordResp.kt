package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

class SkipropeMatchRecordResp() : Parcelable {
    var schoolId: String? = null

    var matchId: String? = null

    var groupId: String? = null

    var batchNo: String? = null

    var testTime: String? = null

    var status: Int? = null

    var id: String? = null

    var createTime: String? = null

    var matchResults: MutableList<SkipropeMatchResultsResp>? = null

    constructor(parcel: Parcel) : this() {
        schoolId = parcel.readString()
        matchId = parcel.readString()
        groupId = parcel.readString()
        batchNo = parcel.readString()
        testTime = parcel.readString()
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        createTime = parcel.readString()
        matchResults = parcel.createTypedArrayList(SkipropeMatchResultsResp)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schoolId)
        parcel.writeString(matchId)
        parcel.writeString(groupId)
        parcel.writeString(batchNo)
        parcel.writeString(testTime)
        parcel.writeValue(status)
        parcel.writeString(id)
        parcel.writeString(createTime)
        parcel.writeTypedList(matchResults)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipropeMatchRecordResp> {
        override fun createFromParcel(parcel: Parcel): SkipropeMatchRecordResp {
            return SkipropeMatchRecordResp(parcel)
        }

        override fun newArray(size: Int): Array<SkipropeMatchRecordResp?> {
            return arrayOfNulls(size)
        }
    }


}
