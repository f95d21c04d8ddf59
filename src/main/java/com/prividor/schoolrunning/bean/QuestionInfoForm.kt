/*
 * Answer to a check-in question that can travel in a Parcel, carrying the chosen option, the
 * server's verdict and four track values kept as plain strings. answerStatusStr turns the nullable
 * verdict into display text, and the two Parcel methods keep all seven values in one fixed order.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 签到题目答案: the answer given at a check-in point.
 */
class QuestionInfoForm() : Parcelable {
    /** 题目id */
    var examQuestionBankId: String? = null
    /** 所选答案 */
    var answerOption: String? = null
    /** 答题结果 1正确、0错误 (set by the server) */
    var answerStatus: Int? = null
    var trackTime: String? = null
    var trackDotList: String? = null
    var trackDotIndex: String? = null
    var trackDotCoordinate: String? = null

    /** Text of answerStatus; an answer not marked yet shows as 未批改. */
    val answerStatusStr: String
        get() = when (answerStatus) {
            // Values other than 1 and 0, such as 2, fall through to the same text as null.
            1 -> "正确"
            0 -> "错误"
            else -> "未批改"
        }

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        examQuestionBankId = parcel.readString()
        answerOption = parcel.readString()
        // readValue returns the boxed Int or null as writeValue stored it; the safe cast turns any
        // non-Int value into null instead of throwing.
        answerStatus = parcel.readValue(Int::class.java.classLoader) as? Int?
        trackTime = parcel.readString()
        trackDotList = parcel.readString()
        trackDotIndex = parcel.readString()
        trackDotCoordinate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(examQuestionBankId)
        parcel.writeString(answerOption)
        // writeValue rather than writeInt, so a null verdict survives the round trip and still
        // shows as unmarked.
        parcel.writeValue(answerStatus)
        parcel.writeString(trackTime)
        parcel.writeString(trackDotList)
        parcel.writeString(trackDotIndex)
        parcel.writeString(trackDotCoordinate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionInfoForm> {
        override fun createFromParcel(parcel: Parcel): QuestionInfoForm {
            return QuestionInfoForm(parcel)
        }

        override fun newArray(size: Int): Array<QuestionInfoForm?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "QuestionInfoForm(examQuestionBankId=$examQuestionBankId, answerOption=$answerOption, answerStatus=$answerStatus, trackTime=$trackTime, trackDotList=$trackDotList, trackDotIndex=$trackDotIndex, trackDotCoordinate=$trackDotCoordinate)"
    }
}
