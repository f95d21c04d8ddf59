package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 上传文件: a file sent to the server (check-in photo, attachment). Also the Room row\n(t_uploadFileInfo_table) of a check-in photo that still has to be sent with its run.
 */
class UploadFileInfo() : Parcelable {
    /** row key; a new record gets a fresh one */
    var id: String = java.util.UUID.randomUUID().toString()
    var studentId: String? = null
    /** 任务或跑步记录id */
    var taskInfoId: String? = null
    /** 服务器上的文件地址, or the local path before upload */
    var fileUrl: String? = null
    /** 1打卡照片、4申请附件 */
    var fileType: String? = null
    var trackTime: String? = null
    var trackDotList: String? = null
    var trackDotIndex: String? = null
    var trackDotCoordinate: String? = null

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        studentId = parcel.readString()
        taskInfoId = parcel.readString()
        fileUrl = parcel.readString()
        fileType = parcel.readString()
        trackTime = parcel.readString()
        trackDotList = parcel.readString()
        trackDotIndex = parcel.readString()
        trackDotCoordinate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(studentId)
        parcel.writeString(taskInfoId)
        parcel.writeString(fileUrl)
        parcel.writeString(fileType)
        parcel.writeString(trackTime)
        parcel.writeString(trackDotList)
        parcel.writeString(trackDotIndex)
        parcel.writeString(trackDotCoordinate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadFileInfo> {
        override fun createFromParcel(parcel: Parcel): UploadFileInfo {
            return UploadFileInfo(parcel)
        }

        override fun newArray(size: Int): Array<UploadFileInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "UploadFileInfo(id=$id, studentId=$studentId, taskInfoId=$taskInfoId, fileUrl=$fileUrl, fileType=$fileType, trackTime=$trackTime, trackDotList=$trackDotList, trackDotIndex=$trackDotIndex, trackDotCoordinate=$trackDotCoordinate)"
    }
}
