/*
 * Holds one published task or homework record (targets, progress, school and class names, and
 * statistics) and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order, each with the matching
 * string, primitive, value or list call, because a Parcel stores no field names. Nullable numbers
 * travel through writeValue and readValue so that null survives the round trip. Non-null
 * primitives use the fixed-width calls instead. The computed ...Str properties turn numeric codes
 * into Chinese display labels and store nothing.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor leaves every field at its default, so gamesType starts at 1, the
 * other codes at 0 and every nullable field at null. The Parcel constructor runs it first and then
 * overwrites each field in turn.
 */
class PublishTask() : Parcelable {
    var id: String? = null
    var homeworkId: String? = null
    var classesId: String? = null
    var collegeId: String? = null
    var createTime: Long = 0
    /**
     * 游戏类型： 1跑步类 2答题类 3定点打卡类
     */
    var gamesType: Int = 1

    /**
     * 玩家活动：1逃跑方 2追踪方 3抓捕方 4目击方
     */
    var playHandler: Int = 0

    /**
     * 玩家位置 1内圈 2外圈 3 目击
     */
    var playModer: Int = 0

    /**
     * 玩法类型，1普通游戏，2双人追踪，3多人追踪
     */
    var playType: Int = 0

    var schoolId: String? = null
    var majorId: String? = null
    var studentId: String? = null
    var studentName: String? = null//完成学生姓名(管理员查询时使用)
    /**
     * 任务区域，1区域 2不区域
     */
    var taskArea: Int = 0//跑步区域类型
    /**
     * 任务模式，1距离 2时间 3次数
     */
    var taskMode: Int = 0//跑步计数方式
    /**
     * 任务次数
     */
    var taskDistanceMax: Float? = null
    /**
     * Unlike the nullable taskDistanceMax, which is sent with writeValue, this is a plain float
     * sent with writeFloat, so an unset value reads back as 0F rather than null.
     */
    var taskDistance: Float = 0F

    /**
     * 最后完成时间yyyy-MM-DD HH:mm:ss
     */
    var taskLastfinishTime: String = ""
    var taskTemplateId: String? = null
    var taskTimeMax: Int? = null
    var taskTime: Int = 0
    /**
     * Non-null with an empty default; the Parcel constructor keeps it non-null by calling
     * toString() on the read result.
     */
    var taskname: String = ""
    var teacherId: String? = null

    var taskMemo: String = ""
    var taskStatus: Int = 0//任务状态
    /**
     * 作业完成距离
     */
    var completeDistance: Float = 0F
    /**
     * 完成时间 分钟
     */
    var completeTime: Int = 0
    /**
     * 完成总次数
     */
    var recordCount: Int = 0
    /**
     * 打卡跑步类型，1顺序打卡类 2无序打卡类
     */
    var checkInType: Int = 0
    var runningAreaId: String? = null //所选跑步区域id
    var homeworkAreaId: String? = null //作业跑步区域id

    var taskScore: String? = null//任务积分 '可用‘分割'2,3,4,5'

    var collegeName: String? = null
    var schoolName: String? = null
    var majorName: String? = null
    var classesName: String? = null

    var runningAreaName: String? = null//区域名称

    var checkInPointList: String? = null  //'打卡点集合：可用逗号分割'

    //统计字段
    var runType: Int = 0//描述 1.区域跑  2.离散点 3.不限
    var aveSpeed: Float = 0F//平均速度
    var maxSpeed: Float = 0F//最大速度
    var minSpeed: Float = 0F//最小速度
    var attendTotal: Int = 0//参与人数
    var completeTotal: Int = 0//完成人数
    var lastUploadTime: String? = null  //最后上传成绩的时间
    var rank: Int = 0//描述 排名
    var checkInMethod: Int? = null//描述 打卡方式 1 拍照 2.答题，3.AR，4.二维码,
    var timeLimit: Int? = null//描述 是否时限 1时限 2无时限
    var timeLimitStart: String? = null//描述 时限开始时间
    var timeLimitEnd: String? = null//描述 时限结束时间
    var selectType: String? = null//指定类型	1：指定到人,2:....指定到人 范例："2,yyy,uuu" 逗号前是条件也可以为空字符串 但是逗号保留
    /**
     * Sent with writeStringList and rebuilt with createStringArrayList, so a null list reads back
     * as null and a non-null list reads back as an ArrayList in the same order.
     */
    var studentIds: List<String>? = null
    var classworkId: String? = null
    var classworkName: String? = null
    var sex: Int? = null    //性别 1 男，2 女
    var startTestTime: String? = null   //查询开始时间
    var endTestTime: String? = null   //查询结束时间
    var completeRecordCount: Int? = null    //打卡次数
    var teacherName: String? = null
    var dailyMaximumFrequency: Int? = null    //每天最大完成次数

    /**
     * These two are the last values written and read. A new field must go at the same position in
     * both writeToParcel and the Parcel constructor, or every later read shifts.
     */
    var randomDotNumber: Int? = null
    var checkInDotNumber: Int? = null

