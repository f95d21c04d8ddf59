/*
 * Lets a student ask to be excused from a run task by entering a reason and, if they wish,
 * attaching one photo taken with the camera or picked from the gallery. The task arrives as a
 * PublishTask extra named homeWork. On submit, an attached image is uploaded first and the file
 * URL returned by the server is passed to applyFor; with no image, applyFor gets an empty path. A
 * successful application returns RESULT_OK and closes the activity. Each photo source goes through
 * a permission check, and onActivityResult turns the returned URI into a file path for the image
 * view.
 */
package com.prividor.schoolrunning.ui.applyFor

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.bean.ApprovalInfoForm
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.ActivityExemptionTestBinding
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.ExemptionTestService
import com.prividor.schoolrunning.ui.PhotoWatchActivity
import com.prividor.schoolrunning.utils.FileUtil
import com.prividor.schoolrunning.utils.ImageUtil
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SingleClickUtil
import com.prividor.schoolrunning.widget.AddImagesView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Describe：免测审批
 */
class ExemptionTestActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityExemptionTestBinding
    private var homeWork: PublishTask? = null

    /**
     * Set to the intent just before startActivityForResult, because onActivityResult passes it to
     * ImageUtil.retrievePath together with the returned data.
     */
    private var mSourceIntent: Intent? = null
    /**
     * Built once, against the run module's base URL; the image upload uses a separate Retrofit
     * instance taken from APP.
     */
    private val exemptionTestService = ServiceFactory.newService(
        ExemptionTestService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExemptionTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    private fun initData() {
        // If the extra is missing this is null, and the task name field stays empty.
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle(getString(R.string.run_no_test_approval), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.tvHomeWorkName.text = homeWork?.taskname
        binding.btSubmit.setOnClickListener(this)
        binding.addImages.setAddImagesViewListener(object : AddImagesView.AddImagesViewListener{
            override fun onAdd() {
                showOptions()
            }

            override fun onPreview(imagesInfo: AddImagesInfo?, lists: MutableList<AddImagesInfo>?) {
                if (lists != null) {
                    // Opens the viewer at the tapped image's position within the whole list.
                    PhotoWatchActivity.actionStart(this@ExemptionTestActivity, lists, lists.indexOf(imagesInfo))
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_submit -> {
                // Ignores the tap when SingleClickUtil.clickAble returns false for this view id.
                if (!SingleClickUtil.clickAble(v.id)) return
                submit()
            }
        }
    }

    private fun submit() {
        var content = binding.etContent.text.toString().trim()
        // The reason is trimmed first, so input made only of whitespace counts as empty and
        // nothing is sent.
        if (content.isEmpty()) {
            APP.showToast("请输入申请理由")
            return
        }
        var file: File? = null
        val images = binding.addImages.images
        // Only the first attached image is used, and its imgUrl is treated as a local file path.
        if (!images.isNullOrEmpty()) {
            file = File(images[0].imgUrl.toString())
        }
        showLoadingDlg()
        if (file != null) {
            val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val body: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestFile)
            var df = DecimalFormat("#%")
            var uploadApi = APP.getUploadRetrofit({ _, _ ->
            }, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
                .create(ExemptionTestService::class.java)
            // The application carries the server's file URL rather than the file, so it can only
            // be sent after the upload succeeds.
            uploadApi.uploadFile(APP.getRunTagApi(), "", "4", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    var isSuccess: Boolean = result.code == 0
                    if(isSuccess){
                        // 这里调申请免测 API，传入上传后的文件地址
                        Log.e("csTest",result.data.fileUrl.toString())
                        // The loading dialog is not hidden here because applyFor hides it, so it
                        // stays up across both requests.
                        applyFor(result.data.fileUrl!!,content)
                    }else{
                        APP.showToast(result.msg)
                        hideLoadingDlg()
                    }
                }, {
                    APP.showToast("图片上传失败")
                    hideLoadingDlg()
                }
                )
        } else {
            // With no image, the application is sent straight away with an empty reasonUrl.
            applyFor("",content)
        }

    }

    private fun applyFor(filePath: String, content: String) {
        val approvalInfoForm = ApprovalInfoForm()
        // A new application always starts with status 0, and its exemption type is copied from the
        // task's runType.
        approvalInfoForm.applyForStatus = 0
        approvalInfoForm.applyForType = homeWork!!.runType
        approvalInfoForm.studentId = SPUtil.getBindingId()
        // A null task id becomes the text "null" here.
        approvalInfoForm.taskId = homeWork?.id.toString()
        approvalInfoForm.reason = content
        approvalInfoForm.reasonUrl = filePath
        exemptionTestService.applyFor(APP.getRunTagApi(), approvalInfoForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Result<Any?>? ->
                hideLoadingDlg()
                // Code 0 means the server accepted the request, and the caller then gets
                // RESULT_OK. Any other code shows the server's message and leaves the form open.
                val isSuccess = response!!.code == 0
                if (isSuccess) {
                    APP.showToast("免测申请成功")
                    setResult(RESULT_OK)
                    finish()
                } else {
                    APP.showToast(response.msg)
                }
            }, { APP.showToast("免测申请失败!")
                hideLoadingDlg()
                }
            )
    }

    private fun showOptions() {
        val item = arrayOf("拍照", "从相册选择")
        val selectDialog = DialogHelper.getSelectDialog(this, "请选择操作", item, { _: DialogInterface?, which: Int ->
            if (which == 0) {
                checkCamera()
            } else {
                checkImage()
            }
        }, { _: DialogInterface? -> })
        selectDialog.show()
    }

    private fun checkCamera() {
        if (!PermissionUtils.havePermission(this, Manifest.permission.CAMERA)) {
            // Without camera permission, an explanation dialog appears first, and the system
            // request runs only after the user confirms it.
            val dialog = PermissionSetDetailDialog(this, arrayOf(Manifest.permission.CAMERA)) {
                // 确定之后，用户可以选择允许和拒绝，所以还要再申请一遍。
                PermissionHelper.requestCamera(this) {
                    mSourceIntent = ImageUtil.takeBigPicture(this)
                    startActivityForResult(
                        mSourceIntent,
                        Constants.REQUEST_CODE_UPLOAD_CAMERA
                    )
                }
            }
            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
            return
        }
        PermissionHelper.requestCamera(this) {
            mSourceIntent = ImageUtil.takeBigPicture(this)
            startActivityForResult(
                mSourceIntent,
                Constants.REQUEST_CODE_UPLOAD_CAMERA
            )
        }
    }

    private fun checkImage() {
        // Both storage permissions must already be held to skip the explanation dialog; if either
        // is missing, the dialog is shown before the request.
        if (PermissionUtils.havePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            PermissionUtils.havePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            PermissionHelper.requestStorage(this) {
                mSourceIntent = ImageUtil.choosePicture(false)
                startActivityForResult(
                    mSourceIntent,
                    Constants.REQUEST_CODE_UPLOAD_IMAGE
                )
            }
            return
        }
        val dialog = PermissionSetDetailDialog(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            PermissionHelper.requestStorage(this) {
                mSourceIntent = ImageUtil.choosePicture(false)
                startActivityForResult(
                    mSourceIntent,
                    Constants.REQUEST_CODE_UPLOAD_IMAGE
                )
            }
        }
        dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are dropped without changing the image list.
        if (resultCode != RESULT_OK) {
            return
        }
        // 13：拍照，14：相册
        if (requestCode == Constants.REQUEST_CODE_UPLOAD_CAMERA || requestCode == Constants.REQUEST_CODE_UPLOAD_IMAGE) {
            try {
                val uris = ImageUtil.retrievePath(this, mSourceIntent, data)
                if (uris.isNotEmpty()) {
                    // The test is strictly greater than Q, so on Android 10 itself (API 29) the
                    // path is resolved with getFileAbsolutePath. Only later versions go through
                    // uriToFileApiQ.
                    val imgUrl = when (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                        true -> FileUtil.uriToFileApiQ(this, uris[0]) // android10以上转换
                        false -> FileUtil.getFileAbsolutePath(this, uris[0])
                    }
                    val images = ArrayList<AddImagesInfo>()
                    images.add(AddImagesInfo(imgUrl,"2"))
                    // Only the first returned URI is added to the view.
                    binding.addImages.addAddImages(images)
                }
            } catch (ignore: Exception) {
                APP.showToast("图片获取失败")
            }
        }
    }

}
