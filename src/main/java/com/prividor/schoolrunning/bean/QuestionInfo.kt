package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 签到题目: a question asked at a check-in point.
 */
class QuestionInfo() : Parcelable {
    /** 题目id */
    var id: String? = null
    /** 题目内容 */
    var content: String? = null
    /** 选项, one text per option; the chosen one is sent back as the answer */
    var options: List<String>? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        content = parcel.readString()
        options = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeStringList(options)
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
        return "QuestionInfo(id=$id, content=$content, options=$options)"
    }
}
