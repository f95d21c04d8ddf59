/*
 * Carries the page number and page size for the notice list request. NoticeListActivity fills it
 * in before every call.
 */
package com.prividor.common.notice

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class CrmNoticeForm() : Parcelable {
    var pageNo:Int? = null
    var pageSize:Int? = null

    constructor(parcel: Parcel) : this() {
        // Both fields use readValue, in the same order writeToParcel uses, so an unset value stays
        // null after parcelling.
        pageNo = parcel.readValue(Int::class.java.classLoader) as? Int
        pageSize = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(pageNo)
        parcel.writeValue(pageSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrmNoticeForm> {
        override fun createFromParcel(parcel: Parcel): CrmNoticeForm {
            return CrmNoticeForm(parcel)
        }

        override fun newArray(size: Int): Array<CrmNoticeForm?> {
            return arrayOfNulls(size)
        }
    }
}
