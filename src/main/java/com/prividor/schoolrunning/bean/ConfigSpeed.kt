/*
 * Pace record of one stretch of a run that travels in a Parcel as two ints followed by two floats;
 * nothing here computes the speeds from distance and time.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 配速: the pace of one stretch of a run.
 */
class ConfigSpeed() : Parcelable {
    /** 本段结束时的距离(米) */
    var playDistance: Int = 0
    /** 本段结束时的用时(秒) */
    var playTime: Int = 0
    /** 时速 km/h */
    var hourSpeed: Float = 0f
    /** 配速 分钟/公里 */
    var configSpeed: Float = 0f

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        // Same order as writeToParcel; an int read where a float was written would give a wrong
        // number with no error.
        playDistance = parcel.readInt()
        playTime = parcel.readInt()
        hourSpeed = parcel.readFloat()
        configSpeed = parcel.readFloat()
    }

    /**
     * The order of these writes is the parcel format, so a new field must go in the same place
     * here and in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(playDistance)
        parcel.writeInt(playTime)
        parcel.writeFloat(hourSpeed)
        parcel.writeFloat(configSpeed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigSpeed> {
        override fun createFromParcel(parcel: Parcel): ConfigSpeed {
            return ConfigSpeed(parcel)
        }

        override fun newArray(size: Int): Array<ConfigSpeed?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ConfigSpeed(playDistance=$playDistance, playTime=$playTime, hourSpeed=$hourSpeed, configSpeed=$configSpeed)"
    }
}
