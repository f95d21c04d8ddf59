/*
 * Runs face detection on camera preview frames and, once a face is found and the user taps the
 * button, crops the face and uploads it either as a sign-in attendance photo or as the user's
 * avatar. Each preview frame goes through doTask, which posts a Task to a background
 * HandlerThread. The Task runs detectFace, and the next frame with a face after a tap is passed to
 * takePhoto. takePhoto shows a confirmation dialog whose confirm button calls uploadSignFile or
 * uploadAvatarFile. Each upload stops the detection thread and restarts it when the request ends.
 * The detection model is copied and loaded in onCreate before the camera callback is set up.
 */
package com.prividor.schoolrunning.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.View

import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.facesdk.FaceApi
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.databinding.ActivityFaceVerifyBinding
import com.prividor.schoolrunning.db.AppDatabase
import com.prividor.schoolrunning.db.UploadFileInfoDao
import com.prividor.schoolrunning.dialog.SignImageDialogF
import com.prividor.schoolrunning.engine.SeetaRect
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.utils.BitmapUtils
import com.prividor.schoolrunning.utils.ConvertUtil
import com.prividor.schoolrunning.utils.FileUtil
import com.prividor.schoolrunning.utils.ImageUtil
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.DecimalFormat

import kotlin.jvm.internal.Ref

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

