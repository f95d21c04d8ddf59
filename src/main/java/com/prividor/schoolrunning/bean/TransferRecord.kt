/*
 * Describes one transfer from an outgoing homework and task to an incoming homework and task. It
 * also holds the reason, the creator, display names for both homeworks and for the creator, an id
 * and a creation time kept as text. All eleven fields are nullable strings, and the parcel
 * constructor reads them in exactly the order writeToParcel writes them. Adding or reordering a
 * field means changing both methods together, or every later field is read into the wrong
 * property.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class TransferRecord() : Parcelable {

    var homeworkIdOut: String? = null

    var taskIdOut: String? = null

    var homeworkIdIn: String? = null

    var taskIdIn: String? = null

    var remarksReason: String? = null

    var creator: String? = null

    var homeworkIdOutName: String? = null

    var homeworkIdInName: String? = null

    var creatorName: String? = null

    var id: String? = null

    var createTime: String? = null

    /**
     * Each readString() may return null, so a field that was null when written comes back null.
     */
    constructor(parcel: Parcel) : this() {
        homeworkIdOut = parcel.readString()
        taskIdOut = parcel.readString()
        homeworkIdIn = parcel.readString()
        taskIdIn = parcel.readString()
        remarksReason = parcel.readString()
        creator = parcel.readString()
        homeworkIdOutName = parcel.readString()
        homeworkIdInName = parcel.readString()
        creatorName = parcel.readString()
        id = parcel.readString()
        createTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeworkIdOut)
        parcel.writeString(taskIdOut)
        parcel.writeString(homeworkIdIn)
        parcel.writeString(taskIdIn)
        parcel.writeString(remarksReason)
        parcel.writeString(creator)
        parcel.writeString(homeworkIdOutName)
        parcel.writeString(homeworkIdInName)
        parcel.writeString(creatorName)
        parcel.writeString(id)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransferRecord> {
        override fun createFromParcel(parcel: Parcel): TransferRecord {
            return TransferRecord(parcel)
        }

        override fun newArray(size: Int): Array<TransferRecord?> {
            return arrayOfNulls(size)
        }
    }
}
