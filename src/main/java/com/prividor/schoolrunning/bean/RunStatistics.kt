/*
 * Holds a student's running totals and rank, and passes them between Android components as a
 * Parcelable. The Parcel constructor must read the fields in the same order and with the same
 * types that writeToParcel writes them. The parcel carries no field names, so that shared order is
 * the only thing that ties a value to its field. CREATOR is the hook the platform uses to rebuild
 * an instance.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 跑步统计: totals of a student over a period and rank.
 */
class RunStatistics() : Parcelable {
    var studentId: String? = null
    var studentName: String? = null
    /** 跑步次数 */
    var numberTotal: Int = 0
    /** 总距离(米) */
    var playDistanceTotal: Double = 0.0
    /** 总用时(秒) */
    var playTimeTotal: Long = 0L
    /** 排名 */
    var rank: Int = 0

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        studentId = parcel.readString()
        studentName = parcel.readString()
        numberTotal = parcel.readInt()
        playDistanceTotal = parcel.readDouble()
        playTimeTotal = parcel.readLong()
        rank = parcel.readInt()
    }

    /**
     * Order and types here are the contract with the Parcel constructor: two strings, an Int, a
     * Double, a Long, then an Int. A new field must go in at the same place in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(studentId)
        parcel.writeString(studentName)
        parcel.writeInt(numberTotal)
        parcel.writeDouble(playDistanceTotal)
        parcel.writeLong(playTimeTotal)
        parcel.writeInt(rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<RunStatistics> {
        override fun createFromParcel(parcel: Parcel): RunStatistics {
            return RunStatistics(parcel)
        }

        override fun newArray(size: Int): Array<RunStatistics?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "RunStatistics(studentId=$studentId, studentName=$studentName, numberTotal=$numberTotal, playDistanceTotal=$playDistanceTotal, playTimeTotal=$playTimeTotal, rank=$rank)"
    }
}
