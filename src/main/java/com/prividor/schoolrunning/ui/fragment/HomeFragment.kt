/*
 * Shows the signed-in user's profile at the top of a home screen and sends taps on its tiles to
 * run-task, competition, class-training, approval, score and video screens. The profile is fetched
 * from the teacher or student service, chosen by the stored user type. Each field is copied into
 * SPUtil, and refreshData then repaints the header only from SPUtil, so SPUtil is the state every
 * method shares. initViewsAndEvents runs first: it opens the DAOs, paints the cached values and
 * starts the request before any click listener exists. Pull-to-refresh and the update-user-info
 * event re-run the fetch or the repaint, and for students the three run tiles first count unsent
 * local run records.
 */
package com.prividor.schoolrunning.ui.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.prividor.common.base.BaseFragment
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.databinding.FragmentHomeBinding
import com.prividor.schoolrunning.db.AppDatabase
import com.prividor.schoolrunning.db.RunningRecordDao
import com.prividor.schoolrunning.db.UploadFileInfoDao
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.ui.applyFor.ApprovalListActivity
import com.prividor.schoolrunning.ui.score.TrainScoreListActivity
import com.prividor.schoolrunning.ui.seatwork.StudentSeatWorkListActivity
import com.prividor.schoolrunning.ui.seatwork.TeacherSeatWorkActivity
import com.prividor.schoolrunning.ui.studentTrain.LocalRunRecordActivity
import com.prividor.schoolrunning.ui.studentTrain.StudentHomeWorkListActivity
import com.prividor.schoolrunning.ui.teacharTrain.TeacherHomeWorkListActivity
import com.prividor.schoolrunning.ui.video.StudentVideoListActivity
import com.prividor.schoolrunning.ui.video.TeacherVideoListActivity
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.widget.GlideCircleTransform
import com.prividor.skiprope.bean.SkippingLogin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.http.HttpUrlManager as HttpUrls

