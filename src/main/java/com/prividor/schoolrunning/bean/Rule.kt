/*
 * Holds one scoring rule row as strings: range bounds, judge operators, conditions and a score.
 * The row is Parcelable and can be an item in a multi-type list adapter, and its fields are
 * written and read in one fixed order.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class Rule() : MultiItemEntity , Parcelable {
    var classworkRuleId: String = ""
    var seq: String = ""
    var rangeStart: String = ""
    var judgeStart: String = ""
    var conditions: String = ""
    var judgeEnd: String = ""
    var rangeEnd: String = ""
    var score: String = ""
    /**
     * All fields are non-null, so every string written is non-null and toString returns it
     * unchanged when read back. A null slot would become the text "null".
     */
    constructor(parcel: Parcel) : this() {
        classworkRuleId = parcel.readString().toString()
        seq = parcel.readString().toString()
        rangeStart = parcel.readString().toString()
        judgeStart = parcel.readString().toString()
        conditions = parcel.readString().toString()
        judgeEnd = parcel.readString().toString()
        rangeEnd = parcel.readString().toString()
        score = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classworkRuleId)
        parcel.writeString(seq)
        parcel.writeString(rangeStart)
        parcel.writeString(judgeStart)
        parcel.writeString(conditions)
        parcel.writeString(judgeEnd)
        parcel.writeString(rangeEnd)
        parcel.writeString(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every Rule reports view type 1, so a multi-item adapter maps all Rule items to the layout
     * registered for that type.
     */
    override fun getItemType() : Int {
        return 1
    }

    companion object CREATOR : Parcelable.Creator<Rule> {
        override fun createFromParcel(parcel: Parcel): Rule {
            return Rule(parcel)
        }

        override fun newArray(size: Int): Array<Rule?> {
            return arrayOfNulls(size)
        }
    }
}
