package com.prividor.skiprope.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 选手: one player of a rope-skipping match group and the live reading of the rope of the player.
 */
class Player() : Parcelable {
    /** 跳绳设备id */
    var deviceId: String? = null
    /** 设备序号 */
    var deviceSort: Int = 0
    /** 选手姓名 */
    var playerName: String? = null
    /** 选手学号 */
    var playerCode: String? = null
    /** 个数 */
    var count: Int = 0
    /** 设备状态 0空闲、1计数中 */
    var state: Int = 0
    /** 剩余时间(秒) */
    var time: Int = 0
    /** 电量 */
    var capacity: Int? = null
    /** 设备是否在线 */
    var isConnect: Boolean = false

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        deviceId = parcel.readString()
        deviceSort = parcel.readInt()
        playerName = parcel.readString()
        playerCode = parcel.readString()
        count = parcel.readInt()
        state = parcel.readInt()
        time = parcel.readInt()
        capacity = parcel.readValue(Int::class.java.classLoader) as? Int?
        isConnect = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeInt(deviceSort)
        parcel.writeString(playerName)
        parcel.writeString(playerCode)
        parcel.writeInt(count)
        parcel.writeInt(state)
        parcel.writeInt(time)
        parcel.writeValue(capacity)
        parcel.writeByte(if (isConnect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Player> {
        override fun createFromParcel(parcel: Parcel): Player {
            return Player(parcel)
        }

        override fun newArray(size: Int): Array<Player?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Player(deviceId=$deviceId, deviceSort=$deviceSort, playerName=$playerName, playerCode=$playerCode, count=$count, state=$state, time=$time, capacity=$capacity, isConnect=$isConnect)"
    }
}
