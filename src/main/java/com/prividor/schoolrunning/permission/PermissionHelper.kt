/*
 * Wraps runtime permission requests for an AppCompatActivity. Every request method passes a fixed
 * set of Android permission names to one private helper, which hands them to PermissionUtils and
 * reacts through a PermissionCallBack. A grant or an ordinary denial runs the caller's callback,
 * while a permanent denial opens a system settings screen and skips the callback. Which screen
 * opens depends on whether the set includes MANAGE_EXTERNAL_STORAGE.
 */
package com.prividor.schoolrunning.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

object PermissionHelper {

    /**
     * items is forwarded unchanged as a spread vararg, and call is the caller's only hook; it
     * receives no grant result.
     */
    private fun requestPermission(
        activity: AppCompatActivity,
        call: () -> Unit,
        vararg items: String
    ) {
        PermissionUtils.requestPermission(
            activity, PermissionBean.create().addItems(*items),
            object : PermissionCallBack() {
                // refuseForever decides between redirecting and continuing. For example, a first
                // refusal of CAMERA runs call, but a permanent refusal opens settings and call
                // never runs.
                override fun onPermissionDenied(refuseForever: Boolean) {
                    if (refuseForever) {
                        // All-files access is switched on its own system screen, so any set
                        // containing it, even mixed with other permissions, goes there instead of
                        // the app details page.
                        if (items.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            toSystemAllFilesSetting(activity)
                        } else {
                            toSystemSetting(activity)
                        }
                    } else {
                        // call runs here even though the request was denied, so it behaves the
                        // same as after a grant.
                        call()
                    }
                }

                override fun onPermissionGranted() {
                    call()
                }
            }
        )
    }

    /** 系统权限设置界面 **/
    fun toSystemSetting(context: Context) {
        with(Intent()) {
            // NEW_TASK lets this start from any Context, including one that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI points the details page at this app.
            data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(this)
        }
    }

    /** 对Android 11的所有文件权限 **/
    fun toSystemAllFilesSetting(context: Context) {
        val intent =
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", context.packageName, null)
            }

        context.startActivity(intent)
    }

    fun requestStorage(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写
            Manifest.permission.READ_EXTERNAL_STORAGE//读
        )
    }

    /**
     * Asks for write storage and camera but not read storage, unlike requestStorage.
     */
    fun requestCameraAndStorage(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写
            Manifest.permission.CAMERA //相机
        )
    }


    fun requestLocation(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.ACCESS_COARSE_LOCATION,//模糊定位
            Manifest.permission.ACCESS_FINE_LOCATION//精准定位
        )
    }

    /**
     * Background location is requested alone, without the foreground pair from requestLocation.
     */
    fun requestBackgroundLocation(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION//后台定位
        )
    }

    fun requestManager(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE//所有文件访问权限
        )
    }

    fun requestCallPhone(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.CALL_PHONE//直接拨打电话
        )
    }

    fun requestAll(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.CAMERA, //相机
            Manifest.permission.ACCESS_COARSE_LOCATION,//模糊定位
            Manifest.permission.ACCESS_FINE_LOCATION,//精准定位
            Manifest.permission.READ_PHONE_STATE,//获取手机状态
            Manifest.permission.CALL_PHONE//直接拨打电话
        )
    }

    /**
     * Same set as requestAll plus ACCESS_BACKGROUND_LOCATION, all in one request.
     */
    fun requestAll2(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写
            Manifest.permission.READ_EXTERNAL_STORAGE,//读
            Manifest.permission.CAMERA, //相机
            Manifest.permission.ACCESS_COARSE_LOCATION,//模糊定位
            Manifest.permission.ACCESS_FINE_LOCATION,//精准定位
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,//后台定位
            Manifest.permission.READ_PHONE_STATE,//获取手机状态
            Manifest.permission.CALL_PHONE//直接拨打电话
        )
    }
}
