/*
 * Makes a name and integer value pair Parcelable, writing the string before the int and reading
 * them back in that same order.
 */
package com.prividor.tc.bean

import android.os.Parcel
import android.os.Parcelable

class SingleApply : Parcelable {


    var name: String = ""
    var value: Int = 0

    constructor()

    constructor(parcel: Parcel) : this() {

        // A null name in the parcel would become the text "null"; writeToParcel never writes a
        // null name, since the field is non-null.
        name = parcel.readString().toString()
        value = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleApply> {
        override fun createFromParcel(parcel: Parcel): SingleApply {
            return SingleApply(parcel)
        }

        override fun newArray(size: Int): Array<SingleApply?> {
            return arrayOfNulls(size)
        }
    }
}
