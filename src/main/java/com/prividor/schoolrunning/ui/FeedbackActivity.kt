/*
 * Collects a feedback entry, made of a chosen type, free text and optional images, and posts it to
 * the server. Tapping submit first checks that a type is picked and that the trimmed text is
 * non-empty. Without images it posts the form at once. With images it first uploads them all in
 * one multipart request, then posts the form with the returned URLs joined by semicolons. Images
 * come from the camera or the gallery after a permission step, and the launching intent is kept in
 * mSourceIntent so the result handler can resolve the picked file.
 */
package com.prividor.schoolrunning.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.bean.RequestMessageForm
import com.prividor.schoolrunning.bean.UploadCRMFileInfo
import com.prividor.schoolrunning.databinding.ActivityFeedbackBinding
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.utils.FileUtil
import com.prividor.schoolrunning.utils.ImageUtil
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.widget.AddImagesView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Acts as the click listener for both the type selector and the submit button, dispatching on the
 * view id in onClick.
 */
class FeedbackActivity : BaseActivity(), View.OnClickListener {

    private lateinit var _binding: ActivityFeedbackBinding
    /**
     * Stays null until the user picks an entry in the type dialog; submit is refused while it is
     * null, which is what the later non-null assertions rely on.
     */
    private var mCurTypeItem: ItemChoose? = null
    /**
     * Built once, when the activity is constructed, with the server URL read at that moment;
     * uploads use a separately built service instead.
     */
    private var commonService: CommonService =
        ServiceFactory.newService(CommonService::class.java, SPUtil.getSeverUrl())

