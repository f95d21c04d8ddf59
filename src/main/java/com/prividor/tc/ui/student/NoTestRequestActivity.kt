/*
 * Collects and submits a student's physical-test exemption request from one screen, in two flows
 * chosen by test type. Type "1" (annual) posts an annual plan form and then uploads any
 * attachments against the apply code the server returns. Any other type posts a single-item form
 * with no attachments. Choices made in the picker dialogs are kept in fields that the click
 * handler, the network callbacks and the submit checks all read. Attachments come back from picker
 * activities through onActivityResult and are added to the image widget. A cached apply code lets
 * a failed upload be retried without filing a second application, and changing the type, plan,
 * apply type or reason clears it.
 */
package com.prividor.tc.ui.student

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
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
import com.prividor.schoolrunning.databinding.ActivityNoTestRequestBinding
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.TCService
import com.prividor.schoolrunning.ui.PhotoWatchActivity
import com.prividor.schoolrunning.utils.FileUtil
import com.prividor.schoolrunning.utils.ImageUtil
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SingleClickUtil
import com.prividor.schoolrunning.widget.AddImagesView
import com.prividor.tc.bean.AnnualPlan
import com.prividor.tc.bean.AnnualPlanForm
import com.prividor.tc.bean.ApplyForm
import com.prividor.tc.bean.SingleApply
import com.prividor.tc.widget.ChooseAnnualPlanDialog
import com.prividor.tc.widget.ChooseApplyDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Screen that hosts both exemption flows; it acts as the click listener for the submit button and
 * the three selector rows wired in initView.
 */
class NoTestRequestActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityNoTestRequestBinding
    /**
     * Intent last sent to the camera, gallery or file picker. onActivityResult passes it to
     * ImageUtil.retrievePath together with the result data, so it must be set before each
     * startActivityForResult that uses an upload request code.
     */
    var mSourceIntent: Intent? = null

    /**
     * Built once when the activity is constructed, so it uses whatever base URL SPUtil holds for
     * the TC module at that moment; uploadFileList builds its own client instead.
     */
    private val tcService =
        ServiceFactory.newService(
            TCService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_TC_CODE)
        )

    //项目选项
    private var mExemptApply: SingleApply? = null

    //数据源：项目
    private var exemptApplyList = ArrayList<SingleApply>()

    //选中的测试类型
    private var mCurTestTypeItem: ItemChoose? = null

    //测试类型 年度、单项
    private val testTypeList = ArrayList<ItemChoose>()

    //选中的申请类型
    private var mCurApplyTypeItem: ItemChoose? = null

    //申请类型
    private val applyTypeList = ArrayList<ItemChoose>()

    //选中的 体测计划项目
    private var annualPlan: AnnualPlan? = null

    //数据源：体测计划
    private var planList = ArrayList<AnnualPlan>()

    //申请code
    private var mApplyCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNoTestRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView reads binding, so it has to run after the binding is inflated and set as the
        // content view.
        initView()
    }

    /**
     * Wires the title bar, the fixed test-type list, the click targets, the attachment widget and
     * the reason watcher; it sets no selection, so every choice starts as null until the user
     * picks one.
     */
    private fun initView() {
        binding.nvTitle.setTitle(
            getString(R.string.tc_home_item_no_test_approval),
            resources.getColor(R.color.white)
        )
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        // Test types are fixed: id "1" drives the annual flow throughout the class, and any other
        // id drives the single-item flow.
        testTypeList.clear()
        testTypeList.add(ItemChoose("年度", "1"))
        testTypeList.add(ItemChoose("单项", "2"))
        // The right title button opens the list of the student's earlier applications.
        binding.nvTitle.setRightBtn("我的申请", resources.getColor(R.color.white)) {
            startActivity(
                Intent(
                    this@NoTestRequestActivity,
                    ApplyListActivity::class.java
                )
            )
        }

        binding.btSubmit.setOnClickListener(this)
        binding.viewTestName.setOnClickListener(this)
        binding.viewTestType.setOnClickListener(this)
        binding.viewApplyType.setOnClickListener(this)
        binding.addImages.setAddImagesViewListener(object : AddImagesView.AddImagesViewListener {
            // On Android 11 and later, adding an attachment first needs all-files access. Without
            // it, the system settings screen opens, and the picker options appear only after
            // onActivityResult handles REQUEST_MANAGER_PERMISSION. Older versions go straight to
            // the options.
            override fun onAdd() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        val intent = Intent()
                        intent.action =
                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                        val uri: Uri =
                            Uri.parse(
                                "package:" + this@NoTestRequestActivity.packageName
                            )
                        intent.data = uri
                        startActivityForResult(intent, Constants.REQUEST_MANAGER_PERMISSION)
                    } else {
                        //show options
                        showOptions()
                    }
                } else {
                    //show options
                    showOptions()
                }
            }

            override fun onPreview(
                item: AddImagesInfo?,
                lists: List<AddImagesInfo>?
            ) {
                // Only image attachments (type "2") open the viewer; document ("3") and PDF ("4")
                // entries do nothing. The viewer receives just the images, so the start index is
                // the item's position among them. With [image A, pdf, image B], tapping B opens
                // index 1, not 2.
                if (item?.type == "2") {
                    val photos = java.util.ArrayList<AddImagesInfo>()
                    lists?.forEach {
                        if (it.type == "2") {
                            photos.add(it)
                        }
                    }
                    PhotoWatchActivity.actionStart(
                        this@NoTestRequestActivity,
                        photos,
                        photos.indexOf(item)
                    )
                }
            }
        })
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Any edit to the reason drops the cached apply code, so the next annual submit files
            // a new application instead of only re-uploading files to the old one.
            override fun afterTextChanged(s: Editable?) {
                mApplyCode = ""
            }
        })
    }

    //show options
    private fun showOptions() {
        val items = arrayOf("拍照", "选择图片", "选择文件(仅支持doc,docx,pdf格式)")
        // The chosen index maps to the three options: 0 is camera, 1 is gallery, and anything else
        // is the document picker. Dismissing the dialog does nothing.
        DialogHelper.getSelectDialog(this, "请选择操作", items, { dialog, which ->
            when (which) {
                0 -> checkCamera()
                1 -> checkImage()
                else -> checkFile()
            }

        }, { _ -> }).show()
    }

    //检查相机调用
    private fun checkCamera() {
        //先判断有没有权限
        if (!PermissionUtils.havePermission(this@NoTestRequestActivity, Manifest.permission.CAMERA)) {
            // Without camera permission, an explanation dialog appears first and the request runs
            // from its confirm callback; with permission, the request is made directly. Either
            // way, the camera starts only inside requestCamera's callback, which also stores the
            // intent in mSourceIntent for onActivityResult.
            PermissionSetDetailDialog(
                this@NoTestRequestActivity, arrayOf(Manifest.permission.CAMERA)
            ) {
                PermissionHelper.requestCamera(this@NoTestRequestActivity) {
                    //跳转到系统的拍照界面
                    mSourceIntent = ImageUtil.takeBigPicture(this@NoTestRequestActivity)
                    startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
                }
            }.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestCamera(this@NoTestRequestActivity) {
                //跳转到系统的拍照界面
                mSourceIntent = ImageUtil.takeBigPicture(this@NoTestRequestActivity)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
            }
        }
    }

    //检查图库调用
    private fun checkImage() {
        //先判断有没有权限
        if (PermissionUtils.havePermission(
                this@NoTestRequestActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            && PermissionUtils.havePermission(
                this@NoTestRequestActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // Storage follows the same two paths as the camera. When both read and write
            // permissions are held, the request is made directly; otherwise the explanation dialog
            // comes first. The gallery intent is kept in mSourceIntent.
            PermissionHelper.requestStorage(this@NoTestRequestActivity) {
                //跳转到调用系统图库
                mSourceIntent = ImageUtil.choosePicture(true)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
            }
        } else {
            PermissionSetDetailDialog(
                this@NoTestRequestActivity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                PermissionHelper.requestStorage(this@NoTestRequestActivity) {
                    //跳转到调用系统图库
                    mSourceIntent = ImageUtil.choosePicture(true)
                    startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
                }
            }.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        }
    }

    //检查文件调用
    private fun checkFile() {
        //先判断有没有权限
        if (PermissionUtils.havePermission(
                this@NoTestRequestActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            && PermissionUtils.havePermission(
                this@NoTestRequestActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            PermissionHelper.requestStorage(this@NoTestRequestActivity) {
                //跳转到系统文件选择
                try {
                    // If no activity can handle the file picker intent, the exception is caught
                    // and the request is dropped, so the attachment list stays as it was.
                    mSourceIntent = ImageUtil.chooseFile()
                    startActivityForResult(
                        mSourceIntent,
                        Constants.REQUEST_CODE_UPLOAD_FILE
                    )
                } catch (ex: ActivityNotFoundException) {
                    return@requestStorage
                }
            }
        } else {
            PermissionSetDetailDialog(
                this@NoTestRequestActivity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                PermissionHelper.requestStorage(this@NoTestRequestActivity) {
                    //跳转到系统文件选择
                    try {
                        mSourceIntent = ImageUtil.chooseFile()
                        startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_FILE)
                    } catch (ex: ActivityNotFoundException) {
                        return@requestStorage
                    }
                }
            }.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        }
    }

    //get image result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped for every request code except 20.
        if (resultCode != RESULT_OK && requestCode != Constants.REQUEST_MANAGER_PERMISSION) {
            return
        }
        // The camera, gallery and file results all share one branch, because retrievePath reads
        // the path from mSourceIntent and the returned data whichever picker produced them.
        when (requestCode) {
            Constants.REQUEST_CODE_UPLOAD_CAMERA, Constants.REQUEST_CODE_UPLOAD_IMAGE, Constants.REQUEST_CODE_UPLOAD_FILE -> {
                try {
                    //获取照片路径
                    val images =
                        ImageUtil.retrievePath(
                            this@NoTestRequestActivity,
                            mSourceIntent,
                            data
                        )
                    // Only the first returned path is used, even when the picker returns several,
                    // and an empty result adds nothing.
                    if (images.isNotEmpty()) {
                        val source = images[0]
                        // The conversion depends on SDK: above Q the URI-based helper is used,
                        // while Q and below use the absolute-path helper.
                        val path = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            //Android Q以上处理系统存储
                            FileUtil.uriToFileApiQ(this@NoTestRequestActivity, source)
                        } else {
                            FileUtil.getFileAbsolutePath(this@NoTestRequestActivity, source)
                        }
                        val list = ArrayList<AddImagesInfo>()
                        // The type is picked by a case-insensitive substring check. "Report.DOCX"
                        // contains ".doc" and becomes "3", "scan.pdf" becomes "4", and anything
                        // else, photos included, becomes image type "2", which onPreview can open.
                        if (path.contains(".doc", true)) {
                            list.add(AddImagesInfo(path, "3"))
                        } else if (path.contains(".pdf", true)) {
                            list.add(AddImagesInfo(path, "4"))
                        } else {
                            list.add(AddImagesInfo(path, "2"))
                        }
                        binding.addImages.addAddImages(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    APP.showToast("添加附件失败!")
                }
            }
            // After returning from the settings screen, if access is still missing,
            // PermissionHelper.requestManager is tried. The options are shown from its callback,
            // or at once when access is granted.
            Constants.REQUEST_MANAGER_PERMISSION -> {
                // Below Android 11 this branch does nothing, since onAdd never opens the settings
                // screen there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        PermissionHelper.requestManager(this@NoTestRequestActivity) {
                            showOptions()
                        }
                    } else {
                        showOptions()
                    }
                }
            }
            else -> {

            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            //测试类型选择
            R.id.view_test_type -> {
                // The dialog preselects the current type; indexOf gives -1 while nothing has been
                // chosen yet.
                ChooseSingleDialog.newInstance(
                    "请选择免测类型",
                    testTypeList.indexOf(mCurTestTypeItem),
                    testTypeList
                ).setOnTimeChooseListener { item ->
                    val data = testTypeList[item]
                    // Changing the test type resets every choice that depends on it: the apply
                    // code, apply type, plan and single item, along with their text fields,
                    // because plans and items come from different lists. Re-picking the same type
                    // keeps them all. The reason text and attachments are kept in both cases.
                    if (mCurTestTypeItem != data) {
                        mApplyCode = ""
                        mCurTestTypeItem = data
                        mCurApplyTypeItem = null
                        binding.etApplyType.setText("")
                        annualPlan = null
                        mExemptApply = null
                        binding.etNoTestName.setText("")
                    }
                    // mCurTestTypeItem is non-null here: it either already equalled the picked
                    // item or was just set to it.
                    binding.etNoTestType.setText(mCurTestTypeItem!!.name)
                    // Type "1" (annual) shows the attachment area and offers apply types "0" and
                    // "1". Any other type hides attachments and offers only "0". The list is
                    // rebuilt on every pick; only a change of type clears the apply type.
                    if (mCurTestTypeItem!!.id == "1") {//年度
                        binding.tvTitleTest.text = "体测计划："
                        binding.etNoTestName.hint = "请选择体测计划"
                        binding.llFile.visibility = View.VISIBLE
                        applyTypeList.clear()
                        applyTypeList.add(ItemChoose("免测", "0"))
                        applyTypeList.add(ItemChoose("缓测", "1"))
                    } else {//单项
                        binding.tvTitleTest.text = "体测项目："
                        binding.etNoTestName.hint = "请选择体测项目"
                        binding.llFile.visibility = View.GONE
                        applyTypeList.clear()
                        applyTypeList.add(ItemChoose("免测", "0"))
                    }
                }.show(supportFragmentManager, "__ChooseTestType")
            }
            //选择项目名称
            R.id.view_test_name -> {
                // Both the row label and the list to fetch depend on the test type, so picking a
                // name before a type is refused with a toast.
                if (mCurTestTypeItem == null) {
                    APP.showToast("请选择免测类型")
                    return
                }
                // Annual types load plans through getProject; all others load single items through
                // getItemList. Each fetch ends by opening its own chooser.
                if (mCurTestTypeItem?.id == "1") {//年度
                    getProject()
                } else {
                    getItemList()
                }
            }
            //申请类型选择
            R.id.view_apply_type -> {
                // Until a test type is chosen, applyTypeList has never been filled, so the dialog
                // would have nothing to offer.
                if (mCurTestTypeItem == null) {
                    APP.showToast("请选择免测类型")
                    return
                }
                ChooseSingleDialog.newInstance(
                    "请选择申请类型",
                    applyTypeList.indexOf(mCurApplyTypeItem),
                    applyTypeList
                ).setOnTimeChooseListener { item ->
                    val data = applyTypeList[item]
                    // Only a different apply type clears the cached apply code; re-picking the
                    // same one keeps it.
                    if (mCurApplyTypeItem != data) {
                        mApplyCode = ""
                        mCurApplyTypeItem = data
                    }
                    binding.etApplyType.setText(mCurApplyTypeItem!!.name)
                }.show(supportFragmentManager, "__ChooseApplyType")
            }
            R.id.bt_submit -> {//申请
                if (!SingleClickUtil.clickAble(view.id)) {
                    return
                }
                // With no test type chosen, the call falls through to submit(), whose missing-item
                // check stops it with a toast.
                if (mCurTestTypeItem?.id == "1") {
                    submitPlan()
                } else {
                    submit()
                }
            }
        }
    }

    /**
     * Checks the plan, the apply type, a non-blank reason and the total attachment size, in that
     * order, and each failure ends with a toast. Only after all pass does the loading dialog open,
     * to be closed later by applyForPlan or uploadFileList.
     */
    private fun submitPlan() {
        if (annualPlan == null) {
            APP.showToast("体测计划为空")
            return
        }
        if (mCurApplyTypeItem == null) {
            APP.showToast("申请类型为空")
            return
        }
        val content = binding.etContent.text.toString().trim()
        if (content.isEmpty()) {
            APP.showToast("请输入申请理由")
            return
        }
        val files = binding.addImages.images
        // Sizes are summed from the files on disk; a path that does not exist counts as 0 bytes,
        // because File.length returns 0 for it.
        var size = 0L
        files?.forEach {
            size += File(it.imgUrl.toString()).length()
        }
        // Integer division truncates to whole megabytes, so the check fails only from 65 MB up:
        // 64.9 MB gives 64 and passes, while 65 MB gives 65 and is refused.
        if (size / (1024 * 1024) > 64) {
            APP.showToast("文件大小不能大于64MB")
            return
        }
        showLoadingDlg("正在提交...")
        // An empty code means no application exists yet, so one is filed. A cached code means the
        // form was accepted but its upload did not succeed. In that case the files are retried
        // against that code, or, if every attachment was removed, a fresh application is filed.
        if (TextUtils.isEmpty(mApplyCode)) {//首次点击提交
            applyForPlan(content)
        } else {//重新上传
            if (files.isNullOrEmpty()) {
                applyForPlan(content)
            } else {
                uploadFileList(mApplyCode)
            }

        }
    }

    //上传附件
    fun uploadFileList(applyCode: String) {
        // Sends all current attachments in one multipart request bound to the given apply code.
        // Success closes the screen with RESULT_OK, as a plain submit does. On failure the code
        // stays cached, so the next submit retries only this upload.
        val files = ArrayList<File>()
        binding.addImages.images?.forEach {
            files.add(File(it.imgUrl.toString()))
        }
        //上传文件列表
        val multipartBody = filesToMultipartBodyParts(files)
        val numberFormat = DecimalFormat("#%")
        // A separate upload client from APP is used, given an empty two-argument callback. The
        // request runs on the IO scheduler, and results are handled on the main thread.
        val observable = APP.getUploadRetrofit({ _, _ ->
        }, SPUtil.getBaseUrl(HttpUrlManager.MODULE_TC_CODE))
            .create(TCService::class.java)
            .uploadFileList(applyCode, multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            hideLoadingDlg()
            // Server code 1 is the only success case; any other code shows the server's message
            // and leaves the screen open for another try.
            if (it.code == 1) {
                Log.i(TAG, "${it.data}")
                APP.showToast("免测申请成功")
                setResult(RESULT_OK)
                finish()
            } else {
                Log.e(TAG, "$it")
                APP.showToast(it.msg)
            }
        }, {
            Log.e(TAG, "throwable:${it.message}")
            hideLoadingDlg()
            APP.showToast("上传文件失败!")
        })
    }

    //多张文件
    private fun filesToMultipartBodyParts(files: List<File>): List<MultipartBody.Part> {
        // Each file becomes one part under the form field "file" with its own file name, so
        // several attachments arrive as repeated fields; an empty list yields no parts.
        val parts: MutableList<MultipartBody.Part> = ArrayList(files.size)
        for (file in files) {
            val requestBody: RequestBody =
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val part: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody)
            parts.add(part)
        }
        return parts
    }

    /**
     * Single-item path: it needs a chosen item and a non-blank reason, and it never uploads
     * attachments, since the attachment area is hidden for this type.
     */
    private fun submit() {
        if (mExemptApply == null) {
            APP.showToast("体测项目为空")
            return
        }
        val content = binding.etContent.text.toString().trim()
        if (content.isEmpty()) {
            APP.showToast("请输入申请理由")
            return
        }
        applyFor(content)
    }

    private fun showExemptApplyDialog() {
        // The preselection is matched by value, not by reference, so the previous choice is still
        // marked after the list is reloaded with new objects; -1 means nothing is marked.
        var selectIndex = -1
        exemptApplyList.forEach {
            if (mExemptApply != null && it.value == mExemptApply!!.value) {
                selectIndex = exemptApplyList.indexOf(it)
            }
        }
        ChooseApplyDialog.newInstance("请选择项目", selectIndex, exemptApplyList)
            .setOnTimeChooseListener { item ->
                mExemptApply = exemptApplyList[item]
                // Choosing an item here leaves the apply code alone, since only the annual flow
                // uses it.
                binding.etNoTestName.setText(mExemptApply!!.name)
            }.show(supportFragmentManager, "__ChooseExemptApply")
    }

    private fun getItemList() {
        showLoadingDlg()

        val csPlatformId = SPUtil.getCSPlatformId()
        val observable = tcService.getItemList(csPlatformId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            hideLoadingDlg()
            if (it.code == 1) {
                // Null data keeps the previously loaded items, and the chooser still opens with
                // them, or empty on the first load.
                if (it.data != null) {
                    exemptApplyList.clear()
                    exemptApplyList.addAll(it.data)
                }

                showExemptApplyDialog()
            } else {
                APP.showToast(it.msg)
            }
        }, {
            hideLoadingDlg()
            APP.showToast("请求失败!")
        })
    }

    private fun showPlanDialog() {
        // Plans are matched by id, so a freshly reloaded list still marks the current plan.
        var selectIndex = -1
        planList.forEach {
            if (it.id == annualPlan?.id) {
                selectIndex = planList.indexOf(it)
            }
        }
        ChooseAnnualPlanDialog.newInstance("请选择项目", selectIndex, planList)
            .setOnTimeChooseListener { item ->
                val data = planList[item]
                // A different plan means a different project, so the cached apply code is cleared
                // and the next submit files a new application.
                if (annualPlan != data) {
                    mApplyCode = ""
                    annualPlan = planList[item]
                }
                binding.etNoTestName.setText(annualPlan!!.name)
            }.show(supportFragmentManager, "__ChooseAnnualPlan")
    }

    private fun getProject() {
        showLoadingDlg()

        val csPlatformId = SPUtil.getCSPlatformId()
        val observable = tcService.getProject(csPlatformId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            hideLoadingDlg()
            if (it.code == 1) {
                // As with items, null data keeps the previously loaded plans before the chooser
                // opens.
                if (it.data != null) {
                    planList.clear()
                    planList.addAll(it.data)
                }
                showPlanDialog()
            } else {
                APP.showToast(it.msg)
            }
        }, {
            hideLoadingDlg()
            APP.showToast("请求失败!")
        })
    }

    //年度免测申请
    private fun applyForPlan(content: String) {
        // Builds the annual form from the chosen plan, the apply type and the stored user data.
        // The !! reads rely on submitPlan having rejected a null plan or apply type. The apply
        // type id, "0" or "1", is sent as an Int.
        val annualPlanForm = AnnualPlanForm()
        annualPlanForm.platId = SPUtil.getCSPlatformId()
        annualPlanForm.projectId = annualPlan!!.id
        annualPlanForm.applyType = mCurApplyTypeItem!!.id.toInt()
        annualPlanForm.studentId = SPUtil.getUserCode()
        annualPlanForm.applyReason = content
        annualPlanForm.creator = SPUtil.getUserName()
        val observable = tcService.addPlan(annualPlanForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On success with no attachments, the screen closes here. With attachments, the returned
        // apply code is cached before uploading, so a failed upload can be retried by submitting
        // again without filing twice. The loading dialog stays open across both requests.
        observable.subscribe({
            if (it.code == 1) {
                val files = binding.addImages.images
                if (files.isNullOrEmpty()) {
                    hideLoadingDlg()
                    APP.showToast("免测申请成功")
                    setResult(RESULT_OK)
                    finish()
                } else {
                    //上传文件
                    val data = it.data
                    mApplyCode = data.applyCode
                    uploadFileList(mApplyCode)
                }
            } else {
                hideLoadingDlg()
                APP.showToast(it.msg)
            }
        }, {
            APP.showToast("免测申请失败!")
            hideLoadingDlg()
        })
    }

    //单项免测
    private fun applyFor(content: String) {
        // A number from 100001 to 9999999 is drawn on every submit, and its text becomes the apply
        // code of this form.
        val random = (100001..9999999).random()
        val year = Calendar.getInstance()[Calendar.YEAR]

        val applyForm = ApplyForm()
        applyForm.applyCode = random.toString()
        applyForm.studentName = SPUtil.getUserName()
        applyForm.studentCode = SPUtil.getUserCode()
        applyForm.physicalItems = "${mExemptApply!!.name}"
        applyForm.schoolId = random
        applyForm.collegeId = random
        applyForm.majorId = random
        applyForm.classesId = random
        applyForm.reasons = content
        applyForm.currentGrade = SPUtil.getGradeName()
        applyForm.schoolYear = year.toString()
        applyForm.creator = SPUtil.getUserName()
        applyForm.schoolCode = SPUtil.getCSPlatformId()
        val observable = tcService.apply(applyForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Unlike the annual flow, there is no cached code and no upload: success closes the screen
        // with RESULT_OK, and failure leaves the form as it was for another try.
        observable.subscribe({
            hideLoadingDlg()
            if (it.code == 1) {
                APP.showToast("免测申请成功")
                setResult(RESULT_OK)
                finish()
            } else {
                APP.showToast(it.msg)
            }
        }, {
            APP.showToast("免测申请失败!")
            hideLoadingDlg()
        })

    }
}
