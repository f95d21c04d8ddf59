/*
 * Scans a QR code with the HMS Scan Kit, either live through the camera view or from a gallery
 * image, and returns its text to the caller. The launching intent sets the mode and carries task
 * and track data. Both scan paths end in onScanResult. That method puts either the raw text under
 * "deviceId", or an UploadFileInfo built from the text and the intent data under "uploadFileInfo",
 * into the result, then finishes. The scan view has to follow the activity lifecycle, so each
 * lifecycle callback forwards to it.
 */
package com.prividor.skiprope

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.databinding.ActivityDefinedBinding
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils

/**
 * 描述： 扫描二维码（相机或相册图片）
 * capture_option 10：返回设备号 "deviceId"；capture_option 1：返回打卡记录 "uploadFileInfo"
 */
class DefinedActivity : BaseActivity() {
    private lateinit var binding: ActivityDefinedBinding
    private var remoteView: RemoteView? = null

    /**
     * Any value other than OPTION_SIGN_IN returns a device id.
     */
    private var captureOption = Constants.OPTION_DEVICE_ID
    /**
     * This field and the two below it, plus taskId, are used only in sign-in mode and are copied
     * into the result unchanged.
     */
    private var trackDotList: String? = null
    private var trackDotIndex: String? = null
    private var trackDotCoordinate: String? = null
    private var taskId: String? = null

    companion object {
        private const val REQUEST_CODE_PHOTO = 4371
        private const val SCAN_FRAME_DP = 240
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDefinedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        captureOption = intent.getIntExtra("capture_option", Constants.OPTION_DEVICE_ID)
        trackDotList = intent.getStringExtra("trackDotList")
        trackDotIndex = intent.getStringExtra("trackDotIndex")
        trackDotCoordinate = intent.getStringExtra("trackDotCoordinate")
        taskId = intent.getStringExtra("taskId")

        // 扫描框：屏幕中央的正方形
        val metrics = resources.displayMetrics
        // 240 dp in pixels. At density 3.0 this is 720, and on a 1080×2340 screen the box runs
        // from (180, 810) to (900, 1530).
        val frame = (SCAN_FRAME_DP * metrics.density).toInt()
        val rect = Rect(
            (metrics.widthPixels - frame) / 2, (metrics.heightPixels - frame) / 2,
            (metrics.widthPixels + frame) / 2, (metrics.heightPixels + frame) / 2
        )
        val view = RemoteView.Builder().setContext(this).setBoundingBox(rect)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE).build()
        view.setOnResultCallback { result -> onScanResult(result) }
        // The scan view's lifecycle starts here, and the overrides below forward the remaining
        // stages.
        view.onCreate(savedInstanceState)
        binding.rim.addView(
            view,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        remoteView = view

        binding.backImg.setOnClickListener { finish() }
        binding.flushBtn.setOnClickListener {
            view.switchLight()
            // The icon shows the light state read back after switching, not the state that was
            // requested.
            binding.flushBtn.setImageResource(
                if (view.getLightStatus()) R.mipmap.flashlight_on else R.mipmap.flashlight_off
            )
        }
        binding.imgBtn.setOnClickListener {
            val pick = Intent(Intent.ACTION_PICK)
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // The chosen image comes back to onActivityResult under REQUEST_CODE_PHOTO.
            startActivityForResult(pick, REQUEST_CODE_PHOTO)
        }
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or another request is ignored, and the camera scan keeps running.
        if (requestCode != REQUEST_CODE_PHOTO || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        // 识别相册中选中的图片
        val bitmap = try {
            // A null stream, an undecodable image and a thrown error all end with a null bitmap
            // and the invalid-code toast below.
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Log.e(TAG, "picture: " + e.message)
            null
        }
        if (bitmap == null) {
            APP.showToast(R.string.invalid_qr_code)
            return
        }
        // Photo mode tells the analyzer that the input is a still image rather than a camera
        // frame.
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
            .setPhotoMode(true).create()
        onScanResult(ScanUtil.decodeWithBitmap(this, bitmap, options))
    }

    private fun onScanResult(result: Array<HmsScan>?) {
        // Only the first detected code is used; a null or empty result gives null text.
        val text = result?.firstOrNull()?.getOriginalValue()
        if (TextUtils.isEmpty(text)) {
            // The activity stays open after a bad scan, so the user can try again.
            APP.showToast(R.string.invalid_qr_code)
            return
        }
        val intent = Intent()
        if (captureOption == Constants.OPTION_SIGN_IN) {
            // 扫码打卡：二维码内容作为打卡凭证，随跑步记录一起上传
            val info = UploadFileInfo()
            // The student id comes from stored preferences, and trackTime is stamped at the moment
            // of the scan.
            info.studentId = SPUtil.getBindingId()
            info.taskInfoId = taskId
            info.fileUrl = text
            info.trackTime = TimeUtils.getTimeTamp()
            info.trackDotList = trackDotList
            info.trackDotIndex = trackDotIndex
            info.trackDotCoordinate = trackDotCoordinate
            intent.putExtra("uploadFileInfo", info)
        } else {
            intent.putExtra("deviceId", text)
        }
        // The caller reads the key that matches the capture_option it sent.
        setResult(RESULT_OK, intent)
        finish()
    }
}