    /**
     * Filled by initData; positions in this list are the indices the type dialog reports back.
     */
    private val typeList = ArrayList<ItemChoose>()

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        initData()
        initView()
    }

    private fun initData() {
        // Clearing first keeps the two entries from being duplicated if this runs again.
        typeList.clear();
        typeList.add(ItemChoose("留言", "0"))
        typeList.add(ItemChoose("建议", "1"))
    }

    private fun initView() {
        _binding.nvTitle.setTitle(getString(R.string.feedback), resources.getColor(R.color.white))
        _binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        _binding.viewFeedback.setOnClickListener(this)
        _binding.btnSubmit.setOnClickListener(this)

        _binding.addImages.setAddImagesViewListener(object : AddImagesView.AddImagesViewListener {
            override fun onAdd() {
                showOptions()
            }

            override fun onPreview(item: AddImagesInfo?, lists: List<AddImagesInfo>?) {
                lists?.let {
                    PhotoWatchActivity.actionStart(this@FeedbackActivity, it, it.indexOf(item))
                }
            }
        })

        _binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val len = s.toString().length
                // The tip shows only when the length is exactly 500; at 499, or at any other
                // length, it is hidden.
                if (len == 500) {
                    _binding.tvInputTips.visibility = View.VISIBLE
                } else {
                    _binding.tvInputTips.visibility = View.GONE
                }
            }
        })
    }

    private fun showOptions() {
        val options = arrayOf("拍照", "从相册选择")
        // Index 0, the first option, goes to the camera path, and any other index goes to the
        // gallery path; the trailing empty lambda is the dialog's second callback and does
        // nothing.
        val dlg = DialogHelper.getSelectDialog(this, "请选择操作", options, { dialog, which ->
            if (which == 0) {//权限：相机
                checkCamera()
            } else {//权限：读写存储
                checkImage()
            }
        }) {

        }
        dlg.show()
    }

    private fun checkCamera() {
        // When the permission is missing, an explanation dialog is shown first, and its confirm
        // action runs the same request-and-launch step as the else branch.
        if (!PermissionUtils.havePermission(this, Manifest.permission.CAMERA)) {
            PermissionSetDetailDialog(
                this, arrayOf(Manifest.permission.CAMERA)
            ) {
                PermissionHelper.requestCamera(this) {
                    mSourceIntent = ImageUtil.takeBigPicture(this)
                    // The intent is stored before launching so that onActivityResult can hand it
                    // to ImageUtil.retrievePath together with the returned data.
                    startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
                }
            }.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestCamera(this) {
                mSourceIntent = ImageUtil.takeBigPicture(this)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
            }
        }
    }

    private fun checkImage() {
        // Missing either one of the two storage permissions is enough to show the explanation
        // dialog for both.
        if (!PermissionUtils.havePermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || !PermissionUtils.havePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            PermissionSetDetailDialog(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                PermissionHelper.requestStorage(this) {
                    mSourceIntent = ImageUtil.choosePicture(false)
                    startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
                }
            }.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestStorage(this) {
                mSourceIntent = ImageUtil.choosePicture(false)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
            }
        }
    }

    var mSourceIntent: Intent? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped, except the file-manager permission request,
        // which is handled whatever its result code is.
        if (resultCode != Activity.RESULT_OK && requestCode != Constants.REQUEST_MANAGER_PERMISSION) return
        when (requestCode) {
            Constants.REQUEST_CODE_UPLOAD_CAMERA, Constants.REQUEST_CODE_UPLOAD_IMAGE -> {
                try {
                    //获取选中图片的路径
                    val cutPaths = ImageUtil.retrievePath(this, mSourceIntent, data)
                    // Only the first resolved path is added; an empty result adds nothing. Any
                    // exception shows a toast, so a failed pick leaves the list unchanged.
                    if (cutPaths.isNotEmpty()) {
                        // On API levels above Q, that is 30 and up, the path is resolved through
                        // uriToFileApiQ; on 29 and below it goes through getFileAbsolutePath.
                        val imagePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            FileUtil.uriToFileApiQ(this, cutPaths[0])
                        } else {
                            FileUtil.getFileAbsolutePath(this, cutPaths[0])
                        }

                        val newImages = ArrayList<AddImagesInfo>()
                        newImages.add(AddImagesInfo(imagePath, "2"))
                        // The new image is appended to the images the view already holds, so each
                        // pick adds one entry.
                        _binding.addImages.addAddImages(newImages)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    APP.showToast("图片获取失败")
                }
            }
            Constants.REQUEST_MANAGER_PERMISSION -> {//针对安卓11文件管理权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // If manage-all-files access is still not granted, it is requested again, and
                    // once granted the camera or gallery choice dialog reopens.
                    if (!Environment.isExternalStorageManager()) {
                        PermissionHelper.requestManager(this) {
                            showOptions()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_feedback -> {
                ChooseSingleDialog.newInstance(
                    getString(R.string.feedback_type), typeList.indexOf(mCurTypeItem), typeList!!
                ).setOnTimeChooseListener {
                    mCurTypeItem = typeList[it]
                    _binding.etFeedbackType.setText(mCurTypeItem!!.name)
                }
                    .show(supportFragmentManager, "__ChooseFeedback")
            }
            R.id.btn_submit -> {
                KeyboardUtils.hideInputSoft(this, v)
                // The checks run in order, type first and then content, and each one stops at its
                // toast, so at most one message shows per tap.
                if (mCurTypeItem == null) {
                    APP.showToast("请选择反馈类型！")
                    return
                }
                if (TextUtils.isEmpty(_binding.etContent.text.toString().trim())) {
                    APP.showToast("请输入内容！")
                    return
                }
                val data = _binding.addImages.getImages()
                // A null or empty image list skips the upload and posts at once with an empty URL
                // string and a count of 0.
                if (data != null && data.size > 0) {
                    showLoadingDlg("正在上传...")
                    uploadFileList()
                } else {
                    showLoadingDlg("正在上传...")
                    submit("", 0)
                }
            }
        }
    }

    private fun submit(imagesStr: String, count: Int) {
        val content = _binding.etContent.text.toString().trim()
        val requestForm = RequestMessageForm()
        requestForm.let {
            // The chosen entry's id string becomes the numeric type, so "0" gives 0 and "1" gives
            // 1.
            it.type = mCurTypeItem!!.id.toInt()
            it.content = content
            it.fileUrl = imagesStr
            it.fileCount = count
        }
        commonService.insertCRMMessage(APP.getRunTagApi(), requestForm)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                hideLoadingDlg()
                // A code of 0 is treated as success and closes the screen; any other code shows
                // the server's message and leaves the typed input in place.
                if (it.code == 0) {
                    APP.showToast("提交成功")
                    finish()
                } else {
                    APP.showToast(it.msg)
                }
            }) {
                Log.e(TAG, "throwable:" + it.message)
                hideLoadingDlg()
                APP.showToast("提交失败!")
            }
    }


    /**
     * 批量上传
     */
    @SuppressLint("CheckResult")
    fun uploadFileList() {
        // 准备文件列表
        val fileList = ArrayList<File>()
        val data = _binding.addImages.getImages()
        data?.let { it ->
            for ((index, item) in data.withIndex()) {
                // Each image's imgUrl is read as a local file path, which for picked images is the
                // path resolved in onActivityResult.
                fileList.add(File(item.imgUrl.toString()))
            }
        }

        val multiParts = filesToMultipartBodyParts(fileList)

        // 批量上传
        val df = DecimalFormat("#%")
        // A separate service is built for each upload from APP.getUploadRetrofit with the server
        // URL, rather than reusing commonService.
        val uploadService: CommonService = APP.getUploadRetrofit({ progress, max ->
        }, SPUtil.getSeverUrl()).create(CommonService::class.java)

        uploadService.uploadCRMFileList(
            APP.getRunTagApi(),
            multiParts
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // On success, the loading dialog stays up because submit hides it later, and the
                // count sent is the number of entries the server returned rather than the number
                // of local files.
                if (it.code == 0) {
                    Log.i(TAG, it.data.toString())
                    val images = joinImageUrls(it.data)
                    submit(images, it.data.size)
                } else {
                    Log.e(TAG, it.toString())
                    hideLoadingDlg()
                    APP.showToast(it.msg)
                }
            }) {
                Log.e(TAG, "throwable:" + it.message)
                hideLoadingDlg()
                APP.showToast("上传文件失败!")
            }
    }

    /**
     * 构建符合要求的数据
     */
    private fun filesToMultipartBodyParts(files: List<File>): List<MultipartBody.Part> {
        // Presized to the number of files, giving one part per file in the same order.
        val parts: MutableList<MultipartBody.Part> = ArrayList(files.size)
        for (file in files) {
            val requestBody: RequestBody =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val part: MultipartBody.Part =
                MultipartBody.Part.createFormData("fileList", file.name, requestBody)
            parts.add(part)
        }
        return parts
    }

    /**
     * Joins the URLs in server order with semicolons, so entries a and b become "a;b".
     */
    private fun joinImageUrls(imageList: List<UploadCRMFileInfo>): String {
        val sb = StringBuilder()
        for (item in imageList) {
            sb.append(item.url)
            sb.append(";")
        }
        var tempStr = sb.toString()
        // This strips the single trailing semicolon that the loop leaves; an empty list never adds
        // one, so it returns "" unchanged.
        if (tempStr != "") {
            return tempStr.substring(0, tempStr.length - 1)
        }
        return tempStr
    }
}
