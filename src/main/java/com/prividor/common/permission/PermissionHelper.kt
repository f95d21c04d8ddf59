/*
 * Wraps one shared permission request flow behind one public method per permission group, and each
 * of those methods passes a fixed array of manifest permission names to the private
 * requestPermission. That method hands the array to PermissionUtils inside a PermissionBean and
 * reacts through a PermissionCallBack. On a grant, or on a denial not flagged as permanent, it
 * runs the caller's call lambda. On a permanent denial it opens a system settings screen for this
 * app instead and skips call. The two settings helpers are public, so other code can open those
 * screens directly.
 */
package com.prividor.common.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

object PermissionHelper {

    /**
     * 提示拒绝后的权限情况
     */
    private fun requestPermission(
        activity: AppCompatActivity,
        call: () -> Unit,
        items: Array<String>
    ) {
        // The items array is spread into a single PermissionBean, so each group below goes out as
        // one request with one callback object, not one request per permission.
        PermissionUtils.requestPermission(
            activity,
            PermissionBean.create().addItems(*items),
            object : PermissionCallBack() {

                override fun onPermissionDenied(refuseForever: Boolean) {
                    // When refuseForever is false, call runs just as it does after a grant, so
                    // callers cannot tell a temporary refusal from a grant through this callback
                    // alone.
                    if (refuseForever)
                        // All-files access has its own settings page, so a permanent denial of any
                        // group that holds MANAGE_EXTERNAL_STORAGE goes there, while every other
                        // group goes to the general app details page; among the methods here only
                        // requestManager sends that permission.
                        if (items.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            toSystemAllFilesSetting(activity)
                        } else {
                            toSystemSetting(activity)
                        }
                    else
                        call()
                }

                override fun onPermissionGranted() {
                    call()
                }
            }
        )
    }

    /**
     * Opens this app's details page by addressing it with a package URI built from the context's
     * package name; FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an
     * Activity.
     */
    fun toSystemSetting(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * Follows the same pattern as toSystemSetting but uses the all-files-access action, which the
     * platform defines only from API 30.
     */
    fun toSystemAllFilesSetting(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    fun requestStorage(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
    }

    fun requestCameraAndStorage(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        )
    }

    fun requestCamera(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.CAMERA
            )
        )
    }

    fun requestLocation(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    /**
     * Background location is asked for alone; the foreground pair comes from requestLocation.
     */
    fun requestBackgroundLocation(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        )
    }

    fun requestManager(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        )
    }

    fun requestCallPhone(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.CALL_PHONE
            )
        )
    }

    fun requestMain(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        )
    }

    /**
     * Seven permissions in one request; because MANAGE_EXTERNAL_STORAGE is not among them, a
     * permanent denial of any one of them leads to the general app details page.
     */
    fun requestAll(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
            )
        )
    }

    fun requestRECOGNITION(activity: AppCompatActivity, call: () -> Unit) {
        requestPermission(
            activity, call, arrayOf(
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        )
    }
}
