/*
 * Carries a record of student, placement, request and approval fields through an Android Parcel so
 * one component can hand it to another. writeToParcel lays the fields out in a fixed sequence, and
 * the Parcel constructor must read them back in exactly that sequence and with matching types,
 * because a Parcel stores no field names. That sequence differs from the order the fields are
 * declared in, so a new field must go in at the same position in both methods.
 */
package com.prividor.tc.bean

import android.os.Parcel
import android.os.Parcelable

class ExemptApply : Parcelable {
    var applyCode:String = ""
    var studentName:String = ""
    var studentCode:String = ""
    var physicalItems:String = ""//申请项目
    var schoolName:String = ""
    var collegeName:String = ""
    var majorName:String = ""
    var classesName:String = ""
    var reasons:String = ""//申请理由
    var currentGrade:String = ""//当前年级
    var schoolYear:String = ""
    var creator:String = ""
    var createTime:String = ""
    var approve:String = ""//审核人
    var id:Int = 0
    var schoolId: String? = null
    var schoolCode: String? = null
    var collegeId: String? = null
    var collegeCode: String? = null
    var majorId: String? = null
    var majorCode: String? = null
    var classesId: String? = null
    var classesCode: String? = null
    var approveStatus: String? = null //审核状态
    var approveTime: String? = null
    var approveAdvice: String? = null //审核意见
    var deleted:Int = 0  // 删除标志

    constructor()

    constructor(parcel: Parcel) : this() {
        // The read order is id, then 25 strings, then deleted, mirroring writeToParcel; one
        // missing or swapped read shifts every later field onto the wrong value.
        id = parcel.readInt()
        // For the non-null fields, toString turns a null from the parcel into the text "null"
        // instead of failing; writeToParcel only writes non-null values for these fields, so they
        // return unchanged.
        applyCode = parcel.readString().toString()
        studentName = parcel.readString().toString()
        studentCode = parcel.readString().toString()
        physicalItems = parcel.readString().toString()
        // Nullable ids and codes are assigned without toString, so a null written for them reads
        // back as null.
        schoolId = parcel.readString()
        schoolCode = parcel.readString()
        schoolName = parcel.readString().toString()
        collegeId = parcel.readString()
        collegeCode = parcel.readString()
        collegeName = parcel.readString().toString()
        majorId = parcel.readString()
        majorCode = parcel.readString()
        majorName = parcel.readString().toString()
        classesId = parcel.readString()
        classesCode = parcel.readString()
        classesName = parcel.readString().toString()
        reasons = parcel.readString().toString()
        currentGrade = parcel.readString().toString()
        schoolYear = parcel.readString().toString()
        creator = parcel.readString().toString()
        createTime = parcel.readString().toString()
        approveStatus = parcel.readString()
        approve = parcel.readString().toString()
        approveTime = parcel.readString()
        approveAdvice = parcel.readString()
        // deleted must stay the final readInt, matching the final writeInt.
        deleted = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order defines the layout the Parcel constructor reads, so keep the two lists
        // in step when adding or removing fields.
        parcel.writeInt(id)
        parcel.writeString(applyCode)
        parcel.writeString(studentName)
        parcel.writeString(studentCode)
        parcel.writeString(physicalItems)
        parcel.writeString(schoolId)
        parcel.writeString(schoolCode)
        parcel.writeString(schoolName)
        parcel.writeString(collegeId)
        parcel.writeString(collegeCode)
        parcel.writeString(collegeName)
        parcel.writeString(majorId)
        parcel.writeString(majorCode)
        parcel.writeString(majorName)
        parcel.writeString(classesId)
        parcel.writeString(classesCode)
        parcel.writeString(classesName)
        parcel.writeString(reasons)
        parcel.writeString(currentGrade)
        parcel.writeString(schoolYear)
        parcel.writeString(creator)
        parcel.writeString(createTime)
        parcel.writeString(approveStatus)
        parcel.writeString(approve)
        parcel.writeString(approveTime)
        parcel.writeString(approveAdvice)
        parcel.writeInt(deleted)
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field Android uses to rebuild
     * ExemptApply objects and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ExemptApply> {
        override fun createFromParcel(parcel: Parcel): ExemptApply {
            return ExemptApply(parcel)
        }

        override fun newArray(size: Int): Array<ExemptApply?> {
            return arrayOfNulls(size)
        }
    }
}
