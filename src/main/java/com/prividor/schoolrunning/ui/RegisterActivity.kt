/*
 * Collects the registration fields, validates them one at a time with a toast for the first
 * failure, and posts a RequestRegisterForm to the server through RxJava. The identity radio group
 * decides whether the ID field reads as a student or a teacher ID and which user type is sent. An
 * openId is always derived from the ID before sending. registerDisposable is the only state shared
 * across calls: it is replaced on each submit and disposed in onDestroy.
 */
package com.prividor.schoolrunning.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.prividor.common.base.BaseActivity
import com.prividor.common.base.BaseUrlActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ClassesInfo
import com.prividor.schoolrunning.bean.CollegeInfo
import com.prividor.schoolrunning.bean.MajorInfo
import com.prividor.schoolrunning.bean.RequestRegisterForm
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.databinding.ActivityRegisterBinding
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as its own click listener, and onClick dispatches on the view id.
 */
class RegisterActivity: BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Starts the screen with no extras, so nothing is prefilled.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityRegisterBinding
    private val schoolList = ArrayList<SchoolInfo>()
    private val collegeList = ArrayList<CollegeInfo>()
    private val majorList = ArrayList<MajorInfo>()
    private val gradeClassList = ArrayList<ClassesInfo>()
    private var mCurSchoolItem: SchoolInfo? = null
    private var mCurCollegeItem: CollegeInfo? = null
    private var mCurMajorItem: MajorInfo? = null
    private var mCurGradeClassItem: ClassesInfo? = null

    /**
     * Both services are built when the instance is created, using the server URL SPUtil returns at
     * that moment.
     */
    private var studentService: StudentService = ServiceFactory.newService(StudentService::class.java,
            SPUtil.getSeverUrl())
    private var teacherService: TeacherService = ServiceFactory.newService(TeacherService::class.java,
            SPUtil.getSeverUrl())
    /**
     * Holds the in-flight register call so it can be cancelled on a resubmit or when the activity
     * is destroyed.
     */
    private var registerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late result from calling finish or showing a
        // toast for a dead activity.
        registerDisposable?.dispose()
        super.onDestroy()
    }

    private fun initView()  {
        binding.nvTitle.tvTitle.text = getString(R.string.login_register)
        binding.tvTips.text = Html.fromHtml("我已阅读并同意<font color='#215Fff'>《用户协议》</font>")

        binding.ivAvatar.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.tvTips.setOnClickListener(this)

        // The label starts in the teacher form and only switches when the radio group reports a
        // change.
        binding.tvStudentId.text = getString(R.string.teacher_id)
        binding.etStudentId.hint = getString(R.string.hint_teacher_id)
        binding.rgIdentify.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_student) {
                binding.tvStudentId.text = getString(R.string.student_id)
                binding.etStudentId.hint = getString(R.string.hint_student_id)
            } else if (checkedId == R.id.rb_teacher) {
                binding.tvStudentId.text = getString(R.string.teacher_id)
                binding.etStudentId.hint = getString(R.string.hint_teacher_id)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view yields a null id, which matches no branch.
        when(v?.id) {
            R.id.iv_avatar -> {

            }

            R.id.btn_submit -> {
                // The keyboard is hidden before validation, so any toast or loading dialog shows
                // on an uncovered screen.
                KeyboardUtils.hideInputSoft(this, v)
                registerUser()
            }

            R.id.tv_tips -> {
                // BaseUrlActivity reads the title and url extras to show the agreement page.
                val intent = Intent(this, BaseUrlActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", getString(R.string.url_usage))
                startActivity(intent)
            }
        }
    }

    /**
     * 展示协议、隐私弹窗
     */
    private fun showAgreementDialog(title: String, content: String) {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_xieyi_yinsi_style, null)// 获取自定义布局
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvTitle.text = title
        tvContent.text = content
        val btnCancel = v.findViewById<TextView>(R.id.tv_cancel)

        // The dialog is shown first, and its window attributes are changed afterwards.
        val dialog = AlertDialog.Builder(this)
                .setView(v)// 自定义布局应该在这里添
                .setCancelable(false)// 不响应back按钮
                .show()

        //控制弹窗宽高
        val params = dialog.window!!.attributes //获取dialog的Window的参数
        val dm = DisplayMetrics() // 获取屏幕尺寸
        windowManager.defaultDisplay.getMetrics(dm) // 窗口的管理器

        val width  = dm.widthPixels
        val height = dm.heightPixels
        // This sizes the dialog from the screen in pixels. For example, a 1080x2340 display gives
        // a 980x2140 dialog.
        params.width = width - 100 // 宽度
        params.height = height - 200 // 高度
        dialog.window!!.attributes = params
        // The transparent window background lets the custom layout's own background show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        //取消
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * 注册用户
     */
    private fun registerUser() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        val userCode = binding.etStudentId.text.toString().trim()
        val phone = binding.etPhone.text.toString().trim()
        var openId = binding.etOpenId.text.toString().trim()
        val pwd = binding.etPwd.text.toString().trim()
        val pwdAgain = binding.etPwdAgain.text.toString().trim()

        // Both roles require the ID, and only the toast text differs.
        if (binding.rbStudent.isChecked) {
            if (TextUtils.isEmpty(userCode)) {
                APP.showToast("请输入学号！")
                return
            }
        } else {
            if (TextUtils.isEmpty(userCode)) {
                APP.showToast("请输入职工号！")
                return
            }
        }

        // Checks run in a fixed order and return on the first failure, so the user sees only one
        // message at a time.
        if (!StringUtil.isMobileNO(phone)) {
            APP.showToast("请输入正确的手机号！")
            return
        }

        // 如果学号大于等于6位，取后六位，小于6位则用0补齐6位
        if (userCode.length >= 6) {
            openId = userCode.substring(userCode.length - 6, userCode.length)
        } else if (userCode.length in 5..5) {
            openId = "0$userCode"
        } else if (userCode.length in 4..4) {
            openId = "00$userCode"
        } else if (userCode.length in 3..3) {
            openId = "000$userCode"
        } else if (userCode.length in 2..2) {
            openId = "0000$userCode"
        } else if (userCode.length in 1..1) {
            openId = "00000$userCode"
        }

        if (TextUtils.isEmpty(openId)) {
            APP.showToast("请输入口令！")
            return
        }

        if (TextUtils.isEmpty(pwd)) {
            APP.showToast("请输入密码！")
            return
        }

        if (TextUtils.isEmpty(pwdAgain)) {
            APP.showToast("请输入确认密码！")
            return
        }

        // The comparison uses the trimmed values, so "abc " and "abc" count as a match.
        if (pwd != pwdAgain) {
            APP.showToast("密码和确认密码不一致！")
            return
        }
        // The agreement checkbox is checked last, after all field checks have passed.
        if (!binding.cbTips.isChecked) {
            APP.showToast("协议未勾选！")
            return
        }

        // The value 1 means student and 2 means teacher, following the radio button checked at
        // submit time.
        val userType = when (binding.rbStudent.isChecked) {
            true -> 1
            false -> 2
        }

        // The loading dialog is hidden in both the success and the error callback.
        showLoadingDlg()
        val requestForm = RequestRegisterForm()
        requestForm.password = pwd
        requestForm.mobile = phone
        requestForm.userCode = userCode
        requestForm.userType = userType
        // The device identifier comes from CommonUtils and is sent with every registration.
        requestForm.userDevid = CommonUtils.getAndroidId()
        requestForm.openId = openId

        // Any earlier request is cancelled first, so repeated taps leave only the latest callback
        // active.
        registerDisposable?.dispose()
        // The work runs on the io scheduler, and results are delivered on the main thread so the
        // toasts and finish touch the UI safely.
        registerDisposable = teacherService.register(requestForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    hideLoadingDlg()
                    // Code 0 closes the screen. Any other code shows the server's msg and keeps
                    // the form open for a retry.
                    if (result.code == 0) {
                        APP.showToast("注册成功")
                        finish()
                    } else {
                        APP.showToast(result.msg)
                    }
                },
                        {
                            // A network or parsing error is logged, and the user sees a generic
                            // failure toast.
                            throwable ->
                            Log.e(TAG, "throwable:" + throwable.message)
                            hideLoadingDlg()
                            APP.showToast("注册失败!")
                        })
    }
}
