/*
 * Holds the distance, time, step count and cadence of one stretch of a run, passed between
 * components as a Parcelable. All four values are Ints that start at 0, and they are written and
 * read in one fixed order.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 步数: steps and cadence of one stretch of a run.
 */
class StepNumber() : Parcelable {
    var playDistance: Int = 0
    var playTime: Int = 0
    /** 本段步数 */
    var stepNumber: Int = 0
    /** 步频 步/分钟 */
    var stepRate: Int = 0

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        // Reads in the same order as writeToParcel. Because all four fields share the Int type, a
        // mismatch would not fail, it would just move values into other fields.
        playDistance = parcel.readInt()
        playTime = parcel.readInt()
        stepNumber = parcel.readInt()
        stepRate = parcel.readInt()
    }

    /**
     * Order: playDistance, playTime, stepNumber, stepRate. This order must stay in step with the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(playDistance)
        parcel.writeInt(playTime)
        parcel.writeInt(stepNumber)
        parcel.writeInt(stepRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StepNumber> {
        override fun createFromParcel(parcel: Parcel): StepNumber {
            return StepNumber(parcel)
        }

        override fun newArray(size: Int): Array<StepNumber?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "StepNumber(playDistance=$playDistance, playTime=$playTime, stepNumber=$stepNumber, stepRate=$stepRate)"
    }
}
