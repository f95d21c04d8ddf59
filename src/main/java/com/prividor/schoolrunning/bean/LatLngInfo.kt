/*
 * One map coordinate paired with the time, in milliseconds, when it was taken.
 */
package com.prividor.schoolrunning.bean

import com.amap.api.maps.model.LatLng

/**
 * 一个定位点及其时间.
 */
class LatLngInfo() {
    var latLng: LatLng? = null
    /** 定位时间 ms */
    var time: Long = 0L

    override fun toString(): String {
        return "LatLngInfo(latLng=$latLng, time=$time)"
    }
}
