/*
 * Holds one homework task and can be sent between Android components through a Parcel. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR wraps
 * that constructor so Parcel and Intent code can rebuild instances. The nested RunningArea travels
 * as its own Parcelable inside the same parcel. getPunchTypeStr turns checkInType into a display
 * label.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/*
    作业信息
 */

class HomeworkTask() : Parcelable {

    /**
     * The String? fields may be null and are written as null through writeString. The non-null
     * String fields default to empty text.
     */
    var id: String? = null
    // 任务Id
    var taskId: String? = null
    // 班级id
    var classesId: String ? = null
    // 学院Id
    var collegeId: String? = null
    // 创建时间
    var createTime = ""
    // 运动项目
    var gamesType = 1
    // 玩法处理人
    var playHandler = 0
    // 玩法模式
    var playModer = 0
    // 玩法类型
    var playType = 0
    // 学校id
    var schoolId: String? = null
    // 学生id
    var studentId: String? = null
    // 任务区域
    var taskArea = 0
    // 任务距离
    var taskDistance = 0
    // 任务时限
    var taskLastfinishTime = ""
    // 任务模板id
    var taskTemplateId: String? = null
    // 任务计时
    var taskTime = 0
    // 任务名称
    var taskname = ""
    // 老师id
    var teacherId: String? = null
    // 任务描述
    var taskMemo = ""
    // 任务状态
    var taskStatus = 0
    // 完成距离
    var completeDistance = 0
    // 完成时间
    var completeTime = 0
    // 完成次数
    var recordCount = 0
    // 打卡点类型 1. 顺序打卡 其他. 无序打卡
    var checkInType = 0
    // 运动区域ID
    var runningAreaId: String? = null

    // 路线
    var runningArea: RunningArea? = null

    /**
     * Only 1 gives the ordered label. Any other value, including the default 0, gives the
     * unordered one.
     */
    fun getPunchTypeStr(): String {
        return if (checkInType == 1) "顺序打卡" else "无序打卡"
    }

    /**
     * Fields must be read in the same order and with the same types as in writeToParcel. Any
     * mismatch shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        taskId = parcel.readString()
        classesId = parcel.readString()
        collegeId = parcel.readString()
        // readString returns String?, and toString() on a null result gives the text "null" rather
        // than an empty string. The same holds for the other toString() reads below.
        createTime = parcel.readString().toString()
        gamesType = parcel.readInt()
        playHandler = parcel.readInt()
        playModer = parcel.readInt()
        playType = parcel.readInt()
        schoolId = parcel.readString()
        studentId = parcel.readString()
        taskArea = parcel.readInt()
        taskDistance = parcel.readInt()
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
        // The class loader lets the parcel rebuild the nested RunningArea. A null written by
        // writeParcelable reads back as null.
        runningArea = parcel.readParcelable(RunningArea::class.java.classLoader)
    }

    /**
     * The write order here defines the wire layout that the parcel constructor depends on. Add any
     * new field at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(taskId)
        parcel.writeString(classesId)
        parcel.writeString(collegeId)
        parcel.writeString(createTime)
        parcel.writeInt(gamesType)
        parcel.writeInt(playHandler)
        parcel.writeInt(playModer)
        parcel.writeInt(playType)
        parcel.writeString(schoolId)
        parcel.writeString(studentId)
        parcel.writeInt(taskArea)
        parcel.writeInt(taskDistance)
        parcel.writeString(taskLastfinishTime)
        parcel.writeString(taskTemplateId)
        parcel.writeInt(taskTime)
        parcel.writeString(taskname)
        parcel.writeString(teacherId)
        parcel.writeString(taskMemo)
        parcel.writeInt(taskStatus)
        parcel.writeInt(completeDistance)
        parcel.writeInt(completeTime)
        parcel.writeInt(recordCount)
        parcel.writeInt(checkInType)
        parcel.writeString(runningAreaId)
        parcel.writeParcelable(runningArea, flags)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the factory through a static field named CREATOR, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<HomeworkTask> {
        override fun createFromParcel(parcel: Parcel): HomeworkTask {
            return HomeworkTask(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for Parcel to fill.
         */
        override fun newArray(size: Int): Array<HomeworkTask?> {
            return arrayOfNulls(size)
        }
    }

}
