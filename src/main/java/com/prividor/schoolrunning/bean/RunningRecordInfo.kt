/*
 * Holds one exercise history record and moves it between Android components as a Parcelable.
 * writeToParcel writes every field, including four nested typed lists, into a Parcel, and the
 * Parcel constructor reads them back in the same order. CREATOR is the entry point Android uses to
 * rebuild the object. The two sequences must stay in step, because a Parcel carries no field
 * names.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**运动历史记录
 * */
class RunningRecordInfo() : Parcelable {

    var id: String? = null //是	主键id
    var checkInDotList: String? = null //是	签到坐标点，多个坐标点用"|"隔开，如：（1，2）|（3，4）,注意运动类签到，会在以下接口返回字段
    var checkInMethod: Int = 0 //是	签到方式：1：照片签到，2：二维码签到，3：位置签到，4：wifi签到，5：拍照+位置签到，注意运动类签到，会在以下接口返回字段
    var createTime: Long = 0 //否	创建时间
    /**
     * Starts at 1 only when built with the no-arg constructor; the Parcel constructor overwrites
     * it with whatever value was written.
     */
    var gamesType: Int = 1 //是	游戏类型： 1、锻炼，2、考试
    var maxSpeed: Float = 0.toFloat() //是	最大速度，单位：米/秒
    var minSpeed: Float = 0.toFloat() //是	最小速度，单位：米/秒
    var aveSpeed: Float = 0.toFloat() //是	平均速度，单位：米/秒
    var playDistance: Double = 0.toDouble() //是	跑步距离（相对注意运动）单位米
    var playEndTime: String? = null //是	运动结束时间（格式2018-01-01 12:00:00）
    var playStartTime: String? = null //是	运动开始时间（格式2018-01-01 12:00:00）
    var playTime: Int = 0 //是	跑步时长，单位：秒
    var playStatus: Int = 0 //是	运动状态：1，正常结束，2未结束。
    var remark: String? = null //是	备注
    var runType: Int = 0 //是	运动类型：1、早跑，2、晨跑，3、间歇跑，4、课间操，5、越野跑，6、课表跑，定点跑。
    var studentId: String? = null //是	学生id
    var taskId: String? = null //是	运动对应的任务id， 部分接口不返回
    var trackDotList: String? = null //否	跑道坐标点，多个坐标点用“|”隔开，如：（1，2）|（3，4）
    var trackFaceFileName: String? = null //是	跑道面部照片
    var taskname: String? = null //是	任务名称
    var hourSpeedTotal: Float = 0.toFloat() //小时速总数
    var configSpeedTotal: Float = 0.toFloat() //均速总数
    var caloriesBurnedTotal: Double = 0.toDouble() //热量总数
    var stepNumberTotal: Int = 0 //步数总数
    var stepRateTotal: Int = 0 //步频总数
    var strideTotal: Float = 0.toFloat() //步幅总数

    /**
     * Each list may be null. writeTypedList records a null list as a marker that
     * createTypedArrayList turns back into null, so null survives the round trip, while an empty
     * list comes back as an empty ArrayList.
     */
    var infoAnswerList: List<QuestionInfoForm>? = null //签到题目答案内容
    var infoTrackList: List<TrackInfoForm>? = null //跑道坐标点内容
    var infoConfigSpeedList: List<ConfigSpeed>? = null //均速列表内容
    var infoStepNumberList: List<StepNumber>? = null //步数列表内容

    /**
     * Reads values strictly in the order writeToParcel wrote them. Adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong bytes, for example a Double
     * read where an Int was written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        playTime = parcel.readInt()
        playDistance = parcel.readDouble()
        maxSpeed = parcel.readFloat()
        minSpeed = parcel.readFloat()
        aveSpeed = parcel.readFloat()
        playEndTime = parcel.readString()
        playStartTime = parcel.readString()
        playStatus = parcel.readInt()
        studentId = parcel.readString()
        taskId = parcel.readString()
        trackDotList = parcel.readString()
        trackFaceFileName = parcel.readString()
        createTime = parcel.readLong()
        gamesType = parcel.readInt()
        runType = parcel.readInt()

        checkInDotList = parcel.readString()
        // TrackInfoForm here names its companion object, which serves as the Creator for each
        // element. The list sits between checkInDotList and checkInMethod, exactly as on the write
        // side.
        infoTrackList = parcel.createTypedArrayList(TrackInfoForm)
        checkInMethod = parcel.readInt()
        infoAnswerList = parcel.createTypedArrayList(QuestionInfoForm)

        hourSpeedTotal = parcel.readFloat()
        configSpeedTotal = parcel.readFloat()
        caloriesBurnedTotal = parcel.readDouble()
        stepNumberTotal = parcel.readInt()
        stepRateTotal = parcel.readInt()
        strideTotal = parcel.readFloat()
        infoConfigSpeedList = parcel.createTypedArrayList(ConfigSpeed)
        infoStepNumberList = parcel.createTypedArrayList(StepNumber)
        taskname = parcel.readString()
        remark = parcel.readString()
    }

    /**
     * flags is not used; each nested element is written by its own writeToParcel through
     * writeTypedList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(playTime)
        parcel.writeDouble(playDistance)
        parcel.writeFloat(maxSpeed)
        parcel.writeFloat(minSpeed)
        parcel.writeFloat(aveSpeed)
        parcel.writeString(playEndTime)
        parcel.writeString(playStartTime)
        parcel.writeInt(playStatus)
        parcel.writeString(studentId)
        parcel.writeString(taskId)
        parcel.writeString(trackDotList)
        parcel.writeString(trackFaceFileName)
        parcel.writeLong(createTime)
        parcel.writeInt(gamesType)
        parcel.writeInt(runType)

        parcel.writeString(checkInDotList)
        parcel.writeTypedList(infoTrackList)
        parcel.writeInt(checkInMethod)
        parcel.writeTypedList(infoAnswerList)

        parcel.writeFloat(hourSpeedTotal)
        parcel.writeFloat(configSpeedTotal)
        parcel.writeDouble(caloriesBurnedTotal)
        parcel.writeInt(stepNumberTotal)
        parcel.writeInt(stepRateTotal)
        parcel.writeFloat(strideTotal)
        parcel.writeTypedList(infoConfigSpeedList)
        parcel.writeTypedList(infoStepNumberList)
        parcel.writeString(taskname)
        parcel.writeString(remark)
    }

    /**
     * 0 means no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<RunningRecordInfo> {
        override fun createFromParcel(parcel: Parcel): RunningRecordInfo {
            return RunningRecordInfo(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<RunningRecordInfo?> {
            return arrayOfNulls(size)
        }
    }
}
