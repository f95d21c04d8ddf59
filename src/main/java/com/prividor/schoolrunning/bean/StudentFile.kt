/*
 * Represents a student archive record: nine constructor properties plus four nested school,
 * college, major and class objects. The companion Parceler replaces the code @Parcelize would
 * generate. write emits the fields in a fixed order, and create reads them back in that same
 * order. Null strings become "" so that the properties stay non-null. getStatusStr maps the
 * enrollment state to a label.
 */
package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * 学生档案
 * @param archivesCode 学籍号
 * @param archivesCreateTime 创建档案时间
 * @param enrollmentTime 入学时间
 * @param state 状态(0 在校 1 毕业)
 * @param studentCode 学号
 * @param studentId 学号ID
 * @param studentName 学号名
 */
@Parcelize
class StudentFile(
    var archivesCode: String = "", var archivesCreateTime: String = "", var enrollmentTime: String = "",
    var classesId: String = "", var id: String = "", var state: Int = 0,
    var studentCode: String = "", var studentId: String = "", var studentName: String = ""
) : Parcelable {
    var school: SchoolInfo? = null
    var college: CollegeInfo? = null
    var major: MajorInfo? = null
    var classes: ClassesInfo? = null

    companion object : Parceler<StudentFile> {
        override fun StudentFile.write(parcel: Parcel, flags: Int) {
            parcel.writeString(archivesCode)
            parcel.writeString(archivesCreateTime)
            parcel.writeString(enrollmentTime)
            parcel.writeString(classesId)
            parcel.writeString(id)
            parcel.writeInt(state)
            parcel.writeString(studentCode)
            parcel.writeString(studentId)
            parcel.writeString(studentName)
            // writeValue stores a type tag with each object, so a null is kept as null and
            // readValue can rebuild the right class.
            parcel.writeValue(school)
            parcel.writeValue(college)
            parcel.writeValue(major)
            parcel.writeValue(classes)
        }

        override fun create(parcel: Parcel): StudentFile {
            // Kotlin evaluates arguments left to right, so these nine reads consume the values in
            // the order write emitted them. Any null string becomes "".
            val file = StudentFile(
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(),
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
            )
            // readValue returns Any?, so each result is cast to the matching nullable type.
            file.school = parcel.readValue(SchoolInfo::class.java.classLoader) as SchoolInfo?
            file.college = parcel.readValue(CollegeInfo::class.java.classLoader) as CollegeInfo?
            file.major = parcel.readValue(MajorInfo::class.java.classLoader) as MajorInfo?
            file.classes = parcel.readValue(ClassesInfo::class.java.classLoader) as ClassesInfo?
            return file
        }
    }

    /**
     * The return type is Any because state values other than 0 or 1 yield Unit rather than a
     * String, so callers cannot assume they get text.
     */
    public fun getStatusStr(): Any {
        return when (state) {
            0 -> "在校"
            1 -> "毕业"
            else -> Unit
        }
    }
}
