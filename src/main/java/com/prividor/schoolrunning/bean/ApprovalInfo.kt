/*
 * Holds one approval request record, with status, type, student, teacher, task and track fields,
 * and passes it between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same order, so the two lists must change together. Two helpers turn the numeric
 * checkInType and applyForStatus codes into display labels.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @Package:        com.prividor.schoolrunning.bean
 * @Description:    申请信息
 */
class ApprovalInfo() : Parcelable {
    var id: String = ""

    /**
     * 申请状态 1通过、2驳回
     */
    var applyForStatus: Int = 0

    /**
     * 申请类型
     */
    var applyForType: Int = 0

    /**
     * 驳回原因
     */
    var approvalRemarks: String = ""

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 签到事由
     */
    var reason: String = ""

    /**
     * 签到事由链接
     */
    var reasonUrl: String = ""

    /**
     * 学生ID
     */
    var studentId: String = ""

    /**
     * 活动ID
     */
    var taskId: String = ""

    /**
     * 老师ID
     */
    var teacherId: String = ""

    /**
     * 学生名称
     */
    var studentName: String = ""

    /**
     * 活动名称
     */
    var taskname: String = ""

    /**
     * 活动类型
     */
    var gamesType: Int = 1

    /**
     * 目标用时
     */
    var taskTime = 0

    /**
     * 目标距离
     */
    var taskDistance: Float = 0f

    /**
     * 任务连接类型 0无序、1顺序
     */
    var checkInType: Int = 0


    /**
     * 打卡方式
     */
    var checkInMethod: Int = 0

    /**
     * 跑道名字
     */
    var runningAreaName: String = ""

    /**
     * 审核时间
     */
    var auditTime: String? = null

    /**
     * Only checkInType 1 gives the ordered label; 0 and every other value, including unknown
     * codes, fall to the unordered label.
     */
    fun getPunchTypeStr(): String {
        return if (checkInType == 1) "顺序打卡" else "无序打卡"
    }

    /**
     * Status 1 and 2 map to passed and rejected. The default 0 and any other code show the pending
     * label, so a fresh record reads as pending.
     */
    fun getApplyForStatusStr(): String {
        return when (applyForStatus) {
            1 -> "通过"
            2 -> "驳回"
            else -> "申请免测中"
        }
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it as a static field on ApprovalInfo.
     * newArray only allocates a null-filled array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ApprovalInfo> {
        override fun createFromParcel(parcel: Parcel): ApprovalInfo {
            return ApprovalInfo(parcel)
        }

        override fun newArray(size: Int): Array<ApprovalInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads strictly in writeToParcel's order. Each readString().toString() turns a null that was
     * written into the text "null" rather than an empty string; only auditTime keeps a real null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        applyForStatus = parcel.readInt()
        applyForType = parcel.readInt()
        approvalRemarks = parcel.readString().toString()
        createTime = parcel.readLong()
        reason = parcel.readString().toString()
        reasonUrl = parcel.readString().toString()
        studentId = parcel.readString().toString()
        taskId = parcel.readString().toString()
        teacherId = parcel.readString().toString()
        studentName = parcel.readString().toString()
        taskname = parcel.readString().toString()
        gamesType = parcel.readInt()
        taskTime = parcel.readInt()
        taskDistance = parcel.readFloat()
        checkInType = parcel.readInt()
        checkInMethod = parcel.readInt()
        runningAreaName = parcel.readString().toString()
        auditTime = parcel.readString()
    }

    /**
     * Writes 19 values. For example, createTime goes as a Long and taskDistance as a Float, so the
     * constructor must call readLong and readFloat at the same positions, or every later field
     * shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(applyForStatus)
        parcel.writeInt(applyForType)
        parcel.writeString(approvalRemarks)
        parcel.writeLong(createTime)
        parcel.writeString(reason)
        parcel.writeString(reasonUrl)
        parcel.writeString(studentId)
        parcel.writeString(taskId)
        parcel.writeString(teacherId)
        parcel.writeString(studentName)
        parcel.writeString(taskname)
        parcel.writeInt(gamesType)
        parcel.writeInt(taskTime)
        parcel.writeFloat(taskDistance)
        parcel.writeInt(checkInType)
        parcel.writeInt(checkInMethod)
        parcel.writeString(runningAreaName)
        parcel.writeString(auditTime)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


}
