/*
 * Carries one class-schedule run result as a Parcelable. writeToParcel writes all seventeen fields
 * as flat primitives and strings, and the Parcel constructor reads them back in the identical
 * sequence, with CREATOR handing that constructor to Android. Any new field must be added at the
 * same position on both sides.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**课表跑 成绩记录
 * */
class SeatWorkRecord() : Parcelable {


    var id: String? = null //主键id,针对历史成绩有用
    var classworkId: String? = null //课表跑ID
    var classworkTaskId: String? = null //课表跑成绩ID
    var playTime: Int = 0 //跑步时长
    var playDistance: Double = 0.toDouble() //跑步距离（相对注意运动）单位米
    var maxSpeed: Float = 0.toFloat() //最大速度，单位：米/秒
    var minSpeed: Float = 0.toFloat() //最小速度，单位：米/秒
    var aveSpeed: Float = 0.toFloat() //平均速度，单位：米/秒
    var playEndTime: String? = null //运动结束时间（格式2018-01-01 12:00:00）
    var playStartTime: String? = null //运动开始时间（格式2018-01-01 12:00:00）
    var playStatus: Int = 0 //运动状态：1，正常结束，2未结束。
    var studentId: String? = null //学生ID
    var trackDotList: String? = null //多个坐标点用“|”隔开，如：（1，2）|（3，4）
    var createTime: Long = 0 //查询历史课表跑成绩传参
    var score: String? = null //"成绩
    var remark: String? = null //备注
    var classworkName: String? = null //课表跑名称

    /**
     * Nullable strings come back as null when null was written, so no defaults are put in their
     * place here.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        classworkId = parcel.readString()
        classworkTaskId = parcel.readString()
        playTime = parcel.readInt()
        playDistance = parcel.readDouble()
        maxSpeed = parcel.readFloat()
        minSpeed = parcel.readFloat()
        aveSpeed = parcel.readFloat()
        playEndTime = parcel.readString()
        playStartTime = parcel.readString()
        playStatus = parcel.readInt()
        studentId = parcel.readString()
        trackDotList = parcel.readString()
        // Written with writeLong, so it must be read with readLong; reading it as an Int would
        // misalign every field after it.
        createTime = parcel.readLong()
        score = parcel.readString()
        remark = parcel.readString()
        classworkName = parcel.readString()
    }

    /**
     * This order is the contract the constructor above follows: id first, classworkName last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(classworkId)
        parcel.writeString(classworkTaskId)
        parcel.writeInt(playTime)
        parcel.writeDouble(playDistance)
        parcel.writeFloat(maxSpeed)
        parcel.writeFloat(minSpeed)
        parcel.writeFloat(aveSpeed)
        parcel.writeString(playEndTime)
        parcel.writeString(playStartTime)
        parcel.writeInt(playStatus)
        parcel.writeString(studentId)
        parcel.writeString(trackDotList)
        parcel.writeLong(createTime)
        parcel.writeString(score)
        parcel.writeString(remark)
        parcel.writeString(classworkName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR becomes the static field Android needs for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SeatWorkRecord> {
        override fun createFromParcel(parcel: Parcel): SeatWorkRecord {
            return SeatWorkRecord(parcel)
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<SeatWorkRecord?> {
            return arrayOfNulls(size)
        }
    }
}
