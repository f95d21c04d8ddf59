/*
 * Holds a student record for lists and detail screens and passes it between components as a
 * Parcelable. sexStr and statusStr turn the coded sex and state into display text. The Parcel
 * constructor and writeToParcel share one field order. The two nullable Long times go through
 * writeValue/readValue so that null survives, and mChecked travels as a single byte.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 学生: a student record of the school.
 */
class StudentInfo() : Parcelable {
    var id: String? = null
    var studentName: String? = null
    /** 学号 */
    var studentCode: String? = null
    /** 1男、2女 */
    var sex: Int = 0
    var schoolName: String? = null
    var classesName: String? = null
    /** 档案号 */
    var archivesCode: String? = null
    var pictureUrl: String? = null
    /** 档案状态 0正常、1休学、2毕业 */
    var state: Int = 0
    var enrollmentTime: Long? = null
    var archivesCreateTime: Long? = null
    /** selected in a list */
    var mChecked: Boolean = false

    /**
     * Codes other than 1 and 2, including the default 0, show as an empty string.
     */
    val sexStr: String
        get() = when (sex) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }

    /**
     * Any code but 1 or 2 reads as 在读, so the default 0 and unknown codes both display as a
     * current student.
     */
    val statusStr: String
        get() = when (state) {
            1 -> "休学"
            2 -> "毕业"
            else -> "在读"
        }

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        studentName = parcel.readString()
        studentCode = parcel.readString()
        sex = parcel.readInt()
        schoolName = parcel.readString()
        classesName = parcel.readString()
        archivesCode = parcel.readString()
        pictureUrl = parcel.readString()
        state = parcel.readInt()
        // readValue returns an untyped value; the as? cast turns a missing or non-Long value into
        // null instead of throwing.
        enrollmentTime = parcel.readValue(Long::class.java.classLoader) as? Long?
        archivesCreateTime = parcel.readValue(Long::class.java.classLoader) as? Long?
        mChecked = parcel.readByte() != 0.toByte()
    }

    /**
     * This order is the contract with the Parcel constructor: strings and Ints, then two
     * writeValue Longs, then the checked flag as a byte.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(studentName)
        parcel.writeString(studentCode)
        parcel.writeInt(sex)
        parcel.writeString(schoolName)
        parcel.writeString(classesName)
        parcel.writeString(archivesCode)
        parcel.writeString(pictureUrl)
        parcel.writeInt(state)
        parcel.writeValue(enrollmentTime)
        parcel.writeValue(archivesCreateTime)
        // Booleans go as a byte, 1 for true. The reader treats any non-zero byte as true.
        parcel.writeByte(if (mChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StudentInfo> {
        override fun createFromParcel(parcel: Parcel): StudentInfo {
            return StudentInfo(parcel)
        }

        override fun newArray(size: Int): Array<StudentInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "StudentInfo(id=$id, studentName=$studentName, studentCode=$studentCode, sex=$sex, schoolName=$schoolName, classesName=$classesName, archivesCode=$archivesCode, pictureUrl=$pictureUrl, state=$state, enrollmentTime=$enrollmentTime, archivesCreateTime=$archivesCreateTime, mChecked=$mChecked)"
    }
}
