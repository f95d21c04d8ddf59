/*
 * Models one notice as a Parcelable so it can travel in an Intent extra, and turns its creation
 * time into a relative or dated label. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. Changing one order without the other shifts every field that
 * follows.
 */
package com.prividor.common.notice

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.prividor.schoolrunning.utils.TimeUtils

@SuppressLint("ParcelCreator")
class CrmNotice() : Parcelable {
    var id:String = ""
    var title:String = ""
    var type:Int? = null
    var content:String? = null
    var status:Int? = null
    var deptId:String = ""
    var deptName:String? = null
    var createTime:Long = 0

    constructor(parcel: Parcel) : this() {
        // readString() may return null, and toString() turns that into the text "null" rather than
        // an empty string.
        id = parcel.readString().toString()
        title = parcel.readString().toString()
        // type and status go through readValue/writeValue, so a null survives the round trip. A
        // value that is not an Int becomes null through as?.
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        content = parcel.readString()
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        deptId = parcel.readString().toString()
        deptName = parcel.readString()
        createTime = parcel.readLong()
    }

    /**
     * Picks a label from the age difference, treated as milliseconds. Under 60000 gives 刚刚. Up to
     * 359999 gives whole minutes, so 150000 gives 2分钟前. Under a day gives hour:minute, under 365
     * days gives month-day, and anything older gives the full date. A future createTime makes the
     * difference negative, so it also lands in the first branch.
     */
    fun getTimeStr(): String {
        TimeUtils.getTime(createTime)
        val difference = TimeUtils.getCurrentTime() - createTime
        val str: String
        str = when {
            difference < 60000 -> "刚刚"
            difference in 60000..359999 -> (difference / (60 * 1000)).toString() + "分钟前"
            difference in 360000..86399999 -> TimeUtils.getTimeTampHM(createTime)
            // less than one year
            difference in 86400000L until 31536000000L -> TimeUtils.getTimeTampMD(createTime)
            else -> TimeUtils.getTimeTampYMD2(createTime)
        }
        return str
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeValue(type)
        parcel.writeString(content)
        parcel.writeValue(status)
        parcel.writeString(deptId)
        parcel.writeString(deptName)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so the platform can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CrmNotice> {
        override fun createFromParcel(parcel: Parcel): CrmNotice {
            return CrmNotice(parcel)
        }

        override fun newArray(size: Int): Array<CrmNotice?> {
            return arrayOfNulls(size)
        }
    }
}
