package com.prividor.common.start

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.prividor.common.adapter.ModuleAdapter
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.notice.NoticeListActivity
import com.prividor.exam.ExamActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ModuleInfo
import com.prividor.schoolrunning.bean.Teacher
import com.prividor.schoolrunning.bean.User
import com.prividor.schoolrunning.databinding.ActivityModuleBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.ui.FeedbackActivity
import com.prividor.schoolrunning.ui.MainActivity
import com.prividor.schoolrunning.ui.SystemSetActivity
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.skiprope.SkippingActivity
import com.prividor.skiprope.bean.SkippingLogin
import com.prividor.tc.ui.HomeStudentActivity
import com.prividor.teaching.EduActivity
import com.prividor.teaching.EduLogin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.system.exitProcess

/**
 * 功能应用选择界面
 *
 */
class ModuleActivity : BaseActivity() {

    private lateinit var binding: ActivityModuleBinding;
    /**
     * The server URL is read once, when the activity is constructed. A URL changed later is not
     * picked up by this instance.
     */
    private val studentService = ServiceFactory.newService(
        StudentService::class.java, SPUtil.getSeverUrl()
    )
    private val teacherService = ServiceFactory.newService(
        TeacherService::class.java, SPUtil.getSeverUrl()
    )

    private val moduleList = ArrayList<ModuleInfo>()
    private lateinit var moduleAdapter: ModuleAdapter;
    private var lastBackTime: Long = 0 //上次按下返回键时间
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = ActivityModuleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //设置
        binding.nvTitle.setTitle("平台应用", resources.getColor(R.color.white))
        binding.nvTitle.setImageLeftBtn(R.mipmap.ic_set_white) {
            SystemSetActivity.actionStart(this)
        }
        binding.nvTitle.setImageRightBtn(R.mipmap.ic_feedback_white) {
            FeedbackActivity.actionStart(this)
        }

        binding.fab.setOnClickListener {
            NoticeListActivity.actionStart(this)
        }

        // Two columns in a staggered vertical grid, so tiles can differ in height.
        binding.rv.layoutManager =
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
        moduleAdapter = ModuleAdapter()
        moduleAdapter.setNewData(moduleList)
        binding.rv.adapter = moduleAdapter

