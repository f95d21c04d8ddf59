package com.prividor.common.permission

/**
 * 权限申请结果
 */
abstract class PermissionCallBack {
    /** 全部已授权 */
    abstract fun onPermissionGranted()

    /** 有未授权的权限；refuseForever 为 true 表示已被永久拒绝（不再询问），只能去系统设置中开启 */
    abstract fun onPermissionDenied(refuseForever: Boolean)
}