//人脸识别验证
class FaceVerifyActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFaceVerifyBinding
    /**
     * Read from the "capture_option" extra. OPTION_SIGN_IN selects uploadSignFile, and any other
     * value selects uploadAvatarFile; only OPTION_SIGN_IN and OPTION_USER_AVATAR set a title.
     */
    var optionType = 0

    /**
     * True while a Task is running detectFace. While it is set, doTask posts nothing, so frames
     * that arrive during detection are dropped rather than queued.
     */
    private var isRunningTask = false
    /**
     * Gates doTask. stopTaskThread clears it before quitting the thread, so no new frame is posted
     * to a handler whose looper is shutting down.
     */
    private var isRunningThread = true
    /**
     * A second guard inside detectFace, so only one frame is converted and detected at a time even
     * if two Tasks reach it.
     */
    private var isScanning = false
    /**
     * Bound to the looper of backgroundHandlerThread. Both are replaced on every startTaskThread
     * call.
     */
    private var backgroundHandler: Handler? = null
    private var backgroundHandlerThread: HandlerThread? = null
    lateinit var mAvatarPath: String
    /**
     * Overwritten with the camera's preview size on every frame before doTask runs. detectFace
     * needs it to interpret the raw NV21 bytes.
     */
    private lateinit var size: Camera.Size

    /**
     * These intent extras pass through Kotlin's nullable toString, so a missing extra becomes the
     * text "null" rather than throwing.
     */
    private lateinit var taskId: String
    private lateinit var trackDotIndex: String
    private lateinit var trackDotCoordinate: String
    private lateinit var trackDotList: String
    private lateinit var uploadFileInfoDao: UploadFileInfoDao

    /**
     * Set only from the loadFaceModel result in onCreate. While it is false, preview frames are
     * not processed and a waiting tip is shown instead.
     */
    var INIT_SUCCESS = false
    /**
     * Set by the take-photo button and consumed by the next frame in which a face is detected.
     */
    private var bSavePhoto = false

    companion object {
        const val REQUEST_CODE_CAPTURE_FACE = 10100
        /**
         * Static reference to the live activity: set in onCreate and onResume, cleared in
         * onDestroy.
         */
        var instance: FaceVerifyActivity? = null

    }

    /**
     * The model must be copied and loaded before initView, because initView installs the preview
     * callback and starts the detection thread. The DAO is only used later, by uploads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        instance = this
        optionType = intent.getIntExtra("capture_option", 0)
        taskId = intent.getStringExtra("taskId").toString()

        trackDotList = intent.getStringExtra("trackDotList").toString()
        trackDotIndex = intent.getStringExtra("trackDotIndex").toString()
        trackDotCoordinate = intent.getStringExtra("trackDotCoordinate").toString()

        Log.e(TAG, "================================loadFaceModel IN======================")
        //1,加载模型文件
        loadSeetaFaceModule()
        // Reads the file that loadSeetaFaceModule just copied; a result above zero counts as a
        // successful load.
        val ret =
            FaceApi.loadFaceModel(Environment.getExternalStorageDirectory().toString() + File.separator + "fd_2_00.dat")
        Log.e(TAG, "================================loadFaceModel OUT======================")
        if (ret > 0) {
            Log.i("加载模型:", "成功")
            INIT_SUCCESS = true
        } else {
            INIT_SUCCESS = false
            Log.e("加载模型:", "失败")
        }

        initView()
        uploadFileInfoDao = AppDatabase.getDatabase(this).uploadFileInfoDao()
    }


    /**
     * Sets the title for the two known option types, then wires up the camera and the button and
     * starts detection. The button stays disabled until detectFace finds a face.
     */
    private fun initView() {
        if (optionType == Constants.OPTION_SIGN_IN) {
            binding.nvTitle.tvTitle.text = getString(R.string.str_face_sign)
        } else if (optionType == Constants.OPTION_USER_AVATAR) {
            binding.nvTitle.tvTitle.text = getString(R.string.str_face_verify)
        }
        initCamera()

        binding.btnTakePhoto.isEnabled = false
        binding.btnTakePhoto.setOnClickListener(this)

        //开启人脸检测线程
        startTaskThread("DETECT_FACE")
    }

    private fun initCamera() {

        // Every frame refreshes size before doTask, so detectFace always decodes with the current
        // preview dimensions.
        binding.cameraFindFace.setPreviewCallback { bytes, camera ->
            if (INIT_SUCCESS) {
                val size = camera.parameters.previewSize
                this@FaceVerifyActivity.size = size
                doTask(bytes)
            } else {
                binding.tvTips.text = "算法引擎尚未加载完毕请稍等"
            }
        }
    }

    //拍照
    private fun takePhoto(bitmap: Bitmap) {
        // Saves the cropped face bitmap and registers the file with the media scanner; its path is
        // later used for both the preview dialog and the upload.
        mAvatarPath = BitmapUtils.saveCameraCapturePic2(bitmap)

        ImageUtil.scanFile(this, mAvatarPath)
        Log.i(TAG, "mAvatarPath------------->:$mAvatarPath")
        // The dialog is held in an ObjectRef so the confirm listener, created before show is
        // called, can dismiss the same dialog instance.
        val imageDialogF = Ref.ObjectRef<SignImageDialogF>()
        imageDialogF.element = SignImageDialogF.newInstance(mAvatarPath)
        //确认后上传照片
        imageDialogF.element?.setOnConfirmClickListener(object : SignImageDialogF.OnConfirmClickListener {
            override fun onConfirmClick() {
                imageDialogF.element?.dismiss()
                if (optionType == Constants.OPTION_SIGN_IN) {
                    uploadSignFile(File(mAvatarPath))
                } else {
                    uploadAvatarFile(File(mAvatarPath))
                }
            }
        })
        imageDialogF.element?.show(supportFragmentManager, "signImage")
    }

    /**
     * A track-point update event replaces the three track-dot values, so a later sign-in upload or
     * its offline record uses the newer data.
     */
    override fun onXEventRecv(edwinEvent: EdwinEvent<*>?) {
        super.onXEventRecv(edwinEvent)
        when (edwinEvent?.eventCode) {
            Constants.EVENT_UPDATE_SIGN_LAT -> {
                //更新上次运行的信息
                val updateFile: UploadFileInfo = edwinEvent!!.data as UploadFileInfo
                Log.e(TAG, updateFile.toString())

                trackDotList = updateFile.trackDotList.toString()
                trackDotIndex = updateFile.trackDotIndex.toString()
                trackDotCoordinate = updateFile.trackDotCoordinate.toString()
            }

        }
    }

    //上传图片文件(考勤)
    fun uploadSignFile(file: File) {

        // Detection stops before the request so no further frames are processed while the photo
        // uploads; every outcome path restarts it unless the activity is destroyed.
        runOnUiThread { showLoadingDlg("上传中...") }
        stopTaskThread()
        val requestBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The multipart part is named "file", and the request carries fileType "1".
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val df = DecimalFormat("#%")
        fun progress(progress: Long, total: Long) {
        }
        val baseUrl: String = SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
        val retrofit = APP.getUploadRetrofit(::progress, baseUrl)

        // Captured once so the request and any stored offline record share the same sign-in
        // timestamp.
        val signTime: String = TimeUtils.getTimeTamp()
        val uploadService: RunningRecordService = retrofit.create(RunningRecordService::class.java)
        uploadService.uploadFile(
            APP.getRunTagApi(),
            SPUtil.getBindingId(),
            taskId,
            signTime,
            trackDotList,
            "1",
            body
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result.code) {
                    0 -> {
                        runOnUiThread { APP.showToast("拍照上传成功") }
                        // On code 0 the server's record is returned to the caller with the local
                        // trackDotIndex and trackDotCoordinate attached, since those are set here
                        // after the response.
                        val signingRecord: UploadFileInfo = result.data
                        Log.i(TAG, signingRecord.toString())

                        val intent = Intent()
                        signingRecord.trackDotIndex = trackDotIndex
                        signingRecord.trackDotCoordinate = trackDotCoordinate
                        intent.putExtra("uploadFileInfo", signingRecord)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    else -> {
                        runOnUiThread { APP.showToast(result.msg) }
                        //失败添加到待上传列表
                        val uploadFileInfo = UploadFileInfo()
                        uploadFileInfo.studentId = SPUtil.getBindingId()
                        uploadFileInfo.taskInfoId = taskId
                        uploadFileInfo.fileUrl = file.absolutePath
                        uploadFileInfo.trackTime = signTime
                        uploadFileInfo.trackDotList = trackDotList
                        uploadFileInfo.trackDotIndex = trackDotIndex
                        uploadFileInfo.trackDotCoordinate = trackDotCoordinate
                        uploadFileInfo.fileType = "1"
                        uploadFileInfoDao.insertUploadFileInfo(uploadFileInfo)
                        val intent = Intent()
                        intent.putExtra("uploadFileInfo", uploadFileInfo)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                runOnUiThread { hideLoadingDlg() }
                if (!isDestroyed) startTaskThread("DETECT_FACE")
            }, { throwable: Throwable ->
                runOnUiThread {
                    APP.showToast("图片上传失败!")
                    hideLoadingDlg()
                }
                //失败添加到待上传列表
                val uploadFileInfo = UploadFileInfo()
                uploadFileInfo.studentId = SPUtil.getBindingId()
                uploadFileInfo.taskInfoId = taskId
                uploadFileInfo.fileUrl = file.absolutePath
                uploadFileInfo.trackTime = signTime
                uploadFileInfo.trackDotList = trackDotList
                uploadFileInfo.trackDotIndex = trackDotIndex
                uploadFileInfo.trackDotCoordinate = trackDotCoordinate
                uploadFileInfo.fileType = "1"
                uploadFileInfoDao.insertUploadFileInfo(uploadFileInfo)
                val intent = Intent()
                intent.putExtra("uploadFileInfo", uploadFileInfo)
                setResult(RESULT_OK, intent)
                finish()
                Log.e(TAG, "throwable:" + throwable.message)
                if (!isDestroyed) startTaskThread("DETECT_FACE")
            })
    }

    //上传图片文件(头像)
    @SuppressLint("CheckResult")
    fun uploadAvatarFile(file: File) {
        runOnUiThread { showLoadingDlg("上传中...") }
        stopTaskThread()
        val requestBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // Unlike the sign-in upload, this posts a part named "avatarFile" to the server URL from
        // SPUtil and keeps no offline copy.
        val body = MultipartBody.Part.createFormData("avatarFile", file.name, requestBody)

        val df = DecimalFormat("#%")
        fun progress(progress: Long, total: Long) {
        }
        val baseUrl: String = SPUtil.getSeverUrl()
        val retrofit = APP.getUploadRetrofit(::progress, baseUrl)

        val uploadService: StudentService = retrofit.create(StudentService::class.java)
        uploadService.uploadAvatarFile(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<String> ->
                if (result.code == 0) {
                    runOnUiThread { APP.showToast("拍照上传成功") }
                    Log.i(TAG, result.data.toString())
                    // On success the returned avatar URL is stored in preferences and passed back
                    // under "fileUrl". On failure the activity stays open and restarts detection
                    // so the user can capture again.
                    SPUtil.saveAvatar(result.data)
                    val intent = Intent()
                    intent.putExtra("fileUrl", result.data)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    Log.e(TAG, result.toString())
                    runOnUiThread { APP.showToast(result.msg) }
                }
                runOnUiThread { hideLoadingDlg() }
                if (!isDestroyed) startTaskThread("DETECT_FACE")
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                runOnUiThread {
                    APP.showToast("图片上传失败!")
                    hideLoadingDlg()
                }
                if (!isDestroyed) startTaskThread("DETECT_FACE")
            })
    }

    override fun onResume() {
        super.onResume()
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTaskThread()
        instance = null
    }

    /**
     * A tap only sets bSavePhoto. The photo is taken on the next frame that contains a face, so a
     * tap with no face in view waits until one appears.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_takePhoto -> {
                bSavePhoto = true
            }
        }
    }

    // 开启线程
    private fun startTaskThread(threadName: String) {
        // Each call builds a new thread and handler, which is why uploads can stop detection and
        // later start it again.
        isRunningThread = true
        backgroundHandlerThread = HandlerThread(threadName)
        backgroundHandlerThread!!.start()
        backgroundHandler = Handler(backgroundHandlerThread!!.looper)
    }

    // 关闭线程
    private fun stopTaskThread() {
        // The flag is cleared first so doTask stops posting. quitSafely then lets the looper
        // finish only messages already due, and removeCallbacksAndMessages drops any that are
        // still pending.
        isRunningThread = false
        backgroundHandlerThread?.quitSafely()
        backgroundHandler?.removeCallbacksAndMessages(null)
    }

    //人脸检测--线程
    fun detectFace(bytes: ByteArray) {
        // Frames are rejected while another is in progress; isScanning is reset on both the normal
        // and the exception path.
        if (isScanning) return
        isScanning = true
        try {
            run {
                // NV21 bytes are compressed to JPEG at quality 80 and decoded back into a Bitmap.
                // For example, a 640x480 preview yields a 640x480 bitmap.
                val yuvimage = YuvImage(bytes, ImageFormat.NV21, size.width, size.height, null)
                val baos = ByteArrayOutputStream()
                yuvimage.compressToJpeg(Rect(0, 0, size.width, size.height), 80, baos) // 80--JPG图片的质量[0-100],100最高
                val rawImage = baos.toByteArray()
                val bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.size)
                val matrix = Matrix()
                // Rotating by -90 degrees and then mirroring horizontally turns the 640x480 frame
                // into a 480x640 upright image. The face coordinates from Detect refer to this
                // rotated bitmap.
                matrix.setRotate(-90.0f, bitmap.width / 2f, bitmap.height / 2f)
                matrix.postScale(-1.0f, 1.0f) // 镜像水平翻转

                // 根据矩阵，创建一个位图
                val rotaBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                val image = ConvertUtil.ConvertToSeetaImageData(rotaBitmap)
                // A null result means no face. Otherwise the first four values are read as left,
                // top, width and height of the face.
                val pointTemp = FaceApi.Detect(image.data, image.width, image.height, image.channels)
                if (pointTemp != null) {
                    for(l in pointTemp){
                        Log.e("lhx","---------$l")
                    }

                    val faceRect: SeetaRect = SeetaRect()
                    faceRect.x = pointTemp[0]
                    faceRect.y = pointTemp[1]
                    faceRect.width = pointTemp[2]
                    faceRect.height = pointTemp[3]

                    // UI changes are posted to the main thread because this code runs on the
                    // background HandlerThread.
                    runOnUiThread {
                        binding.btnTakePhoto.isEnabled = true
                        binding.tvTips.text = "人脸捕获成功"
                        binding.tvTips.setTextColor(Color.GREEN)
                    }
                    if (bSavePhoto) {
                        bSavePhoto = false
                        // The crop rect is built from the detected box; for example, x=100, y=150,
                        // width=200, height=220 gives Rect(100, 150, 300, 370).
                        val faceBitmap: Bitmap = BitmapUtils.cutBitmapForOutPut(
                            rotaBitmap, Rect(
                                faceRect.x, faceRect.y, faceRect.x + faceRect.width, faceRect.y + faceRect.height
                            )
                        )
                        takePhoto(faceBitmap)
                    }

                } else {
                    Log.e("TAG", "未检测到人脸")
                    runOnUiThread {
                        binding.tvTips.text = "没有检测到人脸"
                        binding.tvTips.setTextColor(Color.RED)
                        binding.btnTakePhoto.isEnabled = false
                    }
                }
            }
            isScanning = false
        } catch (e: Exception) {
            Log.e(TAG, "detectFace: " + e.message, e)
            isScanning = false
        }

    }

    private fun doTask(bytes: ByteArray?) {
        // Frames are ignored while the thread is stopped or while a Task is still running, so at
        // most one frame is posted per completed detection.
        if (isRunningThread && bytes != null) {
            if (!isRunningTask) {
                val task = Task()
                task.setFrame(bytes)
                backgroundHandler!!.post(task)
            }
        }
    }

    /**
     * Carries one frame to the background thread and marks isRunningTask around detectFace, which
     * throttles doTask.
     */
    inner class Task : Runnable {
        private lateinit var data: ByteArray
        override fun run() {
            isRunningTask = true
            detectFace(data)
            isRunningTask = false
        }

        fun setFrame(data: ByteArray) {
            this.data = data
        }

    }

    /**
     * copy 模型文件到指定目录
     */
    private fun loadSeetaFaceModule() {
        // Copies the asset model to the external storage root, the same path onCreate passes to
        // FaceApi.loadFaceModel right afterward.
        FileUtil.CopyAssets(
            this,
            "fd_2_00.dat",
            Environment.getExternalStorageDirectory().toString() + File.separator + "fd_2_00.dat"
        )
    }
}
