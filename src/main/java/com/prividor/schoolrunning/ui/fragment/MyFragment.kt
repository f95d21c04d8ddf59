/*
 * Builds the running app's personal page from the signed-in user's stored profile in SPUtil, and
 * shows role-specific tiles, a grid of service entries and counts loaded from the server.
 * getContentView inflates the binding, and initViewsAndEvents then wires the click and refresh
 * listeners. lazyLoad runs the first load once the layout has been measured. A load always pairs
 * refreshData, which redraws the local profile and menus, with executeRefresh, which starts the
 * network request for the current role and stops the swipe spinner. SPUtil.userType drives almost
 * every branch: 1 is a student, 2 is staff and 4 is an admin.
 */
package com.prividor.schoolrunning.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.base.BaseFragment
import com.prividor.common.global.APP
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.RunStatistics
import com.prividor.schoolrunning.bean.RunStatisticsForm
import com.prividor.schoolrunning.bean.User
import com.prividor.schoolrunning.databinding.FragmentMyBinding
import com.prividor.schoolrunning.db.AppDatabase
import com.prividor.schoolrunning.db.RunningRecordDao
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.global.Constants
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.ui.RunHonorActivity
import com.prividor.schoolrunning.ui.StudentFileActivity
import com.prividor.schoolrunning.ui.SystemSetActivity
import com.prividor.schoolrunning.ui.adapter.ModuleRunMyAdapter
import com.prividor.schoolrunning.ui.applyFor.ApprovalListActivity
import com.prividor.schoolrunning.ui.score.TrainScoreListActivity
import com.prividor.schoolrunning.ui.statistics.RunRecordActivity
import com.prividor.schoolrunning.ui.statistics.RunStatisticsActivity
import com.prividor.schoolrunning.ui.studentTrain.LocalRunRecordActivity
import com.prividor.schoolrunning.ui.studentTrain.StudentHomeWorkListActivity
import com.prividor.schoolrunning.ui.teacharTrain.TeacherHomeWorkListActivity
import com.prividor.schoolrunning.ui.userInfo.RegisterReviewActivity
import com.prividor.schoolrunning.ui.userInfo.UserInfoActivity
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.schoolrunning.widget.GlideCircleTransform
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * 我的
 */
