/*
 * Runs the launch screen: on first launch it shows a consent dialog that must be accepted before
 * anything else, and on later launches it goes straight to initView. initView may start a
 * background chain (tenant id lookup, then a silent login with stored credentials) and schedules
 * navigation to whatever gotoIntent holds after 3000 ms. The network callbacks never navigate
 * themselves; they only replace gotoIntent, so the destination depends on which results arrive
 * before the timer fires. When the timer runs it sets isToLogin, and the result callbacks check
 * that flag and return early. onDestroy cancels both the pending timer and the requests held in
 * disposables.
 */
package com.prividor.common.start

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.prividor.common.base.BaseActivity
import com.prividor.common.base.BaseUrlActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestLoginForm
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.ui.MainActivity
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.ui.TCLoginActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StartActivity : BaseActivity() {
    /**
     * Both services are built once, when the activity is constructed, using the server URL stored
     * at that moment; a URL saved later is not seen by this instance.
     */
    private val studentService = ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl())
    private val teacherService = ServiceFactory.newService(TeacherService::class.java, SPUtil.getSeverUrl())
    /**
     * Read only by the delayed runnable in initView, which is posted after the first assignment,
     * so it is always initialised before it is read.
     */
    private lateinit var gotoIntent: Intent
    /**
     * Becomes true just before navigation, so late network results can no longer change the
     * destination or write state.
     */
    private var isToLogin=false
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    private val handler = Handler()
    private val disposables = CompositeDisposable()

    /**
     * Whether the consent dialog has been accepted before is read from SPUtil; until it has,
     * initView and its timer are not started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        if(!SPUtil.getShowYSZC()){
            showYSZC()
        }else{
            initView()
        }

    }
    override fun onDestroy() {
        // Drops the pending 3 s navigation so it cannot start another screen after this one is
        // gone, for example after a refusal or a back press.
        handler.removeCallbacksAndMessages(null)
        // Disposes in-flight requests added through getTenantId, loginUser and loginTeacher so
        // their callbacks do not run on a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
    private fun showYSZC(){
        // The dialog is shown first and its content is replaced at the end with setContentView; it
        // cannot be cancelled, so the user must pick one of the two buttons.
        val dialog = AlertDialog.Builder(this).setCancelable(false).show()
        dialog.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // A transparent window background lets the inflated layout's own background define the
            // dialog's look.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_first_agreement, null)
        val tvSecurity:TextView=view.findViewById(R.id.tv_security)
        val tvRefuse:TextView=view.findViewById(R.id.tv_refuse)
        val tvAgree:TextView=view.findViewById(R.id.tv_agree)

        // The text is built from a plain prefix, two tappable spans and a suffix; each span
        // carries a tag that NoUnderlineSpan.onClick uses to pick which page to open.
        val ssb = SpannableStringBuilder("在使用本产品之前，请您阅读本产品相关的")
        val span = SpannableString("《用户协议》")
        span.setSpan(NoUnderlineSpan("YHSYXY"), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#215Fff")), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span)
        ssb.append("和")
        val span2 = SpannableString("《隐私政策》")
        span2.setSpan(NoUnderlineSpan("YSZC"), 0, span2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span2.setSpan(ForegroundColorSpan(Color.parseColor("#215Fff")), 0, span2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span2)
        ssb.append("点击“同意”表示您已经完全清楚并接受各条款。")

        // Without LinkMovementMethod, taps on the ClickableSpan ranges would not reach onClick.
        tvSecurity.movementMethod = LinkMovementMethod.getInstance()
        tvSecurity.text = ssb
        // A transparent highlight stops a coloured box from appearing behind a link while it is
        // pressed.
        tvSecurity.highlightColor = ContextCompat.getColor(this.applicationContext,
            R.color.transparency
        )

        // 不同意
        tvRefuse.setOnClickListener {
            // Refusing saves nothing, so the dialog appears again on the next launch.
            dialog.dismiss()
            finish()
        }
        // 同意
        tvAgree.setOnClickListener {
            // initView runs before the flag is saved; either order gives the same result here,
            // since both happen synchronously in the click.
            initView()
            SPUtil.saveShowYSZC(true)
            dialog.dismiss()

        }

        dialog.setContentView(view)
    }

    /**
     * Shows a title and text in a non-cancellable dialog that only its cancel button closes.
     */
    private fun showAgreementDialog(title:String,content:String){
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi_style,null)
        val dialogTitle:TextView=view.findViewById(R.id.tv_title)
        dialogTitle.text=title
        val dialogContent:TextView=view.findViewById(R.id.tv_content)
        dialogContent.text=content
        val dialogCancel:TextView=view.findViewById(R.id.tv_cancel)
        // 获取AlertDialog实例
        val dialog = android.app.AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .show()
        // 设置弹窗的宽度和高度
        val layoutParams = dialog.window!!.attributes
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // The margins are fixed pixel counts, not fractions: a 1080 x 2340 screen gives a 980 x
        // 2140 dialog.
        layoutParams.width = screenWidth -100// 设置宽度为屏幕宽度的一部分
        layoutParams.height = screenHeight-200// 设置高度为屏幕高度的一部分
        // Attributes are written back after show(), because the window's layout params only take
        // effect once reassigned.
        dialog.window!!.attributes = layoutParams
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogCancel.setOnClickListener {
            dialog.dismiss()
        }
    }
    private fun initView() {

        // With no stored tenant name there is no lookup or silent login, and the timer opens
        // TCLoginActivity.
        if (!TextUtils.isEmpty(SPUtil.getTenantName())) {
            getTenantId()
        }

        // Set after getTenantId is called but still ahead of its callbacks, which are delivered on
        // the main thread only after initView returns, so this default never overwrites a result.
        gotoIntent = Intent(this, TCLoginActivity::class.java)
        // Example: if the tenant lookup returns in 0.5 s and login succeeds at 1.5 s, gotoIntent
        // already points to ModuleActivity when this fires at 3 s; if login only succeeds at 4 s,
        // the result is ignored and TCLoginActivity opens.
        handler.postDelayed({
            isToLogin=true
            startActivity(gotoIntent)
            finish()
        }, 3000)
    }

    private fun getTenantId() {
        // User type 2 or 4 is routed to teacherService; any other stored value goes to
        // studentService.
        if (SPUtil.getUserType() != 2 && SPUtil.getUserType() != 4) {
            disposables.add(studentService.getID(SPUtil.getTenantName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if(isToLogin){
                        return@subscribe
                    }
                    // A code of 0 with null data changes nothing, leaving the destination as
                    // TCLoginActivity.
                    if (result.code == 0) {
                        if (result.data != null) {
                            SPUtil.saveTenantId(result.data)

                            // Silent login is tried only when both a stored user code and a stored
                            // password are non-empty.
                            if (!TextUtils.isEmpty(SPUtil.getUserCode()) && !TextUtils.isEmpty(SPUtil.getUserPwd())) {
                                loginUser(SPUtil.getUserCode(), SPUtil.getUserPwd())
                            }

                        }
                    } else {
                        gotoIntent = Intent(this, TCLoginActivity::class.java)
                    }
                }, { throwable ->
                    Log.e(getTAG(), "throwable:" + throwable.message)
                    // Unlike the result branch, this error path does not check isToLogin, but
                    // gotoIntent is no longer read once the timer has fired.
                    gotoIntent = Intent(this, TCLoginActivity::class.java)
                }))
        } else {
            disposables.add(teacherService.getID(SPUtil.getTenantName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if(isToLogin){
                        return@subscribe
                    }
                    if (result.code == 0) {
                        if (result.data != null) {
                            SPUtil.saveTenantId(result.data)

                            // The teacher branch checks the stored user name, not the user code,
                            // before logging in.
                            if (!TextUtils.isEmpty(SPUtil.getUserName()) && !TextUtils.isEmpty(SPUtil.getUserPwd())) {
                                loginTeacher(SPUtil.getUserName(), SPUtil.getUserPwd())
                            }

                        }
                    } else {
                        gotoIntent = Intent(this, TCLoginActivity::class.java)
                    }
                }, { throwable ->
                    Log.e(getTAG(), "throwable:" + throwable.message)
                    gotoIntent = Intent(this, TCLoginActivity::class.java)
                }))
        }

    }

    /**
     * 用户登录
     */
    private fun loginUser(userCode: String, pwd: String) {
        val form = RequestLoginForm()
        form.username = userCode
        form.userPwd = pwd
        // A successful login stores credentials and module data, then points gotoIntent at
        // ModuleActivity, so the timer opens it instead of the login screen.
        disposables.add(studentService.login(form).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if(isToLogin){
                    return@subscribe
                }
                if (result.code == 0) {
                    if (result.data != null) {
                        val data = result.data
                        // userId is stored as its string form.
                        SPUtil.saveUserId(data.userId.toString())

                        SPUtil.saveToken(data.accessToken)

                        SPUtil.saveRefreshToken(data.refreshToken)

                        SPUtil.saveExpiresTime(data.expiresTime)

                        val tenant = data.tenant
                        // A missing tenant stores an empty platform id rather than skipping the
                        // write.
                        val csPlatformId = tenant?.csPlatformId ?: ""
                        SPUtil.saveCSPlatformId(csPlatformId)

                        // Modules are held in the APP singleton so ModuleActivity can read them
                        // after navigation.
                        APP.setModuleInfoList(data.modules) // 模块
                        gotoIntent = Intent(this, ModuleActivity::class.java)
                    }
                } else {
                    gotoIntent = Intent(this, TCLoginActivity::class.java)
                }
            }, { throwable ->
                Log.e(getTAG(), "throwable:" + throwable.message)
                // The error is logged first; the destination is changed only if navigation has not
                // yet happened.
                if(isToLogin){
                    return@subscribe
                }
                gotoIntent = Intent(this, TCLoginActivity::class.java)
            }))
    }

    /**
     * 老师登录
     */
    private fun loginTeacher(phone: String, pwd: String) {
        val form = RequestLoginForm()
        form.username = phone
        form.userPwd = pwd
        // Same flow as loginUser, but sent through teacherService with the phone passed as the
        // username.
        disposables.add(teacherService.login(form).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if(isToLogin){
                    return@subscribe
                }
                if (result.code == 0) {
                    if (result.data != null) {
                        val data = result.data
                        SPUtil.saveUserId(data.userId.toString())

                        SPUtil.saveToken(data.accessToken)

                        SPUtil.saveRefreshToken(data.refreshToken)

                        SPUtil.saveExpiresTime(data.expiresTime)

                        val tenant = data.tenant
                        val csPlatformId = tenant?.csPlatformId ?: ""
                        SPUtil.saveCSPlatformId(csPlatformId)

                        APP.setModuleInfoList(data.modules) // 模块
                        gotoIntent = Intent(this, ModuleActivity::class.java)
                    }
                } else {
                    gotoIntent = Intent(this, TCLoginActivity::class.java)
                }
            }, { throwable ->
                Log.e(getTAG(), "throwable:" + throwable.message)
                if(isToLogin){
                    return@subscribe
                }
                gotoIntent = Intent(this, TCLoginActivity::class.java)
            }))
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // Fetches the student profile and copies it field by field into SPUtil, then points
        // gotoIntent at MainActivity.
        studentService.getUserInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if(isToLogin){
                    return@subscribe
                }
                if (result.code == 0) {
                    if (result.data != null) {
                        val data = result.data
                        SPUtil.saveUserType(data.userType)

                        SPUtil.saveUserSex(data.sex)

                        SPUtil.savePhone(data.mobile)

                        SPUtil.saveNickName(data.nickname)

                        SPUtil.saveUserName(data.username)

                        SPUtil.saveAvatar(data.avatar)

                        SPUtil.saveBindingId(data.bindingId)

                        val student = data.student
                        // Fields from the nested student object are written as null when it is
                        // missing.
                        SPUtil.saveAddress(student?.homeAddress)
                        SPUtil.saveEmail(student?.email)
                        SPUtil.saveIdNumber(student?.idNumber)
                        SPUtil.saveAvatar(data.avatar)

                        // 身高
                        val height = data.height
                        // Height and weight are written only when present, so a null keeps any
                        // previously stored value.
                        if (height != null) {
                            SPUtil.saveHeight(height)
                        }

                        //体重
                        val weight = data.weight
                        if (weight != null) {
                            SPUtil.saveWeight(weight)
                        }

                        //所属学校
                        val school = data.school
                        SPUtil.saveSchoolId(school?.id)
                        SPUtil.saveSchoolName(school?.schoolName)

                        //所属院部
                        val college = data.college
                        SPUtil.saveCollegeId(college?.id)
                        SPUtil.saveCollegeName(college?.collegeName)

                        //所属专业
                        val major = data.major
                        SPUtil.saveMajorName(major?.majorName)
                        SPUtil.saveMajorId(major?.id)

                        //班级
                        val classes = data.classes
                        SPUtil.saveClassId(classes?.id)
                        SPUtil.saveGradeClassName(classes?.classesName)

                    }

                    // This is set for any code of 0, even when data is null and no profile fields
                    // were saved.
                    gotoIntent = Intent(this, MainActivity::class.java)


                } else {
                    // A non-zero code logs the server message with the code and falls back to
                    // TCLoginActivity.
                    Log.e(getTAG(), "数据获取异常：${result.msg}\n状态码：${result.code}")
                    gotoIntent = Intent(this, TCLoginActivity::class.java)
                }
            }, { throwable ->
                Log.e(getTAG(), "throwable:" + throwable.message)
                if(isToLogin){
                    return@subscribe
                }
                gotoIntent = Intent(this, TCLoginActivity::class.java)


            })
    }

    /**
     * Fetches the teacher profile into SPUtil and points gotoIntent at MainActivity, using
     * teacherService.
     */
    private fun getTeacherInfo() {
        teacherService.getUserInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if(isToLogin){
                    return@subscribe
                }
                if (result.code == 0) {
                    if (result.data != null) {
                        val data = result.data
                        val userType = data.userType
                        // A returned userType of 1 is stored as 4 with the mobile number as user
                        // code; any other type is stored unchanged with the teacher code, which is
                        // null when teacher is missing.
                        if (userType == 1) {
                            SPUtil.saveUserType(4)
                            SPUtil.saveUserCode(data.mobile)
                        } else {
                            SPUtil.saveUserType(data.userType)
                            val teacher = data.teacher
                            SPUtil.saveUserCode(teacher?.teacherCode)
                        }

                        SPUtil.saveUserSex(data.sex)

                        SPUtil.savePhone(data.mobile)

                        SPUtil.saveNickName(data.nickname)

                        SPUtil.saveUserName(data.username)

                        SPUtil.saveAvatar(data.avatar)

                        SPUtil.saveBindingId(data.bindingId)

                        val teacher = data.teacher
                        SPUtil.saveAddress(teacher?.homeAddress)

                        // Email comes from the top-level data here, whereas getUserInfo reads it
                        // from the nested student.
                        SPUtil.saveEmail(data.email)
                        SPUtil.saveIdNumber(teacher?.idNumber)

                        SPUtil.saveReviewFlag(data.reviewFlag)
                        //所属学校
                        val school = data.school
                        SPUtil.saveSchoolId(school?.id)
                        SPUtil.saveSchoolName(school?.schoolName)

                        //所属院部
                        val college = data.college
                        SPUtil.saveCollegeId(college?.id)
                        SPUtil.saveCollegeName(college?.collegeName)

                        //班级
                        val classes = data.classes
                        SPUtil.saveClassId(classes?.id)
                        SPUtil.saveGradeClassName(classes?.classesName)
                    }

                    gotoIntent = Intent(this, MainActivity::class.java)


                } else {
                    Log.e(getTAG(), "数据获取异常：${result.msg}\n状态码：${result.code}")
                    gotoIntent = Intent(this, TCLoginActivity::class.java)
                }
            }, { throwable ->
                Log.e("TAG", "throwable:" + throwable.message)
                if(isToLogin){
                    return@subscribe
                }
                gotoIntent = Intent(this, TCLoginActivity::class.java)
            })

    }
    /**
     * The content tag decides which page a tap opens; any value other than "YSZC", including the
     * default empty string, opens the 用户协议 page.
     */
    inner class NoUnderlineSpan(private var content : String = "") : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // super sets the link colour and turns underlining on, so the underline has to be
            // turned off after it.
            super.updateDrawState(ds)
            ds.color = ds.linkColor  // 自定义超链接颜色
            ds.isUnderlineText = false // 超链接是否显示下划线。
        }

        override fun onClick(widget: View) {
            if (content == "YSZC"){
                // Opens BaseUrlActivity with the page title and a URL taken from string resources,
                // passed as the "title" and "url" extras.
                val intent = Intent(this@StartActivity, BaseUrlActivity::class.java)
                intent.putExtra("title","隐私政策")
                intent.putExtra("url",getString(R.string.url_policy_hhxd))
                startActivity(intent)
            }else{
                val intent = Intent(this@StartActivity, BaseUrlActivity::class.java)
                intent.putExtra("title","用户协议")
                intent.putExtra("url",getString(R.string.url_usage))
                startActivity(intent)
            }
        }

    }
}
