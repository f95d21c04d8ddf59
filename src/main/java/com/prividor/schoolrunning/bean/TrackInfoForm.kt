/*
 * Holds one check-in of a run: the run record it belongs to, the time, the position at check-in,
 * the point index and coordinate, and the photo. Every field is a nullable string, the point index
 * included, so it is stored and sent as text. The Parcel constructor reads the eight strings in
 * exactly the order writeToParcel writes them.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 打卡点轨迹: one check-in of a run (where, when, which point, the photo).
 */
class TrackInfoForm() : Parcelable {
    /** 轨迹记录id */
    var id: String? = null
    /** 跑步记录id */
    var taskInfoId: String? = null
    /**
     * Nullable like the other ids; this class does not check that it matches the run record in
     * taskInfoId.
     */
    var studentId: String? = null
    /** 打卡时间 */
    var trackTime: String? = null
    /** 打卡时所在坐标 "lat,lng" */
    var trackDotList: String? = null
    /** 打卡点序号 */
    var trackDotIndex: String? = null
    /** 打卡点坐标 "lat,lng" */
    var trackDotCoordinate: String? = null
    /** 打卡照片地址 */
    var trackFaceFileName: String? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        // Each read pairs with the writeString at the same position. Since all eight are strings,
        // a reordering compiles and runs but mislabels values.
        id = parcel.readString()
        taskInfoId = parcel.readString()
        studentId = parcel.readString()
        trackTime = parcel.readString()
        trackDotList = parcel.readString()
        trackDotIndex = parcel.readString()
        trackDotCoordinate = parcel.readString()
        trackFaceFileName = parcel.readString()
    }

    /**
     * Eight writeString calls. Keeping their order in step with the constructor is the only link
     * between a value and its field, because the parcel carries no names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(taskInfoId)
        parcel.writeString(studentId)
        parcel.writeString(trackTime)
        parcel.writeString(trackDotList)
        parcel.writeString(trackDotIndex)
        parcel.writeString(trackDotCoordinate)
        parcel.writeString(trackFaceFileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackInfoForm> {
        override fun createFromParcel(parcel: Parcel): TrackInfoForm {
            return TrackInfoForm(parcel)
        }

        override fun newArray(size: Int): Array<TrackInfoForm?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        // Includes every field, coordinates and photo path among them.
        return "TrackInfoForm(id=$id, taskInfoId=$taskInfoId, studentId=$studentId, trackTime=$trackTime, trackDotList=$trackDotList, trackDotIndex=$trackDotIndex, trackDotCoordinate=$trackDotCoordinate, trackFaceFileName=$trackFaceFileName)"
    }
}