    /**
     * Only checkInType 1 gives the sequential label; every other value, including the default 0,
     * gives the unordered label.
     */
    val punchTypeStr
        get() = if (checkInType == 1) {
            "顺序打卡"
        } else {
            "无序打卡"
        }

    /**
     * Codes 1 to 6 map to fixed labels: in progress, done, delayed, exempt, exemption requested
     * and withdrew midway.
     */
    val taskStatusStr
        get() = when (taskStatus) {
            1 -> "进行中"
            2 -> "已完成"
            3 -> "延迟"
            4 -> "免测"
            5 -> "申请免测中"
            6 -> "中途退赛"
            else -> {
                // Any other status, such as the default 0, depends on gamesType. With gamesType 1
                // it shows "not started"; with gamesType 2 or 3 it shows "not completed".
                if (gamesType == 1) "未开始" else "未完成"
            }
        }

    /**
     * Because checkInMethod is nullable, a null or unknown value falls through to else and shows
     * the same photo label as code 1.
     */
    val checkInMethodStr
        get() = when (checkInMethod) {
            1 -> "拍照"
            2 -> "答题"
            3 -> "AR识图"
            4 -> "扫二维码"
            else -> "拍照"
        }

    /**
     * Only 1 and 2 are matched, so the default 0 or any other value shows the count label;
     * taskMode 0 gives "按次数".
     */
    val taskModeStr
        get() = when (taskMode) {
            1 -> "按距离"
            2 -> "按时间"
            else -> "按次数"
        }