class MyFragment: BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in getContentView; any access before that throws, because the property is lateinit.
     */
    private lateinit var binding: FragmentMyBinding
    /**
     * Holds the latest statistics from rankingList and is handed to RunRecordActivity; it stays
     * null until a student request succeeds.
     */
    private var runStatistics: RunStatistics? = null

    private lateinit var runningRecordDao: RunningRecordDao
    /**
     * Both services are created when the fragment is constructed, so they use the base URLs stored
     * in SPUtil at that moment; a URL saved later is not picked up by this instance.
     */
    private val runningRecordService = ServiceFactory.newService(RunningRecordService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    private val teacherService = ServiceFactory.newService(TeacherService::class.java, SPUtil.severUrl)

    /**
     * Cleared and refilled on every refreshData, then passed to a freshly created adapter; its
     * entries are matched in onItemClick by icon resource id.
     */
    private val serviceList = mutableListOf<AddImagesInfo>()

    override fun getContentView(): View {
        binding = FragmentMyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewsAndEvents() {
        // The non-null assertion makes this throw if the fragment has no activity when it is
        // initialised, so the fragment must already be attached.
        runningRecordDao = activity?.let { AppDatabase.getDatabase(it).runningRecordDao() }!!
        initView()
    }

    private fun initView() {
        binding.llUserInfo.setOnClickListener(this)
        binding.rlClassRegister.setOnClickListener(this)
        binding.llStudentRunningInfo.setOnClickListener(this)
        binding.llTeacherRunningInfo.setOnClickListener(this)
        binding.llBodyTest.setOnClickListener(this)
        binding.llCheck.setOnClickListener(this)
        binding.llRunningScore.setOnClickListener(this)
        binding.llCompetition.setOnClickListener(this)
        binding.swipe.setOnRefreshListener(this)
    }

    /**
     * Redraws everything that comes from local storage only and makes no network call; it is safe
     * to run again after the stored profile changes.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun refreshData() {
        serviceList.clear()
        // Students get the honor tile as the third tile and have the score tile hidden; INVISIBLE
        // keeps its space in the row, unlike GONE.
        if (SPUtil.userType == 1) {//学生
            binding.ivThree.setImageResource(R.mipmap.ic_honor)
            binding.tvThree.text = getString(R.string.item_running_honor)
            binding.llRunningScore.visibility = View.INVISIBLE
            binding.llStudentRunningInfo.visibility = View.VISIBLE
            binding.llTeacherRunningInfo.visibility = View.GONE

            // Students get five grid entries and other roles get three; with four columns, the
            // student list wraps onto a second row.
            serviceList.add(AddImagesInfo(R.mipmap.person_setting, "个人设置"))
            serviceList.add(AddImagesInfo(R.mipmap.student_file, "学生档案"))
            serviceList.add(AddImagesInfo(R.mipmap.ic_local_record, "本地记录"))
            serviceList.add(AddImagesInfo(R.mipmap.customer_service, "联系我们"))
            serviceList.add(AddImagesInfo(R.mipmap.system, "系统信息"))
        } else {
            binding.ivThree.setImageResource(R.mipmap.icon_check)
            binding.tvThree.text = getString(R.string.item_running_approval)
            binding.llStudentRunningInfo.visibility = View.GONE
            binding.llTeacherRunningInfo.visibility = View.VISIBLE

            serviceList.add(AddImagesInfo(R.mipmap.person_setting, "个人设置"))
            serviceList.add(AddImagesInfo(R.mipmap.customer_service, "联系我们"))
            serviceList.add(AddImagesInfo(R.mipmap.system, "系统信息"))
        }
        //服务列表
        binding.rv.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        val moduleRunMyAdapter = ModuleRunMyAdapter()
        moduleRunMyAdapter.setNewData(serviceList)
        moduleRunMyAdapter.setOnItemClickListener(this)
        binding.rv.adapter = moduleRunMyAdapter

        //用户信息
        binding.tvUsername.text = SPUtil.nickName
        binding.tvPhoneNumber.text = SPUtil.userCode
        // Any userType other than 1, 2 or 4 is shown as a guest.
        binding.tvUserType.text = when(SPUtil.userType){
            1 -> "学生"
            2 -> "教职工"
            4 -> "管理员"
            else -> "游客"
        }
        binding.tvSchool.text = SPUtil.schoolName
        binding.tvClass.text = SPUtil.gradeClassName

        // A remote avatar is loaded with a circular crop and falls back to the default head image
        // if loading fails; otherwise a local image is chosen by userSex, 1 for male and 2 for
        // female.
        if (StringUtil.isURL(SPUtil.avatar)) {
            Glide.with(this)
                .load(SPUtil.avatar)
                .centerCrop()
                .error(R.mipmap.head)
                .transform(GlideCircleTransform(activity))
                .into(binding.ivHead)
        } else {
            when (SPUtil.userSex) {
                1 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_male)
                    var drawable = APP.getContext().resources.getDrawable(R.mipmap.ic_sex_male)
                    // setCompoundDrawables does not size the drawable itself, so the bounds must
                    // be set first or the icon will not show.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.tvUsername.setCompoundDrawables(null, null, drawable, null)
                }
                2 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_femal)
                    var drawable = APP.getContext().resources.getDrawable(R.mipmap.ic_sex_female)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.tvUsername.setCompoundDrawables(null, null, drawable, null)
                }
                else -> binding.ivHead.setImageResource(R.mipmap.head)
            }
        }
    }

    /**
     * Called by the swipe gesture: the local UI is redrawn, then executeRefresh starts the role's
     * request, and that request clears the spinner when it finishes.
     */
    override fun onRefresh() {
        refreshData()
        executeRefresh()
    }

    @SuppressLint("InlinedApi")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Entries are told apart by their icon resource id, not by their position or label, so
        // each entry in serviceList needs a distinct icon.
        val addImagesInfo = adapter?.getItem(position) as AddImagesInfo
        when (addImagesInfo.imgUrl) {
            R.mipmap.person_setting -> startActivity(Intent(activity, UserInfoActivity::class.java))
            R.mipmap.student_file -> activity?.let { StudentFileActivity.actionStart(it) }
            R.mipmap.ic_local_record -> activity?.let { LocalRunRecordActivity.actionStart(it) }
            // These two icons are not added by refreshData, so tapping them does nothing.
            R.mipmap.school, R.mipmap.advise -> {}
            // If the call permission is already granted, the request goes straight to
            // PermissionHelper; otherwise an explanatory dialog is shown first, and its callback
            // makes the same request. Both paths open the dialer with Constants.PHONE filled in.
            // ACTION_DIAL does not place the call itself, it only opens the dialer with the
            // number.
            R.mipmap.customer_service -> if (PermissionUtils.havePermission(activity, android.Manifest.permission.CALL_PHONE)) {//如果有权限
                PermissionHelper.requestCallPhone(activity as AppCompatActivity) {//调用PermissionHelper,解决6.0动态权限
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    val tel = Constants.PHONE
                    val data = Uri.parse("tel:$tel")
                    intent.data = data
                    startActivity(intent)
                }
            } else {
                PermissionSetDetailDialog(activity as AppCompatActivity, arrayOf(android.Manifest.permission.CALL_PHONE)) {
                    PermissionHelper.requestCallPhone(activity as AppCompatActivity) {//调用PermissionHelper,解决6.0动态权限
                        val intent = Intent()
                        intent.action = Intent.ACTION_DIAL
                        val tel = Constants.PHONE
                        val data = Uri.parse("tel:$tel")
                        intent.data = data
                        startActivity(intent)
                    }
                }.show((activity as AppCompatActivity).getSupportFragmentManager(), "__PermissionSetDetailDialog__")
            }
            R.mipmap.system -> activity?.let { SystemSetActivity.actionStart(it) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_user_info -> startActivity(Intent(activity, UserInfoActivity::class.java))         //个人详细信息
            // Opens the registration review screen only when reviewFlag is 1; otherwise the tap is
            // ignored.
            R.id.rl_class_register -> if (SPUtil.reviewFlag == 1) startActivity(Intent(context, RegisterReviewActivity::class.java))
            R.id.ll_student_running_info -> {//跑步历史记录详细
                // Passes whatever rankingList last stored, which may still be null if that request
                // has not yet succeeded.
                startActivity(Intent(activity, RunRecordActivity::class.java).putExtra("runStatistics", runStatistics))
            }
            R.id.ll_teacher_running_info -> startActivity(Intent(activity, RunStatisticsActivity::class.java))           //跑步数据统计
            // The body test tile and the competition tile open the same list screens with runType
            // 1 and runType 2; students get the student list, and every other role gets the
            // teacher list.
            R.id.ll_body_test -> //体测记录
                if (SPUtil.userType == 1) {
                    toStudentHomeWorkListActivity(1, getString(R.string.item_running_task))
                } else {
                    startActivity(Intent(activity, TeacherHomeWorkListActivity::class.java).putExtra("runType", 1).putExtra("title", getString(R.string.item_running_task)))
                }
            R.id.ll_competition -> //竞技记录
                if (SPUtil.userType == 1) {
                    toStudentHomeWorkListActivity(2, getString(R.string.item_running_competition))
                } else {
                    startActivity(Intent(activity, TeacherHomeWorkListActivity::class.java).putExtra("runType", 2).putExtra("title", getString(R.string.item_running_competition)))
                }
            R.id.ll_check -> if (SPUtil.userType == 1) {
                startActivity(Intent(activity, RunHonorActivity::class.java))           //跑步荣誉
            } else {
                startActivity(Intent(activity, ApprovalListActivity::class.java))       //跑步审批
            }
            R.id.ll_running_score -> startActivity(Intent(activity, TrainScoreListActivity::class.java))    //跑步积分
        }
    }

    /**
     * Both extras are read by StudentHomeWorkListActivity; runType selects the kind of task list
     * and title labels the screen.
     */
    private fun toStudentHomeWorkListActivity(type: Int, title: String) {
        startActivity(Intent(activity, StudentHomeWorkListActivity::class.java).putExtra("runType", type).putExtra("title",title))
    }


    /**
     * Loads the student's running totals and fills the three summary counters; only executeRefresh
     * calls it, and only for userType 1.
     */
    private fun rankingList() {

        val nowCalendar = Calendar.getInstance()
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.set(nowCalendar.get(Calendar.YEAR), 0, 1)
        endCalendar.set(nowCalendar.get(Calendar.YEAR) + 1, 0, 1)
        val timeStart = TimeUtils.getTime(startCalendar.time)
        val timeEnd = TimeUtils.getTime(endCalendar.time)
        // Only this current-time value goes into the form, as timeEnd; the yearly start and end
        // values above are not used by the request.
        val todayTime = TimeUtils.getTime(nowCalendar.time)
        val form = RunStatisticsForm()
        form.queryType = 0
        form.studentId = SPUtil.bindingId
        form.timeStart = ""
        form.timeEnd = todayTime

        // The request runs on the IO scheduler, and results arrive on the main thread, so the
        // binding can be updated directly.
        val observable = runningRecordService.statisticsStudent(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            { result: Result<RunStatistics> ->
                if (result.code == 0) {
                    runStatistics = result.data
                    binding.tvRecordCount.text = runStatistics?.numberTotal.toString()
                    // Distance is converted to Long before being formatted as kilometres, and time
                    // is formatted as hours by StringUtil.
                    binding.tvCompleteDistance.text =  runStatistics?.let {  StringUtil.meterToKilometre(it.playDistanceTotal.toLong())}
                    binding.tvCompleteTime.text = runStatistics?.let {  StringUtil.getHours(it.playTimeTotal)}
                } else {
                    APP.showToast(result.msg)
                }
                // The spinner is cleared on success, on a server error and on a network failure,
                // so a refresh never leaves it spinning.
                binding.swipe.isRefreshing = false
            }
        ) { throwable ->
            Log.e("csTest", "throwable:" + throwable.message)
            APP.showToast("请求失败!")
            binding.swipe.isRefreshing = false
        }
    }

    /**
     * Fetches the users waiting for registration review in the stored class and shows their count
     * as a badge; for example, three pending users show "3", and an empty list hides the badge.
     */
    private fun getWaitReviewList() {
        val observable = teacherService.getRegisterReviewList(SPUtil.classId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
                { result: ResultList<User> ->
                    binding.swipe.isRefreshing = false
                    if (result.code == 0) {
                        if (result.data.isEmpty()) {
                            binding.tvNews.visibility = View.GONE
                        } else {
                            binding.tvNews.visibility = View.VISIBLE
                            binding.tvNews.text = result.data.size.toString()
                        }
                    } else {
                        APP.showToast(result.msg)
                    }
                }
        ) { throwable: Throwable ->
            Log.e("csTest", "throwable:" + throwable.message)
            APP.showToast("请求失败!")
            binding.swipe.isRefreshing = false
        }
    }

    /**
     * A review update reruns only the network step, to refresh the badge; a profile update redraws
     * only the local fields, without a request.
     */
    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)
        when (event?.eventCode) {
            Constants.EVENT_REGISTER_REVIEW_UPDATE -> executeRefresh()
            Constants.EVENT_UPDATE_USERINFO -> refreshData()
        }
    }

    private fun executeRefresh() {
        // Students (type 1) load statistics; staff and admins with reviewFlag 1 load the pending
        // review count. Every other path just stops the spinner.
        if (SPUtil.userType == 2 || SPUtil.userType == 4) {
            if (SPUtil.reviewFlag == 1) {
                getWaitReviewList()
            } else {
                binding.swipe.isRefreshing = false
            }
        } else if (SPUtil.userType == 1) {
            rankingList()
        } else  {
            binding.swipe.isRefreshing = false
        }
    }

    /**
     * Ensures the first full load runs at most once, whether it starts immediately in lazyLoad or
     * later from the layout listener.
     */
    private var firstShow = true
    override fun lazyLoad() {
        // A height of 100 or less, for example 0 before the first measure, is treated as not laid
        // out yet, so loading is deferred until the next global layout.
        if (binding.rootView.height > 100 && firstShow) {
            firstShow = false
            refreshData()
            executeRefresh()
        } else {
            // Wait for the first layout pass before loading
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so it fires at most once.
                    // If lazyLoad runs again after the first load, firstShow is false, this branch
                    // is taken again, and the new listener only unregisters itself without
                    // reloading.
                    binding.rootView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    if (firstShow) {
                        firstShow = false
                        refreshData()
                        executeRefresh()
                    }
                }

            })
        }
    }
}
