/*
 * Carries the parameters of a record request (task, classwork task, student, paging and a
 * year-month) as a Parcelable, so it can travel in an Intent or Bundle. The parcel constructor and
 * writeToParcel must handle the fields in the same sequence, which differs from the order the
 * fields are declared in.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class RequestRecordForm() : Parcelable {
    var taskId: String? = null
    var classworkTaskId: String? = null
    var studentId: String? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var createYearMonth: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. readValue restores a null
     * paging value as null, and as? Int yields null instead of throwing if it finds another type.
     */
    constructor(parcel: Parcel) : this() {
        taskId = parcel.readString()
        studentId = parcel.readString()
        pageNo = parcel.readValue(Int::class.java.classLoader) as? Int
        pageSize = parcel.readValue(Int::class.java.classLoader) as? Int
        createYearMonth = parcel.readString()
        classworkTaskId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(studentId)
        parcel.writeValue(pageNo)
        parcel.writeValue(pageSize)
        parcel.writeString(createYearMonth)
        parcel.writeString(classworkTaskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestRecordForm> {
        override fun createFromParcel(parcel: Parcel): RequestRecordForm {
            return RequestRecordForm(parcel)
        }

        override fun newArray(size: Int): Array<RequestRecordForm?> {
            return arrayOfNulls(size)
        }
    }
}