class HomeFragment : BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: FragmentHomeBinding
    /**
     * Both services are built once, when the fragment is constructed, with the server URL SPUtil
     * holds at that moment. A URL stored later is not picked up by this instance.
     */
    private val teacherService: TeacherService = ServiceFactory.newService(TeacherService::class.java,SPUtil.getSeverUrl())
    private val studentService: StudentService = ServiceFactory.newService(StudentService::class.java,SPUtil.getSeverUrl())
    /**
     * Assigned in initViewsAndEvents before initView attaches the click listeners, so onClick
     * never reaches it uninitialised.
     */
    private lateinit var runningRecordDao: RunningRecordDao
    private lateinit var uploadFileInfoDao : UploadFileInfoDao
    override fun getContentView(): View {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewsAndEvents() {
        // activity!! throws if the fragment is not attached when the base class calls this.
        runningRecordDao = AppDatabase.getDatabase(activity!!).runningRecordDao()
        uploadFileInfoDao = AppDatabase.getDatabase(activity!!).uploadFileInfoDao()
        // initData runs before initView, so the cached profile is on screen and the request is in
        // flight before any tile can be tapped.
        initData()
        initView()
    }

    private fun initData() {
        refreshData()
        // Stored types 2 and 4 use the teacher endpoint. Every other value, including 1 and any
        // unset default, uses the student endpoint.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            getTeacherInfo()
        } else {
            getUserInfo()
        }
    }

    /**
     * Uses the same endpoint choice as initData but skips the first repaint. Both request
     * callbacks clear the swipe spinner.
     */
    override fun onRefresh() {
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            getTeacherInfo()
        } else {
            getUserInfo()
        }
    }

    private fun getUserInfo() {
        // The loading dialog is hidden again on both the success path and the error path.
        showLoadingDlg()
        studentService.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                // Only code 0 counts as success. If code is 0 but data is null, nothing is saved
                // or repainted, though the spinner still stops.
                if (result.code == 0) {
                    val data = result.data
                    data?.let {
                        // Every field is saved before refreshData because refreshData reads only
                        // SPUtil. Nested objects such as student, school or class may be null, and
                        // then null is passed on for their fields.
                        SPUtil.saveUserType(it.userType)
                        SPUtil.saveUserSex(it.sex)
                        SPUtil.savePhone(it.mobile)
                        SPUtil.saveNickName(it.nickname)
                        SPUtil.saveUserName(it.username)
                        SPUtil.saveAvatar(it.avatar)
                        SPUtil.saveBindingId(it.bindingId)
                        SPUtil.saveAddress(it.student?.homeAddress)
                        SPUtil.saveEmail(it.student?.email)
                        SPUtil.saveIdNumber(it.student?.idNumber)
                        SPUtil.saveAvatar(it.avatar)
                        // Height and weight are saved only when present, so a missing value leaves
                        // the earlier stored one in place. The other fields are passed on even
                        // when null.
                        it.height?.let { height -> SPUtil.saveHeight(height) }
                        it.weight?.let { weight -> SPUtil.saveWeight(weight) }
                        SPUtil.saveSchoolId(it.school?.id)
                        SPUtil.saveSchoolName(it.school?.schoolName)
                        SPUtil.saveCollegeId(it.college?.id)
                        SPUtil.saveCollegeName(it.college?.collegeName)
                        SPUtil.saveMajorName(it.major?.majorName)
                        SPUtil.saveMajorId(it.major?.id)
                        SPUtil.saveClassId(it.classes?.id)
                        SPUtil.saveGradeClassName(it.classes?.classesName)
                        refreshData()
                    }
                } else {
                    // On a non-zero code the server message is logged and shown as a toast, and
                    // the stored profile is left as it was.
                    Log.e(TAG, "数据获取异常：" + result.msg + "\n状态码：" + result.code)
                    APP.showToast(result.msg)
                }
                // Runs whether or not data came back, so a manual refresh always ends its spinner.
                binding.swipe.isRefreshing = false
            }) { throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                // Transport or parsing failures end here. Nothing is saved, and the header keeps
                // its cached values.
                hideLoadingDlg()
                APP.showToast("请求失败!")
                binding.swipe.isRefreshing = false
            }
    }

    private fun getTeacherInfo() {
        showLoadingDlg()
        teacherService.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                if (result.code == 0) {
                    val data = result.data
                    data?.let {
                        // On this endpoint a server userType of 1 is stored as 4, and the mobile
                        // number becomes the user code. Any other type is stored as is, with
                        // teacherCode as the user code. For example, server type 1 becomes stored
                        // 4, so refreshData shows the admin label and hides the school, college,
                        // major and class lines, and the next refresh again uses the teacher
                        // endpoint.
                        if (it.userType == 1) {
                            SPUtil.saveUserType(4)
                            SPUtil.saveUserCode(it.mobile)
                        } else {
                            SPUtil.saveUserType(it.userType)
                            SPUtil.saveUserCode(it.teacher?.teacherCode)
                        }
                        SPUtil.saveUserSex(it.sex)
                        SPUtil.savePhone(it.mobile)
                        SPUtil.saveNickName(it.nickname)
                        SPUtil.saveUserName(it.username)
                        SPUtil.saveAvatar(it.avatar)
                        SPUtil.saveBindingId(it.bindingId)
                        SPUtil.saveAddress(it.teacher?.homeAddress)
                        // Email comes from the top-level data, while address and ID number come
                        // from the nested teacher object. Major fields are not written on this
                        // path, so refreshData shows whatever major SPUtil already holds.
                        SPUtil.saveEmail(it.email)
                        SPUtil.saveIdNumber(it.teacher?.idNumber)
                        // The review flag is stored only on the teacher path.
                        SPUtil.saveReviewFlag(it.reviewFlag)
                        SPUtil.saveSchoolId(it.school?.id)
                        SPUtil.saveSchoolName(it.school?.schoolName)
                        SPUtil.saveCollegeId(it.college?.id)
                        SPUtil.saveCollegeName(it.college?.collegeName)
                        SPUtil.saveClassId(it.classes?.id)
                        SPUtil.saveGradeClassName(it.classes?.classesName)
                        refreshData()
                    }
                } else {
                    Log.e(TAG, "数据获取异常：" + result.msg + "\n状态码：" + result.code)
                    APP.showToast(result.msg)
                }
                binding.swipe.isRefreshing = false
            }) { throwable ->
                Log.e("TAG", "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("请求失败!")
                binding.swipe.isRefreshing = false
            }
    }

    //刷新数据
    private fun refreshData() {
        // Every value comes from SPUtil and no request is made, so this can run before the first
        // reply arrives and again on events.
        binding.tvUsername.text = SPUtil.getNickName()
        binding.tvStudentId.text = SPUtil.getUserCode()
        binding.tvUserType.setText(
            when(SPUtil.getUserType()){
                1-> "身份：学生"
                2-> "身份：教职工"
                4-> "身份：管理员"
                else-> "身份：游客"
        })
        binding.tvSchool.text = "学校：" + SPUtil.getSchoolName()
        // Visibility is only switched to GONE here. A later non-empty value updates the text but
        // leaves the visibility as it is.
        if(TextUtils.isEmpty(SPUtil.getCollegeName())) binding.tvGrade.visibility = View.GONE else  binding.tvGrade.text = "学院：" + SPUtil.getCollegeName()
        if(TextUtils.isEmpty(SPUtil.getMajorName())) binding.tvMajor.visibility = View.GONE else binding.tvMajor.text = "专业：" + SPUtil.getMajorName()
        binding.tvClass.text = "班级：" + SPUtil.getGradeClassName()
        // A URL avatar is loaded by Glide, centre-cropped into a circle, with the default head
        // shown if loading fails. Otherwise the stored sex picks a local image: 1 male, 2 female,
        // anything else the default head.
        if(StringUtil.isURL(SPUtil.getAvatar()))
            Glide.with(this)
                .load(SPUtil.getAvatar()).centerCrop()
                .error(R.mipmap.head)
                .transform(GlideCircleTransform(activity))
                .into(binding.ivHead)
        else {
            when (SPUtil.getUserSex()) {
                1 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_male)
                    // setCompoundDrawables draws with the drawable's own bounds, so setBounds to
                    // its minimum size must come first or the icon has no size.
                    val drawable: Drawable = APP.getContext().resources.getDrawable(R.mipmap.ic_sex_male)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.tvUsername.setCompoundDrawables(null, null, drawable, null)
                }
                2 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_femal)
                    val drawable: Drawable = APP.getContext().resources.getDrawable(R.mipmap.ic_sex_female)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.tvUsername.setCompoundDrawables(null, null, drawable, null)
                }
                else -> {
                    // This branch and the URL branch never set or clear the sex icon beside the
                    // name. An icon set earlier stays in place.
                    binding.ivHead.setImageResource(R.mipmap.head)
                }
            }
        }

        // Students lose the exemption-approval and score tiles. Like the type-4 block below, this
        // only hides views and never shows them again.
        if(SPUtil.getUserType()==1){
            binding.llCheckExemptionTest.visibility =View.GONE
            binding.llRunningScore.visibility  = View.GONE
        }
        // Type 4, which includes server type 1 remapped on the teacher path, hides all four
        // organisation lines.
        if(SPUtil.getUserType()==4){
            binding.tvSchool.visibility = View.GONE
            binding.tvMajor.visibility = View.GONE
            binding.tvGrade.visibility = View.GONE
            binding.tvClass.visibility = View.GONE
        }
    }

    private fun initView() {
        binding.nvTitle.setTitle("首页", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.llBodyTestPlan.setOnClickListener(this)
        binding.llCheckExemptionTest.setOnClickListener(this)
        binding.llRunningScore.setOnClickListener(this)
        binding.llSportCompetition.setOnClickListener(this)
        binding.llRunningVideo.setOnClickListener(this)
        binding.llClassTrain.setOnClickListener(this)
        // A swipe gesture calls onRefresh on this fragment.
        binding.swipe.setOnRefreshListener(this)
    }

    /**
     * Left empty because all loading is started from initViewsAndEvents.
     */
    override fun lazyLoad() {}

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.ll_body_test_plan->{
                // Students first check for unsent records. With a bindingId, searchBy filters by
                // that id and run type: 1 here, 2 for competition, 0 for class training. Without
                // one, every stored record counts, whatever its type.
                if (SPUtil.getUserType() == 1){
                    val recordList = if (!TextUtils.isEmpty(SPUtil.getBindingId())) {
                        runningRecordDao.searchBy(SPUtil.getBindingId(),1)
                    } else {
                        runningRecordDao.loadAllRunningRecords()
                    }
                    Log.i("lhx","未上传跑步记录"+ recordList.size +"条")
                    // If any records are found, a dialog offers upload through
                    // LocalRunRecordActivity with the same runType, or going on to the task list.
                    // With no records, the list opens directly.
                    if(recordList.isNotEmpty()){
                        DialogHelper.getConfirmDialog(activity,"温馨提示","检测到您有未上传的跑步记录"+recordList.size+"条，" +
                                "是否上传？","去上传", "暂不上传",false,
                            { _, _->
                                val intent = Intent(activity,LocalRunRecordActivity::class.java)
                                intent.putExtra("runType",1)
                                startActivity(intent)
                            },{ _, _ ->
                                toStudentHomeWorkListActivity(1, getString(R.string.item_running_task))
                            }).show()
                    }else{
                        toStudentHomeWorkListActivity(1, getString(R.string.item_running_task))
                    }
                }else{
                    // Every non-student type opens the teacher list, passing the run type and the
                    // title string.
                    val intent = Intent(activity,TeacherHomeWorkListActivity::class.java)
                    intent.putExtra("runType",1)
                    intent.putExtra("title",getString(R.string.item_running_task))
                    startActivity(intent)
                }
            }
            R.id.ll_sport_competition->{
                if (SPUtil.getUserType()==1){
                    val recordList = if (!TextUtils.isEmpty(SPUtil.getBindingId())) {
                        runningRecordDao.searchBy(SPUtil.getBindingId(),2)
                    } else {
                        runningRecordDao.loadAllRunningRecords()
                    }
                    Log.i("lhx","未上传跑步记录"+ recordList.size +"条")
                    if(recordList.isNotEmpty()) {
                        DialogHelper.getConfirmDialog(
                            activity, "温馨提示",
                            "检测到您有未上传的跑步记录" + recordList.size + "条，是否需要上传？", "去上传", "暂不上传", false,
                            { _, _ ->
                                val intent = Intent(activity, LocalRunRecordActivity::class.java)
                                intent.putExtra("runType", 2)
                                startActivity(intent)
                            }, { _, _ ->
                                toStudentHomeWorkListActivity(
                                    2,
                                    getString(R.string.item_running_competition)
                                )
                            }).show()
                    } else {
                        toStudentHomeWorkListActivity(
                            2,
                            getString(R.string.item_running_competition)
                        )
                    }
                }else {
                    val intent = Intent(activity, TeacherHomeWorkListActivity::class.java)
                    intent.putExtra("runType", 2)
                    intent.putExtra("title",getString(R.string.item_running_competition))
                    startActivity(intent)
                }
            }
            // There is no type check, because this tile is hidden for students in refreshData.
            R.id.ll_check_exemption_test->{
                val intent = Intent(activity,ApprovalListActivity::class.java)
                startActivity(intent)
            }
            // Reached only by non-student types for the same reason, since students have this tile
            // hidden.
            R.id.ll_running_score->{
                val intent = Intent(activity,TrainScoreListActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_running_video->{
                // Students see the student video list. Every other type sees the teacher list.
                if(SPUtil.getUserType() == 1){
                    val intent = Intent(activity,StudentVideoListActivity::class.java)
                    startActivity(intent)
                }else {
                    val intent = Intent(activity,TeacherVideoListActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.ll_class_train->{
                // The same unsent-record check with run type 0. Here the fallback target is the
                // seat-work list rather than the homework list.
                if (SPUtil.getUserType() == 1) {
                    val recordList = if (!TextUtils.isEmpty(SPUtil.getBindingId())) {
                        runningRecordDao.searchBy(SPUtil.getBindingId(),0)
                    } else {
                        runningRecordDao.loadAllRunningRecords()
                    }
                    Log.i("lhx", "未上传跑步记录" + recordList.size + "条")
                    if (recordList.isNotEmpty()) {
                        DialogHelper.getConfirmDialog(activity,"温馨提示","检测到您有未上传的跑步记录"+recordList.size+"条，是否需要上传？","去上传",
                            "暂不上传", false,
                            { _, _ ->
                                val intent = Intent(activity,LocalRunRecordActivity::class.java)
                                intent.putExtra("runType",0)
                                startActivity(intent)
                            }, { _, _ ->
                                val intent = Intent(activity, StudentSeatWorkListActivity::class.java)
                                startActivity(intent)
                            }).show()
                    } else {
                        val intent = Intent(activity, StudentSeatWorkListActivity::class.java)
                        startActivity(intent)
                    }
                }else {
                    // Non-students get a login bundle built from the stored run-module tokens,
                    // tenant and user. It is passed to TeacherSeatWorkActivity as JSON under the
                    // "title" extra, with the H5 base URL under "url".
                    val url = SPUtil.getBaseUrl(HttpUrls.MODULE_RUN_CODE)
                    val skippingLogin = SkippingLogin()
                    skippingLogin.userId = SPUtil.getUserId()
                    skippingLogin.userType = SPUtil.getUserType()
                    skippingLogin.accessToken = SPUtil.getModuleToken(HttpUrls.MODULE_RUN_CODE)
                    skippingLogin.refreshToken = SPUtil.getModuleRefreshToken(HttpUrls.MODULE_RUN_CODE)
                    skippingLogin.expiresTime = SPUtil.getModuleExpiresTime(HttpUrls.MODULE_RUN_CODE)
                    skippingLogin.tenantId = SPUtil.getTenantId()
                    skippingLogin.tenantName = SPUtil.getTenantName()
                    // A single trailing slash is stripped before the URL is stored, so "a/b/"
                    // becomes "a/b". A URL without a trailing slash, or an empty one, leaves
                    // apiBaseUrl unset on the bundle.
                    if(!TextUtils.isEmpty(url)){
                        val lastChar = url.substring(url.length - 1)
                        if(lastChar == "/"){
                            val newStr = url.substring(0 ,url.length - 1)
                            skippingLogin.apiBaseUrl = newStr
                        }
                    }
                    // Gson serialises every field set above, including the access and refresh
                    // tokens, into the string placed in the intent.
                    val data = Gson().toJson(skippingLogin)
                    Log.i(TAG, "class train login data prepared")
                    val intent = Intent(activity, TeacherSeatWorkActivity::class.java)
                    intent.putExtra("title",data)
                    intent.putExtra("url",SPUtil.getH5BaseUrl(HttpUrls.MODULE_RUN_CODE))
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * 跳转学生家庭作业列表页
     */
    private fun toStudentHomeWorkListActivity(type:Int,title:String){
        // Shared by the run-task and competition tiles. runType is 1 or 2 and selects which list
        // the next screen shows.
        val intent = Intent(activity, StudentHomeWorkListActivity::class.java)
        intent.putExtra("runType",type)
        intent.putExtra("title",title)
        startActivity(intent)
    }

    override fun onXEventRecv(xEvent: EdwinEvent<*>?) {
        // The base class handles the event first. Only the update-user-info code then triggers a
        // repaint from SPUtil, with no network request.
        super.onXEventRecv(xEvent)
        if(xEvent?.eventCode == Constants.EVENT_UPDATE_USERINFO){
            refreshData()
        }
    }
}
