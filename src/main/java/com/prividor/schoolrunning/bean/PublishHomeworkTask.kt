/*
 * Holds one assigned exercise or test task: its settings, one student's progress and the group
 * statistics. It travels between Android components as a Parcel. The secondary constructor reads
 * the fields back in exactly the order writeToParcel writes them, and CREATOR hands each incoming
 * parcel to that constructor. getPunchTypeStr and getTaskStatusStr turn the numeric codes into
 * display labels.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class PublishHomeworkTask() : Parcelable {
    var gamesType = 1//1体测，2随机，3接力
    var taskLastfinishTime = ""//考试结束时间
    var taskname = ""//考试名称
    var taskMemo = ""//备注
    var id: String? = null
    var homeworkId: String? = null
    var classesId: String? = null
    var collegeId: String? = null
    var createTime: Long = 0L
    var playHandler = 0//成绩判定 1自动 2老师
    var playModer = 0//比赛方式 1分组
    var playType = 0//考试类型 1多次体测 2随机赛
    var schoolId: String? = null
    var majorId: String? = null
    var studentId: String? = null
    var studentName: String? = null
    var taskArea = 0
    var taskDistance = 0
    var taskTemplateId: String? = null
    var taskTime = 0
    var teacherId: String? = null
    var taskStatus = 0//状态 1进行中 2已完成 3延迟 4免测 5申请免测中 6中途退赛 其他未开始
    var completeDistance = 0
    var completeTime = 0
    var recordCount = 0
    var checkInType = 0//打卡签到方式 1有序签到 其他无序签到
    var runningAreaId: String? = null
    var taskScore: String? = null
    var college: CollegeInfo? = null
    var school: SchoolInfo? = null
    var major: MajorInfo? = null
    var classes: ClassesInfo? = null
    var runningArea: RunningArea? = null

    var runType = 0
    var aveSpeed = 0f//平均速度
    var maxSpeed = 0f//最大速度
    var minSpeed = 0f//最小速度
    var attendTotal = 0//参与人数
    var completeTotal = 0//完成任务总数
    var lastUploadTime: String? = null//最后上传记录时间
    var rank = 0//排名

    /**
     * Parcel stores no field names, so each read here must match the write at the same position in
     * writeToParcel, including its type. createTime, for example, must use readLong because it was
     * written with writeLong. Reordering, adding or removing a field on only one side shifts every
     * later read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        homeworkId = parcel.readString()
        classesId = parcel.readString()
        collegeId = parcel.readString()
        createTime = parcel.readLong()
        gamesType = parcel.readInt()
        playHandler = parcel.readInt()
        playModer = parcel.readInt()
        playType = parcel.readInt()
        schoolId = parcel.readString()
        majorId = parcel.readString()
        studentId = parcel.readString()
        studentName = parcel.readString()
        taskArea = parcel.readInt()
        taskDistance = parcel.readInt()
        // readString returns a nullable String, and toString turns it into a non-null String. The
        // same pattern is used for taskname and taskMemo, whose properties are non-null.
        taskLastfinishTime = parcel.readString().toString()
        taskTemplateId = parcel.readString()
        taskTime = parcel.readInt()
        taskname = parcel.readString().toString()
        teacherId = parcel.readString()
        taskMemo = parcel.readString().toString()
        taskStatus = parcel.readInt()
        completeDistance = parcel.readInt()
        completeTime = parcel.readInt()
        recordCount = parcel.readInt()
        checkInType = parcel.readInt()
        runningAreaId = parcel.readString()
        taskScore = parcel.readString()
        // writeParcelable records the object's class name before its contents, so a null nested
        // object is read back as null. The class loader given here is used to resolve that name.
        college = parcel.readParcelable(CollegeInfo::class.java.classLoader)
        school = parcel.readParcelable(SchoolInfo::class.java.classLoader)
        major = parcel.readParcelable(MajorInfo::class.java.classLoader)
        classes = parcel.readParcelable(ClassesInfo::class.java.classLoader)
        runningArea = parcel.readParcelable(RunningArea::class.java.classLoader)

        // The statistics block comes after the five nested objects on both sides, so new fields
        // should go after rank in both methods.
        runType = parcel.readInt()
        aveSpeed = parcel.readFloat()
        maxSpeed = parcel.readFloat()
        minSpeed = parcel.readFloat()
        attendTotal = parcel.readInt()
        completeTotal = parcel.readInt()
        lastUploadTime = parcel.readString()
        rank = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(homeworkId)
        dest.writeString(classesId)
        dest.writeString(collegeId)
        dest.writeLong(createTime)
        dest.writeInt(gamesType)
        dest.writeInt(playHandler)
        dest.writeInt(playModer)
        dest.writeInt(playType)
        dest.writeString(schoolId)
        dest.writeString(majorId)
        dest.writeString(studentId)
        dest.writeString(studentName)
        dest.writeInt(taskArea)
        dest.writeInt(taskDistance)
        dest.writeString(taskLastfinishTime)
        dest.writeString(taskTemplateId)
        dest.writeInt(taskTime)
        dest.writeString(taskname)
        dest.writeString(teacherId)
        dest.writeString(taskMemo)
        dest.writeInt(taskStatus)
        dest.writeInt(completeDistance)
        dest.writeInt(completeTime)
        dest.writeInt(recordCount)
        dest.writeInt(checkInType)
        dest.writeString(runningAreaId)
        dest.writeString(taskScore)
        // Each nested object writes itself, receiving the same flags passed to this method.
        dest.writeParcelable(college, flags)
        dest.writeParcelable(school, flags)
        dest.writeParcelable(major, flags)
        dest.writeParcelable(classes, flags)
        dest.writeParcelable(runningArea, flags)

        dest.writeInt(runType)
        dest.writeFloat(aveSpeed)
        dest.writeFloat(maxSpeed)
        dest.writeFloat(minSpeed)
        dest.writeInt(attendTotal)
        dest.writeInt(completeTotal)
        dest.writeString(lastUploadTime)
        dest.writeInt(rank)
    }

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only checkInType 1 gives the ordered label. Any other value, including the default 0, gives
     * the unordered label.
     */
    fun getPunchTypeStr(): String {
        return if (checkInType == 1) {
            "顺序打卡"
        } else
            "无序打卡"
    }

    /**
     * Codes outside 1 to 6 fall to the not-started label. For example, a freshly built task with
     * taskStatus 0 shows "未开始".
     */
    fun getTaskStatusStr(): String {
        return when (taskStatus) {
            1 -> "进行中"
            2 -> "已完成"
            3 -> "延迟"
            4 -> "免测"
            5 -> "申请免测中"
            6 -> "中途退赛"
            else -> "未开始"
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * mechanism looks up when rebuilding the object.
     */
    companion object CREATOR : Parcelable.Creator<PublishHomeworkTask> {
        override fun createFromParcel(parcel: Parcel): PublishHomeworkTask =
            PublishHomeworkTask(parcel)

        /**
         * The returned array holds size nulls, which the caller fills.
         */
        override fun newArray(size: Int): Array<PublishHomeworkTask?> = arrayOfNulls(size)
    }

}
