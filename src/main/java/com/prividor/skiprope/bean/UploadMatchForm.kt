/*
 * Carries one batch of results for upload as a Parcelable, so it can pass between Android
 * components. The Parcel constructor and writeToParcel handle the four fields in one shared order,
 * and the CREATOR companion is what the platform calls to rebuild an instance.
 */
package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @ClassName UploadMatchForm
 * 上传成绩的表单类
 */
class UploadMatchForm() : Parcelable {
    var groupId: String? = null // 本次考试编号
    var batchNo: String? = null // 批次ID
    var testTime: String? = null // 比赛的时间
    var matchResults: List<SkipropeMatchResultsResp>? = null // 学生成绩列表

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other scrambles the values. A null list written by writeTypedList comes back as
     * null here.
     */
    constructor(parcel: Parcel) : this() {
        groupId = parcel.readString()
        batchNo = parcel.readString()
        testTime = parcel.readString()
        matchResults = parcel.createTypedArrayList(SkipropeMatchResultsResp)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(batchNo)
        parcel.writeString(testTime)
        parcel.writeTypedList(matchResults)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadMatchForm> {
        override fun createFromParcel(parcel: Parcel): UploadMatchForm {
            return UploadMatchForm(parcel)
        }

        override fun newArray(size: Int): Array<UploadMatchForm?> {
            return arrayOfNulls(size)
        }
    }
}
