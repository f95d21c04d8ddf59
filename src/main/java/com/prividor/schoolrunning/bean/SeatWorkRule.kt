/*
 * Describes a class-schedule run arrangement, the group it targets and a nested list of Rule
 * conditions, and parcels it field by field. writeToParcel and the Parcel constructor walk the
 * fields in the same order, and conditionList is rebuilt through Rule.CREATOR.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

class SeatWorkRule() : Parcelable {

    var classworkRuleName: String = ""               //课程安排名称
    var sex:Int=0                                    //性别：1、男，2、女，不区分传0
    var collegeName: String? = null                  //学院名称
    var schoolName: String? = null                   //学校名称
    var majorName: String? = null                    //专业名称
    var classesName: String? = null                  //班级名称
    var conditionList:List<Rule>? = null             //课程安排内容
    var id: String = ""                              //运动计划id
    var createTime: String = ""                      //创建时间
    var seq: String = ""

    constructor(parcel: Parcel) : this() {
        // Wrapping readString in a string template keeps the property non-null: a null read
        // becomes the text "null" rather than an empty string.
        classworkRuleName = "${parcel.readString()}"
        sex = parcel.readInt()
        collegeName = parcel.readString()
        schoolName = parcel.readString()
        majorName = parcel.readString()
        classesName = parcel.readString()
        // A null list written by writeTypedList comes back as null; an empty list comes back
        // empty.
        conditionList = parcel.createTypedArrayList(Rule.CREATOR)
        id = "${parcel.readString()}"
        createTime = "${parcel.readString()}"
        seq = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classworkRuleName)
        parcel.writeInt(sex)
        parcel.writeString(collegeName)
        parcel.writeString(schoolName)
        parcel.writeString(majorName)
        parcel.writeString(classesName)
        parcel.writeTypedList(conditionList)
        parcel.writeString(id)
        parcel.writeString(createTime)
        parcel.writeString(seq)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android looks up to rebuild this class.
     */
    companion object CREATOR : Parcelable.Creator<SeatWorkRule> {
        override fun createFromParcel(parcel: Parcel): SeatWorkRule {
            return SeatWorkRule(parcel)
        }

        override fun newArray(size: Int): Array<SeatWorkRule?> {
            return arrayOfNulls(size)
        }
    }
}