        // 设置点击事件
        moduleAdapter.setOnItemClickListener { adapter, view, position ->
            val moduleInfo: ModuleInfo = adapter.getItem(position) as ModuleInfo
            // A module without a token is still listed but cannot be opened. Tapping it only shows
            // a toast.
            if (moduleInfo.token == null) {
                APP.showToast("你没有" + moduleInfo.name + "模块操作权限")
                return@setOnItemClickListener
            }
            when (moduleInfo.code) {
                HttpUrlManager.MODULE_EDU_CODE -> {
                    //访问智慧教育

                    val base_url = SPUtil.getBaseUrl(HttpUrlManager.MODULE_EDU_CODE)
                    val eduLogin = EduLogin()
                    eduLogin.userId = SPUtil.getUserId()
                    eduLogin.userType = SPUtil.getUserType()
                    eduLogin.accessToken = SPUtil.getModuleToken(HttpUrlManager.MODULE_EDU_CODE)
                    eduLogin.refreshToken =
                        SPUtil.getModuleRefreshToken(HttpUrlManager.MODULE_EDU_CODE);
                    eduLogin.expiresTime =
                        SPUtil.getModuleExpiresTime(HttpUrlManager.MODULE_EDU_CODE)
                    eduLogin.tenantId = SPUtil.getTenantId();
                    eduLogin.tenantName = SPUtil.getTenantName();
                    if (!TextUtils.isEmpty(base_url)) {
                        // Removes one trailing slash, so "a/b/" becomes "a/b". refreshData stores
                        // API base URLs with "/" appended, and this step undoes that. If the
                        // stored URL has no trailing slash, apiBaseUrl is left unset. If it is
                        // empty, the check above skips this block.
                        val end = base_url.substring(base_url.length - 1)
                        if (end == "/") {
                            val apiBaseUrl: String =
                                base_url.substring(0, base_url.length - 1)
                            eduLogin.apiBaseUrl = apiBaseUrl
                        }
                    }
                    val json: String = Gson().toJson(eduLogin)
                    val intent = Intent(this, EduActivity::class.java)
                    // The login payload travels as JSON under the "title" extra, and the H5 base
                    // URL goes under "url".
                    intent.putExtra("title", json)
                    intent.putExtra("url", SPUtil.getH5BaseUrl(HttpUrlManager.MODULE_EDU_CODE))
                    startActivity(intent)
                }
                HttpUrlManager.MODULE_TC_CODE -> {
                    // 体测
                    if (SPUtil.getUserType() == 1) {
                        startActivity(Intent(this, HomeStudentActivity::class.java))
                    } else {
                        APP.showToast("开发中，敬请期待！")
                    }
                }

                HttpUrlManager.MODULE_RUN_CODE -> {
                    //跑步
                    startActivity(Intent(this, MainActivity::class.java))
                }

                HttpUrlManager.MODULE_MATCH_CODE -> {
                    //赛事
                    APP.showToast("开发中，敬请期待！")
                }

                HttpUrlManager.MODULE_SKIPROPE_CODE ->{
                    //体研  -> 跳绳
                    val base_url = SPUtil.getBaseUrl(HttpUrlManager.MODULE_SKIPROPE_CODE)
                    val skippingLogin = SkippingLogin()
                    skippingLogin.userId = SPUtil.getUserId()
                    skippingLogin.userType = SPUtil.getUserType()
                    skippingLogin.accessToken = SPUtil.getModuleToken(HttpUrlManager.MODULE_SKIPROPE_CODE)
                    skippingLogin.refreshToken =
                        SPUtil.getModuleRefreshToken(HttpUrlManager.MODULE_SKIPROPE_CODE);
                    skippingLogin.expiresTime =
                        SPUtil.getModuleExpiresTime(HttpUrlManager.MODULE_SKIPROPE_CODE)
                    skippingLogin.tenantId = SPUtil.getTenantId();
                    skippingLogin.tenantName = SPUtil.getTenantName();
                    if (!TextUtils.isEmpty(base_url)) {
                        val end = base_url.substring(base_url.length - 1)
                        if (end == "/") {
                            val apiBaseUrl: String =
                                base_url.substring(0, base_url.length - 1)
                            skippingLogin.apiBaseUrl = apiBaseUrl
                        }
                    }
                    val json: String = Gson().toJson(skippingLogin)
                    val intent = Intent(this, SkippingActivity::class.java)
                    intent.putExtra("title",json)
                    intent.putExtra("url", SPUtil.getH5BaseUrl(HttpUrlManager.MODULE_SKIPROPE_CODE))
                    startActivity(intent)
                }
                HttpUrlManager.MODULE_EXAM_CODE -> {
                    val base_url = SPUtil.getBaseUrl(HttpUrlManager.MODULE_EXAM_CODE)
                    // The exam module reuses the SkippingLogin payload, filled from the exam
                    // module's stored values.
                    val eduLogin = SkippingLogin()
                    eduLogin.userId = SPUtil.getUserId()
                    eduLogin.userType = SPUtil.getUserType()
                    eduLogin.accessToken = SPUtil.getModuleToken(HttpUrlManager.MODULE_EXAM_CODE)
                    eduLogin.refreshToken =
                        SPUtil.getModuleRefreshToken(HttpUrlManager.MODULE_EXAM_CODE);
                    eduLogin.expiresTime =
                        SPUtil.getModuleExpiresTime(HttpUrlManager.MODULE_EXAM_CODE)
                    eduLogin.tenantId = SPUtil.getTenantId();
                    eduLogin.tenantName = SPUtil.getTenantName();
                    if (!TextUtils.isEmpty(base_url)) {
                        val end = base_url.substring(base_url.length - 1)
                        if (end == "/") {
                            val apiBaseUrl: String =
                                base_url.substring(0, base_url.length - 1)
                            eduLogin.apiBaseUrl = apiBaseUrl
                        }
                    }
                    val json: String = Gson().toJson(eduLogin)
                    val intent = Intent(this, ExamActivity::class.java)
                    intent.putExtra("title", json)
                    intent.putExtra("url", SPUtil.getH5BaseUrl(HttpUrlManager.MODULE_EXAM_CODE))
                    startActivity(intent)
                }

            }
        }


