/*
 * Describes one running honor: its ranking period, keyword, info text, certificate reference and
 * parameter, award status, certificate name and creation time. It can be parceled between Android
 * components. getHonorTypeStr turns the numeric ranking period into the label shown for it. The
 * read and write methods use the same field order, and the two Int fields go through
 * writeValue/readValue so that null is kept.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class RunHonor() : Parcelable {
    var id: String? = null
    var honorType: Int? = null //1日排行 2 周排行 3 月排行 4 季度排行 5半年排行 其他 年排行
    var honorKeyword: String? = null
    var honorInfo: String? = null
    var runCertificateId: String? = null
    var runCertificateParam: String? = null
    var awardStatus: Int? = null
    var certificateName: String? = null
    var createTime: String? = null

    /**
     * The field order must match writeToParcel exactly. honorType and awardStatus come back null
     * if null was written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        honorType = parcel.readValue(Int::class.java.classLoader) as? Int
        honorKeyword = parcel.readString()
        honorInfo = parcel.readString()
        runCertificateId = parcel.readString()
        runCertificateParam = parcel.readString()
        awardStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        certificateName = parcel.readString()
        createTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(honorType)
        parcel.writeString(honorKeyword)
        parcel.writeString(honorInfo)
        parcel.writeString(runCertificateId)
        parcel.writeString(runCertificateParam)
        parcel.writeValue(awardStatus)
        parcel.writeString(certificateName)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Maps honorType 1 to 5 to the day, week, month, quarter and half-year labels. Null or any
     * other value, such as 0 or 6, falls into else and yields the year label.
     */
    fun getHonorTypeStr(): String {
        when(honorType) {
            1 -> {
                return "天榜"
            }
            2 -> {
                return "周榜"
            }
            3 -> {
                return "月榜"
            }
            4 -> {
                return "季度榜"
            }
            5 -> {
                return "半年榜"
            }
            else -> {
                return "年榜"
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RunHonor> {
        override fun createFromParcel(parcel: Parcel): RunHonor {
            return RunHonor(parcel)
        }

        override fun newArray(size: Int): Array<RunHonor?> {
            return arrayOfNulls(size)
        }
    }
}
