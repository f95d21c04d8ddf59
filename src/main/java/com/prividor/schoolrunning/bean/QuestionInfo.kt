package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 签到题目: a question asked at a check-in point.
 */
class QuestionInfo() : Parcelable {
    /** 题目id */
    var id: String? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionInfo> {
        override fun createFromParcel(parcel: Parcel): QuestionInfo {
            return QuestionInfo(parcel)
        }

        override fun newArray(size: Int): Array<QuestionInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "QuestionInfo(id=$id)"
    }
}
