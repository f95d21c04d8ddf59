/*
 * Carries a status code, a record id, a homework id and a reason text as a Parcelable, with every
 * field nullable. The fields are written and read back in the same fixed order.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class TransferForm() : Parcelable {

    var status: Int? = null

    var id: String? = null

    var homeworkId: String? = null

    var remarksReason: String? = null

    constructor(parcel: Parcel) : this() {
        // status goes through writeValue/readValue rather than writeInt/readInt, so a null status
        // survives the round trip. The safe cast leaves it null if the value read is not an Int.
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        homeworkId = parcel.readString()
        remarksReason = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeString(id)
        parcel.writeString(homeworkId)
        parcel.writeString(remarksReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransferForm> {
        override fun createFromParcel(parcel: Parcel): TransferForm {
            return TransferForm(parcel)
        }

        override fun newArray(size: Int): Array<TransferForm?> {
            return arrayOfNulls(size)
        }
    }
}
