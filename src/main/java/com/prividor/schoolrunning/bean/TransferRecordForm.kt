/*
 * Wraps a single nullable task id as a Parcelable so it can be passed in an Intent or Bundle. The
 * parcel holds exactly one string entry.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class TransferRecordForm() : Parcelable {

    var taskId: String? = null

    constructor(parcel: Parcel) : this() {
        // A null taskId is written as a null string and is read back as null.
        taskId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransferRecordForm> {
        override fun createFromParcel(parcel: Parcel): TransferRecordForm {
            return TransferRecordForm(parcel)
        }

        override fun newArray(size: Int): Array<TransferRecordForm?> {
            return arrayOfNulls(size)
        }
    }
}
