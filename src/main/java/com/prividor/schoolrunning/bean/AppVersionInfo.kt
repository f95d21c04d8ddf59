package com.prividor.schoolrunning.bean

/**
 * 安卓APP版本信息 (the settings screen's version check).
 */
class AppVersionInfo {
    var versionCode: Int = 0
    var versionName: String? = null
    var downloadUrl: String? = null
    var updateContent: String? = null
}
