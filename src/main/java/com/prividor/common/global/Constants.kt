/*
 * Holds the app's shared constant values in one object: request codes, type and option tags, event
 * codes, distance thresholds, menu level tags, school ids with display names, and a download
 * address. Every value here is a compile-time const except isCallRunning. That flag is a mutable
 * var in a singleton, so any code in the process reads and writes the same single value.
 */
package com.prividor.common.global

object Constants {

    const val wxAppId = "YOUR_WX_APP_ID"
    const val PHONE = "400-000-0000"

    /**
     * Request codes are matched to a returned result only by numeric equality, so any two codes
     * handled by the same screen need different values.
     */
    const val PUSH_TASK_REQUEST_CODE = 10001//推送任务
    const val SELECT_RUNNING_AREA_REQUEST_CODE = 10002//选择
    const val ADD_RUNNING_AREA_REQUEST_CODE = 10003//新增
    const val EXEMPTION_TEST_REQUEST_CODE = 10004//免测
    const val APPROVAL_REQUEST_CODE = 10005//推送审批
    const val EDIT_RUNNING_AREA_REQUEST_CODE = 10006//编辑
    const val TRAIN_SCORE_REQUEST_CODE = 10007//选择训练成绩
    const val CHOOSE_VIDEO_REQUEST_CODE = 1008//选择视频
    const val CHOOSE_SCHOOL_REQUEST_CODE = 10009//选择学校
    const val CHOOSE_STUDENT_REQUEST_CODE = 10010//选择学生
    const val CHOOSE_RULE_REQUEST_CODE = 10011//选择规则
    const val PUSH_RULE_REQUEST_CODE = 10012//推送规则

    const val TYPE_SCORE = 1//成绩
    const val TYPE_TASK = 2//任务

    const val OPTION_SIGN_IN = 1
    const val OPTION_USER_AVATAR = 2
    const val OPTION_DEVICE_ID = 10

    /**
     * Event codes run from 200 to 280 in steps of 10. A receiver tells events apart only by this
     * number, so a new event needs a value not already used here.
     */
    const val EVENT_CONNECT_CONFLICT = 200// 重复登录
    const val EVENT_STATISTICS_TIME_UPDATE = 210// 更新部分跑步页面
    const val EVENT_SCREEN_ON_UPDATE = 220// 点亮屏幕
    const val EVENT_REGISTER_REVIEW_UPDATE = 230// 审批列表页面更新
    const val EVENT_RUNNING_FINISH = 240// 跑步结束
    const val EVENT_UPDATE_USERINFO = 250// 更新用户信息
    const val EVENT_UPDATE_PLAY_RECORD = 260// 存储记录
    const val EVENT_UPDATE_NOTICE = 270// 更新公告
    const val EVENT_UPDATE_SIGN_LAT = 280// 刷新签到浏览器页面
    /**
     * CAL_ERROR_DISTANCE and CAl_SPEED_DISTANCE both hold 50. The second name has a lowercase l
     * and must be spelled that way wherever it is used.
     */
    const val CAL_ERROR_DISTANCE = 50 // 排除计算的误差
    const val CAl_SPEED_DISTANCE = 50
    @JvmField
    var isCallRunning = false // 电话状态
    const val SIGN_IN_DISTANCE = 10 // 签到最大距离范围

    const val REQUEST_CODE_UPLOAD_CAMERA = 13
    const val REQUEST_CODE_UPLOAD_IMAGE = 14
    const val REQUEST_CODE_UPLOAD_FILE = 15
    const val REQUEST_MANAGER_PERMISSION = 20


    /**
     * These are the level tags for a two-level menu: 0 marks a top-level group and 1 marks a child
     * entry.
     */
    object LevelType {
        const val GROUP = 0 //1级菜单
        const val CHILD = 1 //2级菜单
    }

    /**
     * School ids are strings and are paired with their names by name prefix. SCHOOL_COM and
     * SCHOOL_DGLG carry the same id and name, so a check against either one matches the same
     * school. SCHOOL_GD has no name constant.
     */
    const val SCHOOL_AY="1000000285"
    const val SCHOOL_AY_NAME="Sample School A"
    const val SCHOOL_FD = "1000000029"
    const val SCHOOL_FD_NAME = "Sample School B"
    const val SCHOOL_TR = "1000000297"
    const val SCHOOL_TR_NAME = "Sample School C"
    const val SCHOOL_COM = "1000000313"
    const val SCHOOL_COM_NAME = "Sample School D"
    const val SCHOOL_DGLG = "1000000313"
    const val SCHOOL_DGLG_NAME = "Sample School D"
    const val SCHOOL_GD = "4152010657"
    const val SCHOOL_GC = "4144010592"
    const val SCHOOL_GC_NAME = "Sample School E"

    const val DOWNLOAD_URL = "https://files.example/softwareVersion/app-release.apk"

}
