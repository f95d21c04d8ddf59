/*
 * Collects the data of one run for upload: timing, distance, speeds, status, step and calorie
 * totals, track and check-in strings, the owning task and classwork, and lists of nested track,
 * answer, speed-config and step records. It is Parcelable, so the whole record, nested lists
 * included, can pass between Android components. Each nested type is rebuilt through its own
 * CREATOR, and the parcel constructor reads every field in the same order writeToParcel writes it.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

class RunningRecordForm() : Parcelable {
    /**
     * Every new instance gets a fresh random UUID. The parcel constructor first runs this(), which
     * generates one, and then overwrites it with the id read from the parcel, so a round trip
     * keeps the original id.
     */
    var id: String = UUID.randomUUID().toString()
    var playTime: Int = 0
    var playDistance: Int = 0
    var maxSpeed: Float = 0f
    var minSpeed: Float = 0f
    var aveSpeed: Float = 0f
    var playEndTime: String? = null
    var playStartTime: String? = null
    var playStatus: Int = 0
    var studentId: String? = null
    var taskId: String? = null
    var trackDotList: String? = null
    var trackFaceFileName: String? = null
    var createTime: String? = null
    /**
     * Defaults to 1 when not set, as uploadSource does, while the time, distance, speed and total
     * fields start at 0.
     */
    var gamesType: Int = 1
    var trackPassList: String? = null
    /**
     * These lists are nullable. writeTypedList writes a -1 marker for null and
     * createTypedArrayList returns null for it, so a missing list stays null instead of becoming
     * empty.
     */
    var infoTrackList: MutableList<TrackInfoForm>? = null
    var infoAnswerList: MutableList<QuestionInfoForm>? = null
    var stepNumberTotal: Int = 0
    var caloriesBurnedTotal: Float = 0f
    var infoConfigSpeedList: MutableList<ConfigSpeed>? = null
    var infoStepNumberList: MutableList<StepNumber>? = null
    var taskName: String? = null
    var runType: Int = 0
    var classworkId: String? = null
    var classworkTaskId: String? = null
    var classworkName: String? = null
    var uploadSource: Int = 1
    var checkInDotList: String? = null

    /**
     * Reads fields in the order writeToParcel writes them. Adding, removing or reordering a field
     * on one side only would misalign every later read.
     */
    constructor(parcel: Parcel) : this() {
        // id is declared non-null and so is never written as null, which means toString just
        // returns the string that was read.
        id = parcel.readString().toString()
        playTime = parcel.readInt()
        playDistance = parcel.readInt()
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
        createTime = parcel.readString()
        gamesType = parcel.readInt()
        trackPassList = parcel.readString()
        infoTrackList = parcel.createTypedArrayList(TrackInfoForm.CREATOR)
        infoAnswerList = parcel.createTypedArrayList(QuestionInfoForm.CREATOR)
        stepNumberTotal = parcel.readInt()
        caloriesBurnedTotal = parcel.readFloat()
        infoConfigSpeedList = parcel.createTypedArrayList(ConfigSpeed.CREATOR)
        infoStepNumberList = parcel.createTypedArrayList(StepNumber.CREATOR)
        taskName = parcel.readString()
        runType = parcel.readInt()
        classworkId = parcel.readString()
        classworkTaskId = parcel.readString()
        classworkName = parcel.readString()
        uploadSource = parcel.readInt()
        checkInDotList = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(playTime)
        parcel.writeInt(playDistance)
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
        parcel.writeString(createTime)
        parcel.writeInt(gamesType)
        parcel.writeString(trackPassList)
        parcel.writeTypedList(infoTrackList)
        parcel.writeTypedList(infoAnswerList)
        parcel.writeInt(stepNumberTotal)
        parcel.writeFloat(caloriesBurnedTotal)
        parcel.writeTypedList(infoConfigSpeedList)
        parcel.writeTypedList(infoStepNumberList)
        parcel.writeString(taskName)
        parcel.writeInt(runType)
        parcel.writeString(classworkId)
        parcel.writeString(classworkTaskId)
        parcel.writeString(classworkName)
        parcel.writeInt(uploadSource)
        parcel.writeString(checkInDotList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RunningRecordForm> {
        override fun createFromParcel(parcel: Parcel): RunningRecordForm {
            return RunningRecordForm(parcel)
        }

        override fun newArray(size: Int): Array<RunningRecordForm?> {
            return arrayOfNulls(size)
        }
    }


}
