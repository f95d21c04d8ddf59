package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

class SkipropeMatchResultsResp() : Parcelable {
    var matchId: String? = null

    var deviceType: String? = null

    var groupId: String? = null

    var recordId: String? = null

    var batchNo: String? = null

    var playerId: String? = null

    var deviceId: String? = null

    var deviceSort: String? = null

    var trainMethod: Int = 0

    var trainTange: String? = null

    var trainResultRange: String? = null

    var resultId: String? = null

    var seconds: Int = 0

    var status: Int = 0

    var count: Int = 0

    var averageSpeed: Double? = null

    var id: String? = null

    var createTime: String? = null

    var playerSort: String? = null

    var playerCode: String? = null

    var playerName: String? = null

    constructor(parcel: Parcel) : this() {
        matchId = parcel.readString()
        deviceType = parcel.readString()
        groupId = parcel.readString()
        recordId = parcel.readString()
        batchNo = parcel.readString()
        playerId = parcel.readString()
        deviceId = parcel.readString()
        deviceSort = parcel.readString()
        trainMethod = parcel.readInt()
        trainTange = parcel.readString()
        trainResultRange = parcel.readString()
        resultId = parcel.readString()
        seconds = parcel.readInt()
        status = parcel.readInt()
        count = parcel.readInt()
        averageSpeed = parcel.readValue(Double::class.java.classLoader) as? Double
        id = parcel.readString()
        createTime = parcel.readString()
        playerSort = parcel.readString()
        playerCode = parcel.readString()
        playerName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchId)
        parcel.writeString(deviceType)
        parcel.writeString(groupId)
        parcel.writeString(recordId)
        parcel.writeString(batchNo)
        parcel.writeString(playerId)
        parcel.writeString(deviceId)
        parcel.writeString(deviceSort)
        parcel.writeInt(trainMethod)
        parcel.writeString(trainTange)
        parcel.writeString(trainResultRange)
        parcel.writeString(resultId)
        parcel.writeInt(seconds)
        parcel.writeInt(status)
        parcel.writeInt(count)
        parcel.writeValue(averageSpeed)
        parcel.writeString(id)
        parcel.writeString(createTime)
        parcel.writeString(playerSort)
        parcel.writeString(playerCode)
        parcel.writeString(playerName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipropeMatchResultsResp> {
        override fun createFromParcel(parcel: Parcel): SkipropeMatchResultsResp {
            return SkipropeMatchResultsResp(parcel)
        }

        override fun newArray(size: Int): Array<SkipropeMatchResultsResp?> {
            return arrayOfNulls(size)
        }
    }


}
