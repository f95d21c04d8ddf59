/*
 * Collects shared values in one object: a phone string, event codes 200 to 250 in steps of ten,
 * request codes 10001 to 10007, two integer limits and one mutable flag.
 */
package com.prividor.schoolrunning.global

/**
 * 常量
 */
object Constants {

    const val PHONE = "400-555-0100"

    /**
     * Event codes and request codes sit in separate ranges, and no value repeats within either
     * one.
     */
    const val EVENT_CONNECT_CONFLICT = 200

    const val EVENT_STATISTICS_TIME_UPDATE = 210

    const val EVENT_SCREEN_ON_UPDATE = 220

    const val EVENT_REGISTER_REVIEW_UPDATE = 230

    const val EVENT_RUNNING_FINISH = 240

    const val EVENT_UPDATE_USERINFO = 250

    const val PUSH_TASK_REQUEST_CODE = 10001

    const val SELECT_RUNNING_AREA_REQUEST_CODE = 10002

    const val ADD_RUNNING_AREA_REQUEST_CODE = 10003

    const val EXEMPTION_TEST_REQUEST_CODE = 10004

    const val APPROVAL_REQUEST_CODE = 10005

    const val EDIT_RUNNING_AREA_REQUEST_CODE = 10006

    const val TRAIN_SCORE_REQUEST_CODE = 10007

    /** 签到距离限制20米 */
    const val SIGN_IN_DISTANCE: Int = 20

    /**打卡里程计算速度限制*/
    const val CAl_SPEED_DISTANCE:Int = 100

    //当前是否正在通话
    @JvmField
    var isCallRunning = false
}