        // Types 1 and 3 load the student profile and types 2 and 4 the teacher profile. Any other
        // type loads nothing.
        if (SPUtil.getUserType() == 1 ||
            SPUtil.getUserType() == 3
        ) {
            // 获取学生用户信息
            getUserInfo()
        } else
        if (SPUtil.getUserType() == 2 ||
            SPUtil.getUserType() == 4
        ) {
            // 获取老师用户信息
            getTeacherInfo()
        }

    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        // The list is rebuilt on every resume. This list was handed to the adapter in onCreate,
        // and notifyDataSetChanged below redraws it. If APP has no module list, the screen stays
        // empty and initXUpdate is not called.
        moduleList.clear()
        if (APP.getModuleInfoList() != null) {
            for (module in APP.getModuleInfoList()!!) {
                // Visibility per user type: TC only for 1, RUN for all, EDU for all but 3, skip
                // rope for all but 4, exam only for 1 and 3. Credentials are saved only for
                // modules that are shown.
                if (module.code == HttpUrlManager.MODULE_TC_CODE) {//体测
                    if (SPUtil.getUserType() == 1) {
                        moduleList.add(module)
                        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_TC_CODE, "${module.apiBaseUrl}/")
                        SPUtil.saveModuleToken(HttpUrlManager.MODULE_TC_CODE, module.token?.accessToken)
                        // TC gets no server expiry. It is set to now plus 12 h, that is 12 × 60 ×
                        // 60 × 1000 = 43,200,000 ms. No refresh token or H5 URL is saved for TC.
                        SPUtil.saveModuleExpiresTime(HttpUrlManager.MODULE_TC_CODE, TimeUtils.getCurrentTime() + 12L*60L*60L*1000L)
                    }
                }
                if (module.code == HttpUrlManager.MODULE_RUN_CODE) {//跑步
                    moduleList.add(module)
                    SPUtil.saveBaseUrl(HttpUrlManager.MODULE_RUN_CODE, "${module.apiBaseUrl}/")
                    SPUtil.saveModuleToken(
                        HttpUrlManager.MODULE_RUN_CODE,
                        module.token?.accessToken
                    )
                    SPUtil.saveModuleRefreshToken(
                        HttpUrlManager.MODULE_RUN_CODE,
                        module.token?.refreshToken
                    )
                    // Expiry is written only when a token exists. With no token the previous
                    // expiry stays stored, while the access and refresh tokens above are
                    // overwritten with null.
                    module.token?.let {
                        SPUtil.saveModuleExpiresTime(
                            HttpUrlManager.MODULE_RUN_CODE,
                            it.expiresTime
                        )
                    }
                    SPUtil.saveH5BaseUrl(HttpUrlManager.MODULE_RUN_CODE, "${module.h5BaseUrl}/")
                }
                if (module.code == HttpUrlManager.MODULE_EDU_CODE) {//教育
                    if (SPUtil.getUserType() != 3) {
                        moduleList.add(module)
                        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_EDU_CODE, "${module.apiBaseUrl}/")
                        SPUtil.saveModuleToken(
                            HttpUrlManager.MODULE_EDU_CODE,
                            module.token?.accessToken
                        )
                        SPUtil.saveModuleRefreshToken(
                            HttpUrlManager.MODULE_EDU_CODE,
                            module.token?.refreshToken
                        )
                        module.token?.let {
                            SPUtil.saveModuleExpiresTime(
                                HttpUrlManager.MODULE_EDU_CODE,
                                it.expiresTime
                            )
                        }
                        // Unlike the other modules, the EDU H5 base URL is stored without an
                        // appended "/".
                        SPUtil.saveH5BaseUrl(HttpUrlManager.MODULE_EDU_CODE, "${module.h5BaseUrl}")
                    }
                }
                if (module.code == HttpUrlManager.MODULE_SKIPROPE_CODE) {
                    //体研  ->  跳绳
                    if (SPUtil.getUserType() != 4) {
                        moduleList.add(module)
                        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_SKIPROPE_CODE, "${module.apiBaseUrl}/")
                        SPUtil.saveModuleToken(
                            HttpUrlManager.MODULE_SKIPROPE_CODE,
                            module.token?.accessToken
                        )
                        SPUtil.saveModuleRefreshToken(
                            HttpUrlManager.MODULE_SKIPROPE_CODE,
                            module.token?.refreshToken
                        )
                        module.token?.let {
                            SPUtil.saveModuleExpiresTime(
                                HttpUrlManager.MODULE_SKIPROPE_CODE,
                                it.expiresTime
                            )
                        }
                        SPUtil.saveH5BaseUrl(HttpUrlManager.MODULE_SKIPROPE_CODE, "${module.h5BaseUrl}/")
                    }
                }
                if (module.code == HttpUrlManager.MODULE_EXAM_CODE) {
                    //体研  ->  考试
                    if (SPUtil.getUserType() == 1 || SPUtil.getUserType() == 3) {
                        moduleList.add(module)
                        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_EXAM_CODE, "${module.apiBaseUrl}/")
                        SPUtil.saveModuleToken(
                            HttpUrlManager.MODULE_EXAM_CODE,
                            module.token?.accessToken
                        )
                        SPUtil.saveModuleRefreshToken(
                            HttpUrlManager.MODULE_EXAM_CODE,
                            module.token?.refreshToken
                        )
                        module.token?.let {
                            SPUtil.saveModuleExpiresTime(
                                HttpUrlManager.MODULE_EXAM_CODE,
                                it.expiresTime
                            )
                        }
                        SPUtil.saveH5BaseUrl(HttpUrlManager.MODULE_EXAM_CODE, "${module.h5BaseUrl}/")
                    }
                }


            }
            APP.initXUpdate()
        }
        moduleAdapter.notifyDataSetChanged()
    }

    /**
     * 获取Student用户信息
     */
    private fun getUserInfo() {
        val observable = studentService!!.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(Consumer<Result<User>> { result ->
            if (result.code == 0) {
                if (result.data != null) {
                    SPUtil.saveUserType(result.data!!.userType)
                    SPUtil.saveUserSex(result.data!!.sex)
                    SPUtil.savePhone(result.data!!.mobile)
                    SPUtil.saveNickName(result.data!!.nickname)
                    SPUtil.saveUserName(result.data!!.username)
                    SPUtil.saveAvatar(result.data!!.avatar)
                    SPUtil.saveBindingId(result.data!!.bindingId)
                    SPUtil.saveAddress(result.data!!.student?.homeAddress)
                    SPUtil.saveEmail(result.data!!.student?.email)
                    SPUtil.saveIdNumber(result.data!!.student?.idNumber)
                    SPUtil.saveAvatar(result.data!!.avatar)
                    // Height and weight are written only when present, so older stored values
                    // survive a null. The other fields are overwritten even with null.
                    result.data!!.height?.let { SPUtil.saveHeight(it) }
                    if (result.data!!.weight != null) {
                        SPUtil.saveWeight(result.data!!.weight!!)
                    }
                    SPUtil.saveSchoolId(result.data!!.school?.id)
                    SPUtil.saveSchoolName(result.data!!.school?.schoolName)
                    SPUtil.saveCollegeId(result.data!!.college?.id)
                    SPUtil.saveCollegeName(result.data!!.college?.collegeName)
                    SPUtil.saveMajorName(result.data!!.major?.majorName)
                    SPUtil.saveMajorId(result.data!!.major?.id)
                    SPUtil.saveClassId(result.data!!.classes?.id)
                    SPUtil.saveGradeClassName(result.data!!.classes?.classesName)
                    xupdate()
                }
            } else {
                // On a non-zero code nothing is stored, and the list is not refreshed here.
                Log.e(TAG, "数据获取异常：" + result.msg + "\n状态码：" + result.code)
            }
        }, Consumer<Throwable> { throwable ->
            Log.e(TAG, "throwable:" + throwable.message)
        })
    }

    /**
     * 获取Teacher用户信息
     */
    private fun getTeacherInfo() {
        val observable = teacherService!!.userInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(Consumer<Result<Teacher?>> { result ->
            if (result.code == 0) {
                if (result.data != null) {
                    //如果是辅导员角色，user_type是1，重置为4，user_code是手机号码
                    if (result.data!!.userType == 1) {
                        SPUtil.saveUserType(4);
                        SPUtil.saveUserCode(result.data!!.mobile);
                    } else {
                        SPUtil.saveUserType(result.data!!.userType)
                        SPUtil.saveUserCode(result.data!!.teacher?.teacherCode)
                    }
                    SPUtil.saveUserSex(result.data!!.sex)
                    SPUtil.savePhone(result.data!!.mobile)
                    SPUtil.saveNickName(result.data!!.nickname)
                    SPUtil.saveUserName(result.data!!.username)
                    SPUtil.saveAvatar(result.data!!.avatar)
                    SPUtil.saveBindingId(result.data!!.bindingId)
                    SPUtil.saveAddress(result.data!!.teacher?.homeAddress)
                    SPUtil.saveEmail(result.data!!.email)
                    SPUtil.saveIdNumber(result.data!!.teacher?.idNumber)
                    SPUtil.saveReviewFlag(result.data!!.reviewFlag)
                    SPUtil.saveSchoolId(result.data!!.school?.id)
                    SPUtil.saveSchoolName(result.data!!.school?.schoolName)
                    SPUtil.saveCollegeId(result.data!!.college?.id)
                    SPUtil.saveCollegeName(result.data!!.college?.collegeName)
                    SPUtil.saveClassId(result.data!!.classes?.id)
                    SPUtil.saveGradeClassName(result.data!!.classes?.classesName)
                    //保存到本地存储
                }
                // Runs whenever code is 0, even when data is null. refreshData must come after the
                // user type is saved, because it filters modules by SPUtil.getUserType(), which
                // may just have become 4.
                xupdate();
                refreshData()
            } else {
                Log.e(TAG, "数据获取异常：" + result.msg + "\n状态码：" + result.code)
            }
        }, Consumer<Throwable> { throwable ->
            Log.e("TAG", "throwable:" + throwable.message)
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentMills = System.currentTimeMillis()
            // Two presses within 2000 ms exit. The first press only shows a toast and is consumed.
            // Because lastBackTime starts at 0, the first press after launch always falls outside
            // the window.
            if (currentMills - lastBackTime > 2000) {
                APP.showToast("再按一次返回键退出")
                lastBackTime = currentMills
                return true
            } else {
                // The second press finishes the activity and then ends the whole process with
                // status 0.
                super.onBackPressed()
                finish()
                exitProcess(0)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun xupdate() {
    }
}
