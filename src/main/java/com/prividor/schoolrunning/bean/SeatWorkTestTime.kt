/*
 * Holds one time-window configuration for a class-schedule run, all as non-null strings, and
 * parcels it. The constructor reads the eight strings back in the order writeToParcel writes them.
 * Swapping two lines on either side would silently swap values such as startTime and endTime,
 * since all of them are the same type.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class SeatWorkTestTime() : Parcelable {
    var classworkId: String = ""                 //课表跑id
    var startTime: String = ""                   //启用时间（16:05:06）
    var endTime: String = ""                     //停用时间（16:05:06）
    var testYear: String = ""                    //考试年
    var testYearMonth: String = ""               //考试年月
    var testYearMonthDay: String = ""            //考试年月日（2018-12-12）
    var id: String = ""                          //课表跑时间配置ID
    var createTime: String = ""                  //创建时间

    constructor(parcel: Parcel) : this() {
        // Each read is wrapped in a string template, so a null from the Parcel becomes the text
        // "null" and the property stays non-null.
        classworkId = "${parcel.readString()}"
        startTime = "${parcel.readString()}"
        endTime = "${parcel.readString()}"
        testYear = "${parcel.readString()}"
        testYearMonth = "${parcel.readString()}"
        testYearMonthDay = "${parcel.readString()}"
        id = "${parcel.readString()}"
        createTime = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classworkId)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(testYear)
        parcel.writeString(testYearMonth)
        parcel.writeString(testYearMonthDay)
        parcel.writeString(id)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android uses to rebuild this class.
     */
    companion object CREATOR : Parcelable.Creator<SeatWorkTestTime> {
        override fun createFromParcel(parcel: Parcel): SeatWorkTestTime {
            return SeatWorkTestTime(parcel)
        }

        override fun newArray(size: Int): Array<SeatWorkTestTime?> {
            return arrayOfNulls(size)
        }
    }
}
