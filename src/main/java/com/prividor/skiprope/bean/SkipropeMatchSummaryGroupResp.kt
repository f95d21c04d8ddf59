package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

class SkipropeMatchSummaryGroupResp() : Parcelable {
    var rowNum: Int = 0

    var matchPlanId: String? = null

    var matchCategoryId: String? = null

    var matchId: String? = null

    var matchName: String? = null

    var groupId: String? = null

    var groupName: String? = null

    var totalCount: Int = 0

    var averageSpeed: Double? = null

    var allStudent: Int = 0

    var finishStudent: Int = 0

    var orderField: String? = null

    var matchCategoryName: String? = null

    constructor(parcel: Parcel) : this() {
        rowNum = parcel.readInt()
        matchPlanId = parcel.readString()
        matchCategoryId = parcel.readString()
        matchId = parcel.readString()
        matchName = parcel.readString()
        groupId = parcel.readString()
        groupName = parcel.readString()
        totalCount = parcel.readInt()
        averageSpeed = parcel.readValue(Double::class.java.classLoader) as? Double
        allStudent = parcel.readInt()
        finishStudent = parcel.readInt()
        orderField = parcel.readString()
        matchCategoryName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rowNum)
        parcel.writeString(matchPlanId)
        parcel.writeString(matchCategoryId)
        parcel.writeString(matchId)
        parcel.writeString(matchName)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeInt(totalCount)
        parcel.writeValue(averageSpeed)
        parcel.writeInt(allStudent)
        parcel.writeInt(finishStudent)
        parcel.writeString(orderField)
        parcel.writeString(matchCategoryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipropeMatchSummaryGroupResp> {
        override fun createFromParcel(parcel: Parcel): SkipropeMatchSummaryGroupResp {
            return SkipropeMatchSummaryGroupResp(parcel)
        }

        override fun newArray(size: Int): Array<SkipropeMatchSummaryGroupResp?> {
            return arrayOfNulls(size)
        }
    }


}
