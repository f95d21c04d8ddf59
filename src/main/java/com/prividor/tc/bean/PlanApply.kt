/*
 * Carries an application record with applicant, request and audit fields through an Android Parcel
 * so it can be passed between components. Five ints (id, physicalitemId, applyType, auditState,
 * state) are interleaved with strings. The Parcel constructor must mirror writeToParcel value by
 * value and type by type.
 */
package com.prividor.tc.bean

import android.os.Parcel
import android.os.Parcelable

class PlanApply : Parcelable {
    var id:Int = 0
    var platId:String = ""          //平台Id
    var projectId:String = ""       //项目Id 方案id
    var physicalitemId:Int = 0    //体测项目id 身体测试项目id
    var studentId:String = ""       //学生id
    var applyType:Int = 0         //申请类型
    var applyTime:String = ""       //申请时间
    var applyReason:String = ""     //申请原因
    var auditState:Int = 0        //审核状态
    var auditorId:String = ""       //审核人id
    var auditorName:String = ""     //审核人名称
    var auditTime:String? = null      //审核时间
    var auditDescription:String? = null //审核描述
    var creator:String = ""         //创建人
    var createTime:String = ""      //创建时间
    var userName:String = ""      //用户名
    var attachmentsNumber:String = ""
    var plan:String = ""          //方案
    var applyCode:String = ""     //申请号
    var state:Int = 0             //申请状态

    constructor()

    constructor(parcel: Parcel) : this() {
        // A readInt must sit exactly where writeToParcel used writeInt. For example, reading
        // physicalitemId as a string would decode the wrong data and misalign every later field.
        id = parcel.readInt()
        // toString maps a null read to the text "null"; writeToParcel only writes non-null values
        // for these fields, so they round-trip intact.
        platId = parcel.readString().toString()
        projectId = parcel.readString().toString()
        physicalitemId = parcel.readInt()
        studentId = parcel.readString().toString()
        applyType = parcel.readInt()
        applyTime = parcel.readString().toString()
        applyReason = parcel.readString().toString()
        auditState = parcel.readInt()
        auditorId = parcel.readString().toString()
        auditorName = parcel.readString().toString()
        // auditTime and auditDescription are nullable and keep a null through the round trip,
        // unlike the non-null string fields.
        auditTime = parcel.readString()
        auditDescription = parcel.readString()
        creator = parcel.readString().toString()
        createTime = parcel.readString().toString()
        userName = parcel.readString().toString()
        attachmentsNumber = parcel.readString().toString()
        plan = parcel.readString().toString()
        applyCode = parcel.readString().toString()
        state = parcel.readInt()
    }

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(platId)
        parcel.writeString(projectId)
        parcel.writeInt(physicalitemId)
        parcel.writeString(studentId)
        parcel.writeInt(applyType)
        parcel.writeString(applyTime)
        parcel.writeString(applyReason)
        parcel.writeInt(auditState)
        parcel.writeString(auditorId)
        parcel.writeString(auditorName)
        parcel.writeString(auditTime)
        parcel.writeString(auditDescription)
        parcel.writeString(creator)
        parcel.writeString(createTime)
        parcel.writeString(userName)
        parcel.writeString(attachmentsNumber)
        parcel.writeString(plan)
        parcel.writeString(applyCode)
        parcel.writeInt(state)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android uses to rebuild PlanApply objects
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<PlanApply> {
        override fun createFromParcel(parcel: Parcel): PlanApply {
            return PlanApply(parcel)
        }

        override fun newArray(size: Int): Array<PlanApply?> {
            return arrayOfNulls(size)
        }
    }
}
