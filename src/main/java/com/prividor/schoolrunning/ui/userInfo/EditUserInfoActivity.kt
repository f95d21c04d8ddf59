/*
 * Lets the signed-in user edit their profile and submit it to the server. Fields are prefilled
 * from values stored through SPUtil. A new avatar can be picked from the camera or the gallery,
 * and the stored user type decides whether the student or the teacher service is called. A submit
 * goes from onClick to submit, then through uploadAvatarFile when a new image was picked, then to
 * updateUser; a successful upload puts the returned address in mAvatarUrl, which updateUser then
 * adds to the form. On success, updateUser writes the values back to SPUtil, posts an update event
 * and closes the screen.
 */
package com.prividor.schoolrunning.ui.userInfo

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.bean.UpdateUserForm
import com.prividor.schoolrunning.databinding.ActivityEditUserInfoBinding
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.ui.FaceVerifyActivity
import com.prividor.schoolrunning.utils.CountTextWatcher
import com.prividor.schoolrunning.utils.FileUtil
import com.prividor.schoolrunning.utils.ImageUtil
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TextWatchCallBack
import com.prividor.schoolrunning.widget.GlideCircleTransform
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Acts as the click listener for its own views, so a single onClick routes each tap by view id;
 * the fields below carry state between the picker flow, onActivityResult and the submit chain.
 */
class EditUserInfoActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityEditUserInfoBinding
    /**
     * Holds the intent last started for a photo or gallery pick, because onActivityResult passes
     * it to ImageUtil.retrievePath together with the returned data.
     */
    var mSourceIntent: Intent? = null
    /**
     * Local path of a newly picked image, set only in onActivityResult; when it is non-empty,
     * submit uploads that file before updating the profile.
     */
    private var mAvatarPath: String? = null
    /**
     * Both services are built once, when the activity is constructed, using the server URL stored
     * at that moment.
     */
    private val studentService =
        ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl())
    private val teacherService =
        ServiceFactory.newService(TeacherService::class.java, SPUtil.getSeverUrl())
    /**
     * Starts as the stored avatar and is replaced only when an upload returns code 0; updateUser
     * sends it in the form and saves it after success.
     */
    private var mAvatarUrl: String? = SPUtil.getAvatar()
    /**
     * The current role and sex choices; both are set in initView before any click can happen,
     * which the non-null assertions in updateUser depend on.
     */
    private var mCurTypeItem: ItemChoose? = null
    private var mCurSexItem: ItemChoose? = null
    /**
     * Choice lists for the single-choice dialogs; the position a dialog returns is used as an
     * index into these lists.
     */
    private val typeList = ArrayList<ItemChoose>()
    private val sexList = ArrayList<ItemChoose>()
    private val decimalFormat = DecimalFormat("0.0")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Role ids 1, 2 and 4 match the user type codes tested in initView, updateUser and
        // uploadAvatarFile; sex ids 1 to 3 are turned back into the sex sent to the server.
        typeList.clear()
        typeList.add(ItemChoose("学生", "1"))
        typeList.add(ItemChoose("教职工", "2"))
        typeList.add(ItemChoose("管理员", "4"))
        sexList.clear()
        sexList.add(ItemChoose("男", "1"))
        sexList.add(ItemChoose("女", "2"))
        sexList.add(ItemChoose("未知", "3"))
        initView()
    }

    /**
     * Fills every field from the values stored through SPUtil and registers the click listeners;
     * nothing is sent to the server here.
     */
    private fun initView() {
        binding.nvTitle.tvTitle.text = "用户信息"
        binding.llBindingName.visibility = View.GONE
        binding.viewBindingName.visibility = View.GONE
        //学号
        binding.etBindingName.setText(SPUtil.getUserName())
        binding.etBindingName.isEnabled = false
        //昵称
        binding.etUsername.setText(SPUtil.getNickName())
        //身高
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            binding.llHeight.visibility = View.GONE
            binding.lineHeight.visibility = View.GONE
            binding.llWeight.visibility = View.GONE
            binding.lineWeight.visibility = View.GONE
        } else {
            // A stored value of zero or less counts as unset and leaves the field blank.
            if (SPUtil.getHeight() > 0) {
                binding.etHeight.setText("${SPUtil.getHeight()}")
            }
            //体重
            if (SPUtil.getWeight() > 0) {
                binding.etWeight.setText("${SPUtil.getWeight()}")
            }
        }
        //性别
        val curSex = when (SPUtil.getUserSex()) {
            1 -> "男"
            2 -> "女"
            else -> "未知"
        }
        mCurSexItem = ItemChoose(curSex, "${SPUtil.getUserSex()}")
        binding.etSex.setText(curSex)
        //角色
        val curType = when (SPUtil.getUserType()) {
            1 -> "学生"
            2 -> "教职工"
            4 -> "管理员"
            else -> "游客"
        }
        mCurTypeItem = ItemChoose(curType, "${SPUtil.getUserType()}")
        binding.etUserType.setText(curType)
        //地址
        binding.etAddress.setText(SPUtil.getAddress())
        //邮箱
        binding.etEmail.setText(SPUtil.getEmail())
        //身份证号
        binding.etIdentifyId.setText(SPUtil.getIdNumber())
        //头像
        if (StringUtil.isURL(SPUtil.getAvatar())) {
            Glide.with(this).load(SPUtil.getAvatar()).centerCrop()
                .error(R.mipmap.head)
                .transform(GlideCircleTransform(this)).into(binding.ivHead)
        } else {
            when (SPUtil.getUserSex()) {
                1 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_male)
                }
                2 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_femal)
                }
                else -> {
                    binding.ivHead.setImageResource(R.mipmap.head)
                }
            }
        }
        binding.tvChooseHead.setOnClickListener(this)
        binding.tvVerificationCommit.setOnClickListener(this)
        binding.viewSex.setOnClickListener(this)
        // Disabled and greyed so the role cannot be typed over.
        binding.etUserType.isEnabled = false
        binding.etUserType.setTextColor(resources.getColor(R.color.grey))
        binding.etHeight.addTextChangedListener(
            CountTextWatcher(
                binding.etHeight,
                TextWatchCallBack { s: String? ->
                },
                5, 2
            )
        )
        binding.etWeight.addTextChangedListener(
            CountTextWatcher(
                binding.etWeight,
                TextWatchCallBack { s: String? ->
                },
                5, 2
            )
        )
    }

    /**
     * Handles taps on the avatar button, the submit button, the sex row and the role row.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_choose_head -> {//选择头像
                showOptions()
            }
            // Only the nickname is required; the other text fields may be blank, and updateUser
            // then leaves them off the form.
            R.id.tv_verification_commit -> {//提交
                //昵称
                val userName = binding.etUsername.text.toString().trim()
                //身份证号
                val identifyId = binding.etIdentifyId.text.toString().trim()
                //邮箱
                val email = binding.etEmail.text.toString().trim()
                //地址
                val address = binding.etAddress.text.toString().trim()

                // The keyboard is hidden before validation, so it also closes when the nickname
                // check fails.
                KeyboardUtils.hideInputSoft(this, v)//隐藏软键盘
                if (TextUtils.isEmpty(userName)) {
                    APP.showToast("请输入昵称")
                    return
                }
                submit(userName, address, email, identifyId)
            }
            R.id.view_sex -> {//性别
                // The dialog opens at the index of the current sex item; picking changes only
                // mCurSexItem and the displayed text, and nothing is sent until submit.
                ChooseSingleDialog.newInstance(
                    "请选择性别",
                    sexList!!.indexOf(mCurSexItem), sexList!!
                )
                    .setOnTimeChooseListener { position ->
                        val item = sexList!![position]
                        mCurSexItem = item
                        binding.etSex.setText(item.name)
                    }.show(supportFragmentManager, "__ChooseSex")
            }
            R.id.view_user_type -> {//类型
                ChooseSingleDialog.newInstance(
                    "请选择角色",
                    typeList!!.indexOf(mCurTypeItem), typeList!!
                )
                    .setOnTimeChooseListener { position ->
                        val item = typeList!![position]
                        mCurTypeItem = item
                        binding.etUserType.setText(item.name)
                    }.show(supportFragmentManager, "__ChooseType")
            }
        }
    }


    /**
     * Option 0 opens the camera flow; any other index opens the gallery flow.
     */
    private fun showOptions() {
        val popupOptions = arrayOf(
            "拍照",
            "从相册选择"
        )
        // The cancel callback is empty, so dismissing the dialog does nothing.
        val selectDialog = DialogHelper.getSelectDialog(this, "请选择操作", popupOptions,
            { dialogInterface: DialogInterface?, options: Int ->
                if (options == 0) {
                    checkCamera()
                } else {
                    checkImage()
                }
            },
            { dialogInterface: DialogInterface? ->
            }
        )
        selectDialog.show()
    }

    /**
     * Without camera permission an explanation dialog is shown first, and its confirm callback
     * asks for the permission; both paths store the capture intent in mSourceIntent before
     * starting it, because onActivityResult reads it.
     */
    private fun checkCamera() {
        if (!PermissionUtils.havePermission(this, Manifest.permission.CAMERA)) {
            //显示申请权限说明弹窗
            val dialog = PermissionSetDetailDialog(
                this, arrayOf(Manifest.permission.CAMERA)
            ) {
                PermissionHelper.requestCamera(this@EditUserInfoActivity, {
                    mSourceIntent = ImageUtil.takeBigPicture(this@EditUserInfoActivity)
                    startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
                })
            }
            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")

        } else {//申请相机权限
            PermissionHelper.requestCamera(this, {
                mSourceIntent = ImageUtil.takeBigPicture(this)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
            })
        }
    }

    /**
     * Both read and write storage permission must already be held to skip the explanation dialog;
     * if either is missing, the dialog asks for both.
     */
    private fun checkImage() {
        if (!PermissionUtils.havePermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || !PermissionUtils.havePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            //显示申请权限说明弹窗
            val dialog = PermissionSetDetailDialog(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                //申请存储权限
                PermissionHelper.requestStorage(this, {
                    // The chooser intent is stored before it is started, for the same reason as in
                    // the camera flow.
                    mSourceIntent = ImageUtil.choosePicture(false)
                    startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
                })
            }
            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            //申请存储权限
            PermissionHelper.requestStorage(this, {
                mSourceIntent = ImageUtil.choosePicture(false)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
            })
        }
    }

    /**
     * Builds the update form from the fields and sends it. Nickname and sex are always set;
     * address, email, id number, avatar, height and weight are set only when non-empty, so blank
     * fields are left out.
     */
    private fun updateUser(userName: String, address: String, email: String, identifyId: String) {
        val form = UpdateUserForm()
        form.nickname = userName
        if (!TextUtils.isEmpty(address)) {
            form.address = address
        }
        // The sex id is turned from text to a number, for example the item ("女", "2") becomes 2.
        form.sex = mCurSexItem!!.id.toInt()
        if (!TextUtils.isEmpty(email)) {
            form.email = email
        }
        if (!TextUtils.isEmpty(identifyId)) {
            form.idNumber = identifyId
        }
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            form.avatar = mAvatarUrl
        }
        // Height and weight are read again at send time, so edits made while an avatar upload is
        // running are included.
        val strHeight = binding.etHeight.text.toString().trim()
        val strWeight = binding.etWeight.text.toString().trim()
        if (!TextUtils.isEmpty(strHeight)) {
            form.height = strHeight.toFloat()
        }
        if (!TextUtils.isEmpty(strWeight)) {
            form.weight = strWeight.toFloat()
        }
        // Staff (2) and admin (4) accounts use the teacher service; every other type uses the
        // student service.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            val observable = teacherService.updateUser(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Runs on the main thread; the loading dialog shown by submit is hidden first on every
            // outcome.
            observable.subscribe({ result: Result<Any> ->
                hideLoadingDlg()
                // Stored copies are changed only after the server answers with code 0, so a
                // rejected update leaves the saved profile as it was and keeps the screen open
                // with the server message.
                if (result.code == 0) {
                    APP.showToast("修改成功")
                    SPUtil.saveNickName(userName)
                    SPUtil.saveUserSex(mCurSexItem!!.id.toInt())
                    SPUtil.saveAddress(address)
                    SPUtil.saveEmail(email)
                    SPUtil.saveIdNumber(identifyId)
                    SPUtil.saveAvatar(mAvatarUrl)
                    if (!TextUtils.isEmpty(strHeight)) {
                        SPUtil.saveHeight(strHeight.toFloat())
                    }
                    if (!TextUtils.isEmpty(strWeight)) {
                        SPUtil.saveWeight(strWeight.toFloat())
                    }
                    // The update event is posted before finish, so other screens can reload the
                    // saved profile.
                    postEdwinEvent(Constants.EVENT_UPDATE_USERINFO)
                    finish()
                } else {
                    APP.showToast(result.msg)
                }
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("修改失败！")
            })
        } else {
            // Same flow as the teacher branch, sent through the student service.
            val observable = studentService.updateUser(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe({ result: Result<Any> ->
                hideLoadingDlg()
                if (result.code == 0) {
                    APP.showToast("修改成功")
                    SPUtil.saveNickName(userName)
                    SPUtil.saveUserSex(mCurSexItem!!.id.toInt())
                    SPUtil.saveAddress(address)
                    SPUtil.saveEmail(email)
                    SPUtil.saveIdNumber(identifyId)
                    SPUtil.saveAvatar(mAvatarUrl)
                    if (!TextUtils.isEmpty(strHeight)) {
                        SPUtil.saveHeight(strHeight.toFloat())
                    }
                    if (!TextUtils.isEmpty(strWeight)) {
                        SPUtil.saveWeight(strWeight.toFloat())
                    }
                    postEdwinEvent(Constants.EVENT_UPDATE_USERINFO)
                    finish()
                } else {
                    APP.showToast(result.msg)
                }
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("修改失败！")
            })
        }
    }

    /**
     * Email format is checked only when an email was typed. The loading dialog shown here stays up
     * through any avatar upload and is hidden by updateUser's callbacks.
     */
    private fun submit(userName: String, address: String, email: String, identifyId: String) {
        if (!TextUtils.isEmpty(email)) {
            if (!StringUtil.emailValidation(email)) {
                APP.showToast("邮箱格式错误")
                return
            }
        }
        showLoadingDlg("提交中...")

        // With a picked file the upload runs first and then calls updateUser itself; without one
        // the profile is updated straight away.
        if (!TextUtils.isEmpty(mAvatarPath)) {
            val file = File(mAvatarPath!!)
            uploadAvatarFile(file, userName, address, email, identifyId)
        } else {
            updateUser(userName, address, email, identifyId)
        }
    }

    /**
     * Sends the picked file as a multipart part named "avatarFile", then always goes on to
     * updateUser, whatever the result. The progress callback is empty, so no progress is shown.
     */
    private fun uploadAvatarFile(
        file: File,
        userName: String,
        address: String,
        email: String,
        identifyId: String
    ) {
        val requestFile =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val multipartBody = MultipartBody.Part.createFormData("avatarFile", file.name, requestFile)
        val percent = DecimalFormat("#%")
        // The same user type test as in updateUser picks the service that receives the file.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            val observable = APP.getUploadRetrofit(
                { progress: Long?, total: Long? -> },
                SPUtil.getSeverUrl()
            )
                .create(TeacherService::class.java).uploadAvatarFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // On code 0 the returned data becomes mAvatarUrl and is shown at once, with the same
            // URL check and sex-based placeholder as initView.
            observable.subscribe({ result: Result<String> ->
                if (result.code == 0) {
                    Log.i(TAG, result.data.toString())
                    mAvatarUrl = result.data
                    if (StringUtil.isURL(mAvatarUrl)) {
                        Glide.with(this).load(mAvatarUrl).centerCrop()
                            .error(R.mipmap.head)
                            .transform(GlideCircleTransform(this)).into(binding.ivHead)
                    } else {
                        when (SPUtil.getUserSex()) {
                            1 -> {
                                binding.ivHead.setImageResource(R.mipmap.ic_male)
                            }
                            2 -> {
                                binding.ivHead.setImageResource(R.mipmap.ic_femal)
                            }
                            else -> {
                                binding.ivHead.setImageResource(R.mipmap.head)
                            }
                        }
                    }
                } else {
                    Log.e(TAG, result.toString())
                    APP.showToast(result.msg)
                }
                // The profile update runs whether or not the server accepted the file; on a
                // nonzero code mAvatarUrl keeps its earlier value, so the form keeps the stored
                // avatar.
                updateUser(userName, address, email, identifyId)
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("上传头像失败!")
                updateUser(userName, address, email, identifyId)
            })
        } else {
            // The student branch uses the same steps with the student service.
            val observable = APP.getUploadRetrofit(
                { progress: Long?, total: Long? -> },
                SPUtil.getSeverUrl()
            )
                .create(StudentService::class.java).uploadAvatarFile(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Same handling as the teacher branch: code 0 takes the returned avatar address, and
            // every outcome goes on to updateUser.
            observable.subscribe({ result: Result<String> ->
                if (result.code == 0) {
                    Log.i(TAG, result.data.toString())
                    mAvatarUrl = result.data
                    if (StringUtil.isURL(mAvatarUrl)) {
                        Glide.with(this).load(mAvatarUrl).centerCrop()
                            .error(R.mipmap.head)
                            .transform(GlideCircleTransform(this)).into(binding.ivHead)
                    } else {
                        when (SPUtil.getUserSex()) {
                            1 -> {
                                binding.ivHead.setImageResource(R.mipmap.ic_male)
                            }
                            2 -> {
                                binding.ivHead.setImageResource(R.mipmap.ic_femal)
                            }
                            else -> {
                                binding.ivHead.setImageResource(R.mipmap.head)
                            }
                        }
                    }
                } else {
                    Log.e(TAG, result.toString())
                    APP.showToast(result.msg)
                }
                updateUser(userName, address, email, identifyId)
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("上传头像失败!")
                updateUser(userName, address, email, identifyId)
            })
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled capture or pick leaves
     * mAvatarPath unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        Log.i(TAG, "requestCode----->:$requestCode")
        // A face capture result only changes the displayed image; neither mAvatarUrl nor
        // mAvatarPath is touched, so it is not submitted.
        if (requestCode == FaceVerifyActivity.REQUEST_CODE_CAPTURE_FACE) {
            val fileUrl = data?.getStringExtra("fileUrl")
            Log.e(TAG, "fileUrl--------------->: $fileUrl")
            if (StringUtil.isURL(fileUrl)) {
                Glide.with(this).load(fileUrl).centerCrop()
                    .error(R.mipmap.head)
                    .transform(GlideCircleTransform(this)).into(binding.ivHead)
            } else {
                when (SPUtil.getUserSex()) {
                    1 -> {
                        binding.ivHead.setImageResource(R.mipmap.ic_male)
                    }
                    2 -> {
                        binding.ivHead.setImageResource(R.mipmap.ic_femal)
                    }
                    else -> {
                        binding.ivHead.setImageResource(R.mipmap.head)
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_UPLOAD_CAMERA || requestCode == Constants.REQUEST_CODE_UPLOAD_IMAGE) {
            // The first returned uri is turned into a local path and previewed; that path is what
            // submit uploads.
            try {
                val uris = ImageUtil.retrievePath(this, mSourceIntent, data)
                // An empty list keeps any earlier pick.
                if (uris.isNotEmpty()) {
                    // The test is strictly greater than Q: on SDK 29 getFileAbsolutePath is used,
                    // on SDK 30 and above uriToFileApiQ is used.
                    mAvatarPath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        FileUtil.uriToFileApiQ(this, uris[0])
                    } else {
                        FileUtil.getFileAbsolutePath(this, uris[0])
                    }
                    Glide.with(this).load(mAvatarPath).centerCrop()
                        .error(R.mipmap.head)
                        .transform(GlideCircleTransform(this)).into(binding.ivHead)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                APP.showToast("图片读取失败，请重新选择")
            }
        } else if (requestCode == Constants.REQUEST_MANAGER_PERMISSION) {
            // From Android R onward, if all-files access is still not granted, it is requested
            // again, and the photo options reopen once it is granted; on earlier versions this
            // result does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    PermissionHelper.requestManager(this, {
                        showOptions()
                    })
                }
            }
        }
    }
}
