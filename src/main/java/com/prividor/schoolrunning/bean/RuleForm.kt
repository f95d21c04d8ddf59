/*
 * Bundles the classwork id, paging values and test year of a rule query into a Parcelable.
 * writeToParcel and the parcel constructor share one field order, and the nullable paging Ints go
 * through writeValue/readValue so that null survives the round trip.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class RuleForm() : Parcelable {
    var classworkId: String? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var testYear: String? = null

    /**
     * Reads fields back in writeToParcel's order. Changing the order on one side only would shift
     * every later field.
     */
    constructor(parcel: Parcel) : this() {
        classworkId = parcel.readString()
        pageNo = parcel.readValue(Int::class.java.classLoader) as? Int
        pageSize = parcel.readValue(Int::class.java.classLoader) as? Int
        testYear = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classworkId)
        parcel.writeValue(pageNo)
        parcel.writeValue(pageSize)
        parcel.writeString(testYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RuleForm> {
        override fun createFromParcel(parcel: Parcel): RuleForm {
            return RuleForm(parcel)
        }

        override fun newArray(size: Int): Array<RuleForm?> {
            return arrayOfNulls(size)
        }
    }
}
