package com.prividor.tc.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.start.ModuleActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.LoginResult
import com.prividor.schoolrunning.bean.RequestLoginForm
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  Describe: 登录 (学校 → 租户, 学生或教师账号)
 *
 *  Stores what the start screen reads for auto-login and what the module grid reads, then opens
 *  the module grid.
 */
class TCLoginActivity : BaseActivity() {

    private val studentService: StudentService =
        ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl())
    private val teacherService: TeacherService =
        ServiceFactory.newService(TeacherService::class.java, SPUtil.getSeverUrl())

    private lateinit var etSchool: EditText
    private lateinit var etUser: EditText
    private lateinit var etPwd: EditText
    private lateinit var rbTeacher: RadioButton
    private lateinit var cbRemember: CheckBox

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, TCLoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** 学生 */
        private const val USER_TYPE_STUDENT = 1

        /** 教师 (the grid's profile load refines it to 2 or 4) */
        private const val USER_TYPE_TEACHER = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tc_activity_login)

        etSchool = findViewById(R.id.et_school)
        etUser = findViewById(R.id.et_user)
        etPwd = findViewById(R.id.et_pwd)
        rbTeacher = findViewById(R.id.rb_teacher)
        cbRemember = findViewById(R.id.cb_remember_password)
        val rgIdentify: RadioGroup = findViewById(R.id.rg_identify)

        rgIdentify.setOnCheckedChangeListener { _, checkedId ->
            etUser.setHint(if (checkedId == R.id.rb_teacher) R.string.hint_teacher_id else R.string.login_hint_student_id)
        }

        // The last login fills the form in; the password only when it was remembered.
        val teacher = SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4
        etSchool.setText(SPUtil.getTenantName())
        if (teacher) {
            rbTeacher.isChecked = true
        }
        etUser.setText(if (teacher) SPUtil.getUserName() else SPUtil.getUserCode())
        etPwd.setText(SPUtil.getUserPwd())

        findViewById<Button>(R.id.btn_login).setOnClickListener {
            KeyboardUtils.hideInputSoft(this, it)
            login()
        }
        findViewById<TextView>(R.id.tv_register).setOnClickListener { TCRegisterActivity.actionStart(this) }
    }

    private fun login() {
        val school = etSchool.text.toString().trim()
        val account = etUser.text.toString().trim()
        val pwd = etPwd.text.toString().trim()
        if (TextUtils.isEmpty(school)) {
            APP.showToast("请输入学校名称！")
            return
        }
        if (TextUtils.isEmpty(account)) {
            APP.showToast("请输入账号！")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            APP.showToast("请输入密码！")
            return
        }
        val isTeacher = rbTeacher.isChecked

        showLoadingDlg()
        val tenantId = if (isTeacher) teacherService.getID(school) else studentService.getID(school)
        tenantId.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
                    // The tenant id goes with every later request, the login included.
                    SPUtil.saveTenantName(school)
                    SPUtil.saveTenantId(result.data)
                    val form = RequestLoginForm()
                    form.username = account
                    form.userPwd = pwd
                    val request = if (isTeacher) teacherService.login(form) else studentService.login(form)
                    loginWith(request, isTeacher, account, pwd)
                } else {
                    hideLoadingDlg()
                    APP.showToast("未找到该学校，请检查学校名称")
                }
            }, { throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("登录失败!")
            })
    }

    private fun loginWith(request: Observable<Result<LoginResult>>, isTeacher: Boolean, account: String, pwd: String) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                val data = result.data
                if (result.code != 0 || data == null) {
                    // e.g. a wrong password: the server's message says which
                    if (TextUtils.isEmpty(result.msg)) {
                        APP.showToast("登录失败!")
                    } else {
                        APP.showToast(result.msg)
                    }
                    return@subscribe
                }
                if (isTeacher) {
                    SPUtil.saveUserType(USER_TYPE_TEACHER)
                    SPUtil.saveUserName(account)
                } else {
                    SPUtil.saveUserType(USER_TYPE_STUDENT)
                    SPUtil.saveUserCode(account)
                }
                // Auto-login at the next start needs the password: kept only when remembered.
                SPUtil.saveUserPwd(if (cbRemember.isChecked) pwd else "")
                SPUtil.saveUserId(data.userId)
                SPUtil.saveToken(data.accessToken)
                SPUtil.saveRefreshToken(data.refreshToken)
                SPUtil.saveExpiresTime(data.expiresTime)
                SPUtil.saveCSPlatformId(data.tenant?.csPlatformId ?: "")
                APP.setModuleInfoList(data.modules) // 模块

                startActivity(Intent(this, ModuleActivity::class.java))
                finish()
            }, { throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("登录失败!")
            })
    }
}
