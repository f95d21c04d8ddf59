package com.prividor.schoolrunning.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 一张待上传/展示的图片或模块图标.
 */
class AddImagesInfo() : Parcelable {
    /** a local path or a drawable id */
    var imgUrl: Any? = null
    /** a label, or the kind of file: "2" image, "3" video, "4" document */
    var type: String? = null

    constructor(imgUrl: Any?, type: String?) : this() {
        this.imgUrl = imgUrl
        this.type = type
    }

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        imgUrl = parcel.readValue(javaClass.classLoader)
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(imgUrl)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddImagesInfo> {
        override fun createFromParcel(parcel: Parcel): AddImagesInfo {
            return AddImagesInfo(parcel)
        }

        override fun newArray(size: Int): Array<AddImagesInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "AddImagesInfo(imgUrl=$imgUrl, type=$type)"
    }
}
