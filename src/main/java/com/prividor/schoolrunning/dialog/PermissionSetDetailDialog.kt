/*
 * Shows a centered dialog listing which of the requested Android permissions are still missing,
 * with a cancel button and a set button that runs a caller-supplied callback. initDialog inflates
 * the layout and binds its rows, then checks each name in items with
 * PermissionUtils.havePermission and sets the matching row's visibility. Rows whose permissions
 * are not in items keep the visibility defined in the layout.
 */
package com.prividor.schoolrunning.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.prividor.common.base.BaseDialog
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R

/**
 * items holds permission names matched against Manifest constants; call runs only from the set
 * button, never from cancel.
 */
class PermissionSetDetailDialog(context: Context, var items: Array<String>, var call: () -> Unit) : BaseDialog() {

    var mContext: Context = context

    lateinit var cancelPermissionSet: TextView
    lateinit var setPermissionSet: TextView
    lateinit var infoPermissionSet: TextView

    lateinit var savePermissionSet: RelativeLayout
    lateinit var infoSavePermissionSet: TextView
    lateinit var infPermissionSet: RelativeLayout
    lateinit var cameraPermissionSet: RelativeLayout
    lateinit var locationPermissionSet: RelativeLayout
    lateinit var stepPermissionSet: RelativeLayout
    lateinit var nameLocationPermissionSet: TextView
    lateinit var infoLocationPermissionSet: TextView


    /**
     * Every view must be bound before the visibility loop, since each lateinit row is read there.
     */
    override fun initDialog(dialog: Dialog?) {
        setDialogGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        val mView = inflateContentView(R.layout.dialog_permission_set)
        cancelPermissionSet = mView.findViewById(R.id.cancel_permissionSet)
        cancelPermissionSet.setOnClickListener { dismiss() }
        setPermissionSet = mView.findViewById(R.id.set_permissionSet)
        setPermissionSet.setOnClickListener {
            // Dismissing first means the callback runs with the dialog already closing.
            dismiss()
            call()
        }
        infoPermissionSet = mView.findViewById(R.id.info_permissionSet)
        // The app name and the following_permissions text are joined directly, with no separator
        // added.
        infoPermissionSet.text = mContext.getString(R.string.app_name) + mContext.getString(R.string.following_permissions)

        savePermissionSet = mView.findViewById(R.id.save_permissionSet)
        infoSavePermissionSet = mView.findViewById(R.id.info_save_permissionSet)
        infPermissionSet = mView.findViewById(R.id.inf_permissionSet)
        cameraPermissionSet = mView.findViewById(R.id.camera_permissionSet)
        locationPermissionSet = mView.findViewById(R.id.location_permissionSet)
        stepPermissionSet = mView.findViewById(R.id.step_permissionSet)
        nameLocationPermissionSet = mView.findViewById(R.id.name_location_permissionSet)
        infoLocationPermissionSet = mView.findViewById(R.id.info_location_permissionSet)

        // An empty array leaves every row at its layout visibility.
        val mList = if (items.isEmpty()) null else items
        mList?.forEach {
            // true when the permission is still missing, so its row is shown
            val isGrant = !PermissionUtils.havePermission(mContext, it)
            // Names matching no branch are ignored.
            when (it) {
                // Several permissions share one row: it shows when any of them is missing.
                android.Manifest.permission.READ_EXTERNAL_STORAGE -> savePermissionSet.visibility = if (isGrant) View.VISIBLE else savePermissionSet.visibility
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> savePermissionSet.visibility = if (isGrant) View.VISIBLE else savePermissionSet.visibility
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE -> savePermissionSet.visibility = if (isGrant) View.VISIBLE else savePermissionSet.visibility
                // CALL_PHONE, ACTIVITY_RECOGNITION and CAMERA each own a row alone, so a granted
                // one sets it GONE.
                android.Manifest.permission.CALL_PHONE -> infPermissionSet.visibility = if (isGrant) View.VISIBLE else View.GONE
                android.Manifest.permission.ACCESS_COARSE_LOCATION -> locationPermissionSet.visibility = if (isGrant) View.VISIBLE else locationPermissionSet.visibility
                android.Manifest.permission.ACCESS_FINE_LOCATION -> locationPermissionSet.visibility = if (isGrant) View.VISIBLE else locationPermissionSet.visibility
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                    locationPermissionSet.visibility = if (isGrant) View.VISIBLE else locationPermissionSet.visibility
                    // These texts are replaced whenever background location is requested, granted
                    // or not.
                    nameLocationPermissionSet.text = "精准运动定位"
                    infoLocationPermissionSet.text = "【始终允许】访问位置，更能保证运动中精准记录轨迹。"
                }

                android.Manifest.permission.ACTIVITY_RECOGNITION -> stepPermissionSet.visibility = if (isGrant) View.VISIBLE else View.GONE
                android.Manifest.permission.CAMERA -> cameraPermissionSet.visibility = if (isGrant) View.VISIBLE else View.GONE
            }
        }

        // dialog must be non-null here, or this throws.
        dialog!!.setContentView(mView!!)
    }


}