    /**
     * Rebuilds an instance by reading each field in the order writeToParcel wrote it. Moving,
     * adding or removing one read without the same change in writeToParcel corrupts every field
     * after it.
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
        taskMode = parcel.readInt()
        // writeValue stores a type tag before the value, and a null value gets a null tag, so
        // readValue returns null or a boxed Float. The is check turns that Any? into Float? and
        // maps anything else to null.
        val v = parcel.readValue(Float::class.java.classLoader)
        taskDistanceMax = if (v is Float) {
            v
        } else {
            null
        }
        taskDistance = parcel.readFloat()
        // readString returns a nullable String; toString() makes it non-null to fit the non-null
        // field.
        taskLastfinishTime = parcel.readString().toString()
        taskTemplateId = parcel.readString()
        // Same tagged read as above, applied to a nullable Int; the same pattern repeats for every
        // Int? field below.
        val t = parcel.readValue(Int::class.java.classLoader)
        taskTimeMax = if (t is Int) {
            t
        } else {
            null
        }
        taskTime = parcel.readInt()
        taskname = parcel.readString().toString()
        teacherId = parcel.readString()
        taskMemo = parcel.readString().toString()
        taskStatus = parcel.readInt()
        completeDistance = parcel.readFloat()
        completeTime = parcel.readInt()
        recordCount = parcel.readInt()
        checkInType = parcel.readInt()
        runningAreaId = parcel.readString()
        homeworkAreaId = parcel.readString()
        taskScore = parcel.readString()
        collegeName = parcel.readString()
        schoolName = parcel.readString()
        majorName = parcel.readString()
        classesName = parcel.readString()
        runningAreaName = parcel.readString()
        checkInPointList = parcel.readString()
        runType = parcel.readInt()
        aveSpeed = parcel.readFloat()
        maxSpeed = parcel.readFloat()
        minSpeed = parcel.readFloat()
        attendTotal = parcel.readInt()
        completeTotal = parcel.readInt()
        lastUploadTime = parcel.readString()
        rank = parcel.readInt()
        val checkMethod = parcel.readValue(Int::class.java.classLoader)
        checkInMethod = if (checkMethod is Int) {
            checkMethod
        } else {
            null
        }
        val timeLimits = parcel.readValue(Int::class.java.classLoader)
        timeLimit = if (timeLimits is Int) {
            timeLimits
        } else {
            null
        }
        timeLimitStart = parcel.readString()
        timeLimitEnd = parcel.readString()
        selectType = parcel.readString()
        // Pairs with writeStringList, which writes a length first and then each element, so the
        // list is read whole at this point in the sequence.
        studentIds = parcel.createStringArrayList()
        classworkId = parcel.readString()
        classworkName = parcel.readString()
        val sexs = parcel.readValue(Int::class.java.classLoader)
        sex = if (sexs is Int) {
            sexs
        } else {
            null
        }
        startTestTime = parcel.readString()
        endTestTime = parcel.readString()
        val recordCounts = parcel.readValue(Int::class.java.classLoader)
        completeRecordCount = if (recordCounts is Int) {
            recordCounts
        } else {
            null
        }
        teacherName = parcel.readString()
        val maximumFrequency = parcel.readValue(Int::class.java.classLoader)
        dailyMaximumFrequency = if (maximumFrequency is Int) {
            maximumFrequency
        } else {
            null
        }
        val rDotNumber = parcel.readValue(Int::class.java.classLoader)
        randomDotNumber = if (rDotNumber is Int) {
            rDotNumber
        } else {
            null
        }
        val checkInDot = parcel.readValue(Int::class.java.classLoader)
        checkInDotNumber = if (checkInDot is Int) {
            checkInDot
        } else {
            null
        }
    }

    /**
     * Builds a one-line dump of the fields for logging, with the non-null strings wrapped in
     * quotes.
     */
    override fun toString(): String {
        return "PublishTask(id=$id, homeworkId=$homeworkId, classesId=$classesId, collegeId=$collegeId, createTime=$createTime, gamesType=$gamesType, playHandler=$playHandler, playModer=$playModer, playType=$playType, schoolId=$schoolId, majorId=$majorId, studentId=$studentId, studentName=$studentName, taskArea=$taskArea, taskMode=$taskMode, taskDistanceMax=$taskDistanceMax, taskDistance=$taskDistance, taskLastfinishTime='$taskLastfinishTime', taskTemplateId=$taskTemplateId, taskTimeMax=$taskTimeMax, taskTime=$taskTime, taskname='$taskname', teacherId=$teacherId, taskMemo='$taskMemo', taskStatus=$taskStatus, completeDistance=$completeDistance, completeTime=$completeTime, recordCount=$recordCount, checkInType=$checkInType, runningAreaId=$runningAreaId, homeworkAreaId=$homeworkAreaId, taskScore=$taskScore, collegeName=$collegeName, schoolName=$schoolName, majorName=$majorName, classesName=$classesName, runningAreaName=$runningAreaName, checkInPointList=$checkInPointList, runType=$runType, aveSpeed=$aveSpeed, maxSpeed=$maxSpeed, minSpeed=$minSpeed, attendTotal=$attendTotal, completeTotal=$completeTotal, lastUploadTime=$lastUploadTime, rank=$rank, checkInMethod=$checkInMethod, timeLimit=$timeLimit, timeLimitStart=$timeLimitStart, timeLimitEnd=$timeLimitEnd, selectType=$selectType, studentIds=$studentIds, classworkId=$classworkId, classworkName=$classworkName, sex=$sex, startTestTime=$startTestTime, endTestTime=$endTestTime, completeRecordCount=$completeRecordCount, teacherName=$teacherName, dailyMaximumFrequency=$dailyMaximumFrequency)"
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Nullable Float and
     * Int fields go through writeValue so that null keeps its tag; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(homeworkId)
        parcel.writeString(classesId)
        parcel.writeString(collegeId)
        parcel.writeLong(createTime)
        parcel.writeInt(gamesType)
        parcel.writeInt(playHandler)
        parcel.writeInt(playModer)
        parcel.writeInt(playType)
        parcel.writeString(schoolId)
        parcel.writeString(majorId)
        parcel.writeString(studentId)
        parcel.writeString(studentName)
        parcel.writeInt(taskArea)
        parcel.writeInt(taskMode)
        // writeValue writes a type tag plus the boxed float, or only a null tag, which is why the
        // reader uses readValue rather than readFloat.
        parcel.writeValue(taskDistanceMax)
        parcel.writeFloat(taskDistance)
        parcel.writeString(taskLastfinishTime)
        parcel.writeString(taskTemplateId)
        parcel.writeValue(taskTimeMax)
        parcel.writeInt(taskTime)
        parcel.writeString(taskname)
        parcel.writeString(teacherId)
        parcel.writeString(taskMemo)
        parcel.writeInt(taskStatus)
        parcel.writeFloat(completeDistance)
        parcel.writeInt(completeTime)
        parcel.writeInt(recordCount)
        parcel.writeInt(checkInType)
        parcel.writeString(runningAreaId)
        parcel.writeString(homeworkAreaId)
        parcel.writeString(taskScore)
        parcel.writeString(collegeName)
        parcel.writeString(schoolName)
        parcel.writeString(majorName)
        parcel.writeString(classesName)
        parcel.writeString(runningAreaName)
        parcel.writeString(checkInPointList)
        parcel.writeInt(runType)
        parcel.writeFloat(aveSpeed)
        parcel.writeFloat(maxSpeed)
        parcel.writeFloat(minSpeed)
        parcel.writeInt(attendTotal)
        parcel.writeInt(completeTotal)
        parcel.writeString(lastUploadTime)
        parcel.writeInt(rank)
        parcel.writeValue(checkInMethod)
        parcel.writeValue(timeLimit)
        parcel.writeString(timeLimitStart)
        parcel.writeString(timeLimitEnd)
        parcel.writeString(selectType)
        parcel.writeStringList(studentIds)
        parcel.writeString(classworkId)
        parcel.writeString(classworkName)
        parcel.writeValue(sex)
        parcel.writeString(startTestTime)
        parcel.writeString(endTestTime)
        parcel.writeValue(completeRecordCount)
        parcel.writeString(teacherName)
        parcel.writeValue(dailyMaximumFrequency)
        parcel.writeValue(randomDotNumber)
        parcel.writeValue(checkInDotNumber)
    }

    /**
     * Returns 0 to signal that the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling this type.
     */
    companion object CREATOR : Parcelable.Creator<PublishTask> {
        override fun createFromParcel(parcel: Parcel): PublishTask {
            return PublishTask(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then
         * populates when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<PublishTask?> {
            return arrayOfNulls(size)
        }
    }

}
