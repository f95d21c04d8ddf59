/*
 * Carries one homework rule, with its position, sex, mode, scaling values, school, college, major
 * and class scope, and three list-state flags, and moves it through a Parcel. Every numeric field
 * is nullable, so writeToParcel uses writeValue, which tags each value with its type and keeps
 * null. The Parcel constructor reads each one back with readValue and a safe cast. The flags
 * travel as single bytes, and read and write order must stay identical.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class HomeWorkRule() : Parcelable {

    var homeworkId: String? = null
    var homeworkRuleId: String? = null
    var seq: Int? = null
    var homeworkName: String? = null
    var homeworkRuleName: String? = null
    var sex: Int? = null
    var taskMode: Int? = null
    var minNumber: Int? = null
    var scaleConversion: Float? = null
    var scaleScore: Float? = null
    var schoolId: String? = null
    var schoolName: String? = null
    var collegeId: String? = null
    var collegeName: String? = null
    var majorId: String? = null
    var majorName: String? = null
    var classesId: String? = null
    var classesName: String? = null
    var id: String? = null
    var createTime: String? = null
    /**
     * Selection state kept alongside the rule data; it starts unselected.
     */
    var mChecked = false
    //能否上移
    var mUpEnable = true
    //能否下移
    var mDownEnable = true

    /**
     * Example: a null seq is written as a null-tagged value, readValue returns null and as? Int
     * keeps it null, while a seq of 3 comes back as 3. A value of any other type would also become
     * null through the safe cast.
     */
    constructor(parcel: Parcel) : this() {
        homeworkId = parcel.readString()
        homeworkRuleId = parcel.readString()
        seq = parcel.readValue(Int::class.java.classLoader) as? Int
        homeworkName = parcel.readString()
        homeworkRuleName = parcel.readString()
        sex = parcel.readValue(Int::class.java.classLoader) as? Int
        taskMode = parcel.readValue(Int::class.java.classLoader) as? Int
        minNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        scaleConversion = parcel.readValue(Float::class.java.classLoader) as? Float
        scaleScore = parcel.readValue(Float::class.java.classLoader) as? Float
        schoolId = parcel.readString()
        schoolName = parcel.readString()
        collegeId = parcel.readString()
        collegeName = parcel.readString()
        majorId = parcel.readString()
        majorName = parcel.readString()
        classesId = parcel.readString()
        classesName = parcel.readString()
        id = parcel.readString()
        createTime = parcel.readString()
        // Any nonzero byte counts as true, though writeToParcel only ever writes 1 or 0.
        mChecked = parcel.readByte() != 0.toByte()
        mUpEnable = parcel.readByte() != 0.toByte()
        mDownEnable = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeworkId)
        parcel.writeString(homeworkRuleId)
        // Uses writeValue rather than writeInt so a null seq survives the round trip without
        // needing a default number.
        parcel.writeValue(seq)
        parcel.writeString(homeworkName)
        parcel.writeString(homeworkRuleName)
        parcel.writeValue(sex)
        parcel.writeValue(taskMode)
        parcel.writeValue(minNumber)
        parcel.writeValue(scaleConversion)
        parcel.writeValue(scaleScore)
        parcel.writeString(schoolId)
        parcel.writeString(schoolName)
        parcel.writeString(collegeId)
        parcel.writeString(collegeName)
        parcel.writeString(majorId)
        parcel.writeString(majorName)
        parcel.writeString(classesId)
        parcel.writeString(classesName)
        parcel.writeString(id)
        parcel.writeString(createTime)
        // The booleans go out as 1 or 0 bytes, matching the three readByte calls at the end of the
        // constructor.
        parcel.writeByte(if (mChecked) 1 else 0)
        parcel.writeByte(if (mUpEnable) 1 else 0)
        parcel.writeByte(if (mDownEnable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Exposed as the static CREATOR field that Android requires to rebuild HomeWorkRule instances
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<HomeWorkRule> {
        override fun createFromParcel(parcel: Parcel): HomeWorkRule {
            return HomeWorkRule(parcel)
        }

        override fun newArray(size: Int): Array<HomeWorkRule?> {
            return arrayOfNulls(size)
        }
    }

}
