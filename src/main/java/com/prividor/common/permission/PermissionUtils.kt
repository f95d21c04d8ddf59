/*
 * Checks and requests runtime permissions listed in a PermissionBean and reports the outcome to a
 * PermissionCallBack. requestPermission first drops already granted permissions through
 * havePermission. All-files access cannot be asked for by dialog, so when it is the only one
 * missing, permanent denial is reported at once. Otherwise a one-shot result launcher asks for the
 * rest, and every originally missing permission is checked again when the result arrives.
 */
package com.prividor.common.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 运行时权限：查询是否已授权；申请时已全部授权则直接回调成功，否则发起系统申请并按结果回调
 */
object PermissionUtils {
    /**
     * Gives each registration a distinct key, so overlapping requests do not share a result slot.
     */
    private var requestSeq = 0

    fun havePermission(context: Context?, permission: String): Boolean {
        if (context == null) {
            return false
        }
        if (permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
            // All-files access is read from Environment rather than checkSelfPermission, and
            // counts as not granted below Android 11.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(activity: AppCompatActivity, bean: PermissionBean, callBack: PermissionCallBack) {
        val missing = bean.items.filter { !havePermission(activity, it) }
        if (missing.isEmpty()) {
            callBack.onPermissionGranted()
            return
        }
        // 所有文件访问权限不能弹窗申请，只能去系统设置中开启
        val runtime = missing.filter { it != Manifest.permission.MANAGE_EXTERNAL_STORAGE }
        if (runtime.isEmpty()) {
            callBack.onPermissionDenied(true)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_" + requestSeq++,
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Unregistered on the first result, so each launcher serves exactly one request.
            launcher?.unregister()
            val denied = missing.filter { !havePermission(activity, it) }
            if (denied.isEmpty()) {
                callBack.onPermissionGranted()
            } else {
                // Permanent if all-files access is still off, or if the system would no longer
                // show a rationale; e.g. camera granted in the dialog while all-files access stays
                // off gives true.
                val refuseForever = denied.any {
                    it == Manifest.permission.MANAGE_EXTERNAL_STORAGE ||
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                }
                callBack.onPermissionDenied(refuseForever)
            }
        }
        launcher.launch(runtime.toTypedArray())
    }
}
