/*
 * Holds paging values, id, homework, rule-name and school filters, and a list of ids to leave out,
 * and moves them through a Parcel. Write and read follow one fixed order, so both must change
 * together.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 测试项目 表单
 */
class HomeWorkRuleForm() : Parcelable {
    var id: String? = null
    var notInIdList: List<String>? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var homeworkId: String? = null
    var homeworkRuleName: String? = null
    var schoolId: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // createStringArrayList pairs with writeStringList: a null list comes back as null, and an
        // empty list comes back as an empty list.
        notInIdList = parcel.createStringArrayList()
        pageNo = parcel.readValue(Int::class.java.classLoader) as? Int
        pageSize = parcel.readValue(Int::class.java.classLoader) as? Int
        homeworkId = parcel.readString()
        homeworkRuleName = parcel.readString()
        schoolId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeStringList(notInIdList)
        // writeValue keeps a null page number or page size as null instead of turning it into 0.
        parcel.writeValue(pageNo)
        parcel.writeValue(pageSize)
        parcel.writeString(homeworkId)
        parcel.writeString(homeworkRuleName)
        parcel.writeString(schoolId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeWorkRuleForm> {
        override fun createFromParcel(parcel: Parcel): HomeWorkRuleForm {
            return HomeWorkRuleForm(parcel)
        }

        override fun newArray(size: Int): Array<HomeWorkRuleForm?> {
            return arrayOfNulls(size)
        }
    }


}
