/*
 * Holds month, day, a weekday index, two Long values and two strings, and passes them through an
 * Android Parcel in a fixed order. getWeekStr turns the weekday index into a label from the app's
 * string resources.
 */
package com.prividor.tc.bean

import android.os.Parcel
import android.os.Parcelable
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R

class WeekDay : Parcelable {



    var month: Int = 0
    var day: Int = 0
    var week: Int = 0
    var start: Long = 0
    var end: Long = 0
    var monthDay:String = ""
    var monthDay2:String = ""

    constructor()

    constructor(parcel: Parcel) : this() {

        month = parcel.readInt()
        day = parcel.readInt()
        week = parcel.readInt()
        // start and end are Longs, so readLong matches writeLong here; reading them as ints would
        // misalign every later value.
        start = parcel.readLong()
        end = parcel.readLong()
        monthDay = parcel.readString().toString()
        monthDay2 = parcel.readString().toString()
    }

    // week is 1-based
    fun getWeekStr(): String {
        // The label comes from the custom_weekdays string array. For example, week = 3 reads index
        // 2, while week = 0 (the default) or a value past the array's size throws
        // ArrayIndexOutOfBoundsException.
        val weekString = APP.getContext().resources.getStringArray(R.array.custom_weekdays)
        return weekString[week - 1]
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The order here must match the Parcel constructor: three ints, two longs, then the two
        // strings.
        parcel.writeInt(month)
        parcel.writeInt(day)
        parcel.writeInt(week)
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(monthDay)
        parcel.writeString(monthDay2)
    }

    /**
     * Lists every field, with the two strings quoted, so empty strings remain visible in logs.
     */
    override fun toString(): String {
        return "WeekDay(month=$month, day=$day, week=$week, start=$start, end=$end, monthDay='$monthDay', monthDay2='$monthDay2')"
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeekDay> {
        override fun createFromParcel(parcel: Parcel): WeekDay {
            return WeekDay(parcel)
        }

        override fun newArray(size: Int): Array<WeekDay?> {
            return arrayOfNulls(size)
        }
    }
}
