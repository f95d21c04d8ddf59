/*
 * Shows a student's run totals, lets them pick a run type and then a task from a server list, and
 * starts a run screen after a series of checks. Picking a type in onClick resets the selected
 * task; tapping the task row loads the list for that type (checkPage for id "0",
 * selectStudentTaskListV2 otherwise) into the shared taskList and opens a chooser whose pick goes
 * through showTaskData into homeWorkNameTask. The start button runs a type-specific gate (a server
 * check for "0", a local time window otherwise), then checkPermission, then toRunningActivity or
 * toRunningSeatWorkActivity, which check GPS and launch with the task as an extra. The
 * isBackRefresh flag decides whether a reload opens the chooser or reselects the current task
 * after a run finishes, and rankingList fills the totals on first layout, on pull-to-refresh and
 * after each run.
 */
package com.prividor.schoolrunning.ui.fragment

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prividor.common.base.BaseFragment
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.bean.RunStatisticsForm
import com.prividor.schoolrunning.databinding.FragmentRunningBinding
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.dialog.ChooseTaskDialog
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.ui.PermissionSetActivity
import com.prividor.schoolrunning.ui.RunningTActivity
import com.prividor.schoolrunning.ui.seatwork.RunningSeatWorkActivity
import com.prividor.schoolrunning.utils.AppDevice
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * Registered in initViewsAndEvents as click listener for the start button, both selector rows and
 * the rules text, and as the swipe layout's refresh listener.
 */
class RunningFragment : BaseFragment(),View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in getContentView; every view access below assumes that ran first, since reading a
     * lateinit property before assignment throws.
     */
    private lateinit var binding:FragmentRunningBinding
    /**
     * Set in onAttach and used for permission checks, intents and the GPS helpers, so those paths
     * need the fragment attached.
     */
    lateinit var mContext: Context
    /**
     * The three services are built when the fragment is constructed, and the base URL for the run
     * module is read from SPUtil once at that time.
     */
    private val homeWorkService= ServiceFactory.newService(HomeWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    private val runningRecordService= ServiceFactory.newService(RunningRecordService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    //课堂训练
    private val seatWorkService= ServiceFactory.newService(SeatWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))


    /**
     * The task currently chosen; null until a pick in the chooser and reset to null when the run
     * type changes. The start button refuses to go on while it is null.
     */
    private var homeWorkNameTask: PublishTask? = null
    /**
     * Shared by both loaders, so it holds whichever list came back last; a type change clears it.
     */
    private var taskList = arrayListOf<PublishTask>()
    /**
     * Filled in initViewsAndEvents with ids "1" and "2" for the two string-resource types and "0"
     * for seat work. The id is what every branch compares, and getHomeWorkTaskList parses it as
     * runType.
     */
    private val typeList= ArrayList<ItemChoose>()
    /**
     * Null until the user picks a type. The !! uses on the start path rely on a task having been
     * chosen, which can only happen after a type was set.
     */
    var mCurTypeItem: ItemChoose? = null
    /**
     * Orders tasks by descending createTime; equal times compare as 1, not 0.
     */
    private val comparator = Comparator<PublishTask> { lhs, rhs ->
        if (lhs.createTime > rhs.createTime) -1 else 1
    }
    /**
     * Guards rankingList so that lazyLoad triggers it at most once per fragment instance.
     */
    private var firstShow = true
    /**
     * Read by both loaders: true makes the response reselect the current task, false opens the
     * chooser. Cleared on a manual tap of the task row and set by the run-finished event.
     */
    private var isBackRefresh = false
    override fun getContentView(): View? {
        binding= FragmentRunningBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewsAndEvents() {
        binding.btRunning.setOnClickListener(this)
        binding.llHomeWorkName.setOnClickListener(this)
        binding.llHomeWorkType.setOnClickListener(this)

        binding.tvGuize.setOnClickListener(this)
        binding.swipe.setOnRefreshListener(this)

        // Cleared first so a repeated call does not duplicate the three entries.
        typeList.clear()
        typeList.add(ItemChoose(this.getString(R.string.item_running_task),"1"))
        typeList.add(ItemChoose(this.getString(R.string.item_running_competition),"2"))
        typeList.add(ItemChoose("课堂训练","0"))
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }
    override fun onClick(v: View?) {
      when(v?.id){
          R.id.ll_home_work_type->{//选择跑步类型
              activity?.run {
                  // indexOf returns -1 while no type is chosen, so the dialog then opens with
                  // nothing preselected.
                  val mTypeDlgFragment=ChooseSingleDialog.newInstance(
                      this@RunningFragment.getString(R.string.home_work_type_hint),
                      typeList.indexOf(mCurTypeItem),
                      typeList)
                  // Changing the type discards the loaded list and the selection, so a task of the
                  // old type cannot be started; picking the same type keeps them. The label is set
                  // in both cases.
                  mTypeDlgFragment.setOnTimeChooseListener { index ->
                      if (typeList[index] != mCurTypeItem) {
                          mCurTypeItem = typeList[index]
                          taskList.clear()
                          homeWorkNameTask = null
                          this@RunningFragment.clearText()
                      }
                      binding.tvHomeWorkType.setText(mCurTypeItem!!.name)
                  }
                  mTypeDlgFragment.show(supportFragmentManager, "__ChooseRunType")
              }
          }
          R.id.ll_home_work_name->{//选择课外项目
              if (mCurTypeItem == null) {
                  APP.showToast("请选择作业类型！")
                  return
              }
              // Marks this load as user-initiated so the response opens the chooser.
              isBackRefresh = false
              if (mCurTypeItem?.id == "0"){  //请求课堂训练数据
                  getSeatWorkTaskList()
              }else{                        //请求课外项目数据
                  getHomeWorkTaskList()
              }
          }
          R.id.bt_running->{//开始跑步
              if (homeWorkNameTask == null) {
                  APP.showToast("未选中计划，不能开始跑")
                  return
              }
              // User types 2 and 4 are stopped here, before any time or permission check.
              if (SPUtil.getUserType()==2|| SPUtil.getUserType()==4) {
                  APP.showToast("老师用户暂不支持跑步")
                  return
              }
              //开始获取当前时间和限制时间
              if (mCurTypeItem!!.id == "0") {
                  // Seat work asks the server whether the task may start now; other types use the
                  // task's own time window below.
                  checkStart()
              } else {
                  // Only timeLimit 1 enables the window. Times are seconds since midnight: limits
                  // "08:00" to "10:30" give start 28800 and end 37800; at 09:15:00 now is 33300,
                  // so the run proceeds.
                  if (this.homeWorkNameTask!!.timeLimit != null && this.homeWorkNameTask!!.timeLimit==1) {
                      var start = 0
                      var end = 0
                      var now = 0
                      val calendar = Calendar.getInstance()
                      // Includes seconds while the limits have only minute precision, so at
                      // 10:30:20 now is 37820, which exceeds 37800 and is rejected.
                      var current = 3600 * calendar[Calendar.HOUR_OF_DAY] + 60 * calendar[Calendar.MINUTE] + calendar[Calendar.SECOND]
                      val limitStart = if (this.homeWorkNameTask!!.timeLimitStart != null) this.homeWorkNameTask!!.timeLimitStart!!.split(":") else null
                      val limitEnd = if (this.homeWorkNameTask!!.timeLimitEnd != null) this.homeWorkNameTask!!.timeLimitEnd!!.split(":") else null
                      // Each limit needs at least hour and minute parts; a non-numeric part makes
                      // toInt throw NumberFormatException. With no usable start, current becomes 0
                      // and start stays 0, so that bound never rejects.
                      if (limitStart != null && limitStart.size > 1) {
                          start = 3600 * limitStart[0].toInt() + 60 * limitStart[1].toInt()
                      } else {
                          current = 0
                      }
                      // without a valid end limit the current time is compared as 0
                      if (limitEnd != null && limitEnd.size > 1) {
                          end = 3600 * limitEnd[0].toInt() + 60 * limitEnd[1].toInt()
                          now = current
                      }
                      // Example with no usable end and a start of "08:00": now stays 0, and 0 <
                      // 28800, so the toast shows and the run is blocked.
                      if (now < start || now > end) {
                          APP.showToast("该任务跑步时限为" + this.homeWorkNameTask!!.timeLimitStart + " - " + this.homeWorkNameTask!!.timeLimitEnd)

                          return
                      }
                  }
                  // Reached when timeLimit is not 1 or when the current time lies inside the
                  // window.
                  checkPermission()

              }
          }
          R.id.tv_guize->{//跑步规则
              PermissionSetActivity.actionStart(mContext)
          }
      }
    }

    /**
     * 课堂训练开始前校验
     */
  private  fun checkStart(){

      // homeWorkNameTask is non-null here because onClick returned earlier otherwise. Only code 0
      // with data true goes on to checkPermission; any other data value, including null, shows the
      // closed-period toast.
      this@RunningFragment.seatWorkService.checkTaskStart(APP.getRunTagApi(), homeWorkNameTask?.id!!).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ result ->
              if (result.code == 0){
                  if (result.data == true){
                      checkPermission()
                  }else{
                      APP.showToast("当前时段未开放跑步，请联系任课老师发起测试")
                  }
              }else{
                  APP.showToast(result.msg)

              }
          }, { throwable ->
              Log.e(TAG, "throwable:" + throwable.message)
              APP.showToast("请求失败!")
          })
   }

    /**
     * Below API 23 location permissions need no runtime request, so the run screen opens directly.
     * From 23 up both coarse and fine must be held; otherwise an explanation dialog is shown whose
     * confirm action asks for them through PermissionHelper.
     */
    private fun checkPermission(){
         if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
             if (PermissionUtils.havePermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)&&
                 PermissionUtils.havePermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)){
                 // The run type id chooses the target screen here and in each later branch.
                 if(mCurTypeItem!!.id == "0"){
                     toRunningSeatWorkActivity()
                 }else{
                     toRunningActivity()
                 }

             }else{
                   // The outer lambda runs from the explanation dialog; the inner one is the
                   // callback handed to PermissionHelper.requestLocation, and when it is invoked
                   // is decided there.
                   val dialog= PermissionSetDetailDialog(
                            activity as AppCompatActivity,
                            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        ) {
                                PermissionHelper.requestLocation(activity as AppCompatActivity){
                                    // From API 29 up, background location is also checked, with
                                    // its own explanation dialog before the request.
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){//判断Android10.0
                                        if (PermissionUtils.havePermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                                             if(mCurTypeItem!!.id == "0"){
                                                 toRunningSeatWorkActivity()
                                             }else{
                                                 toRunningActivity()
                                             }

                                        }else{
                                            // Same pattern one level deeper: explain, request
                                            // background location, then open the screen from
                                            // requestBackgroundLocation's callback. Both dialogs
                                            // use the same fragment tag.
                                            val backgroundPermissionGrantDialog= PermissionSetDetailDialog(
                                                    activity as AppCompatActivity,
                                                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                                ) {
                                                        PermissionHelper.requestBackgroundLocation(activity as AppCompatActivity){
                                                            if (mCurTypeItem!!.id == "0"){
                                                                toRunningSeatWorkActivity()
                                                            }else{
                                                                toRunningActivity()
                                                            }
                                                        }
                                                }
                                            backgroundPermissionGrantDialog.show(
                                                (activity as AppCompatActivity).supportFragmentManager,
                                                "__PermissionSetDetailDialog__"
                                            )
                                        }

                                    }else{

                                        // Below API 29 there is no separate background permission,
                                        // so the screen opens right from the location request
                                        // callback.
                                        if (mCurTypeItem!!.id == "0"){
                                            toRunningSeatWorkActivity()
                                        }else{
                                            toRunningActivity()
                                        }
                                    }
                                }
                        }
                 dialog.show(
                      (activity as AppCompatActivity).supportFragmentManager,
                       "__PermissionSetDetailDialog__"
               )
             }
         }else{
             if (mCurTypeItem!!.id == "0"){
                 toRunningSeatWorkActivity()
             }else{
                 toRunningActivity()
             }
         }
      }

    /**
     * From API 29 the activity-recognition request through PermissionHelper comes before the GPS
     * check. The run screen starts only if AppDevice.isOPen returns true; otherwise a confirm
     * dialog offers AppDevice.openGPS, its cancel button does nothing, and nothing is launched, so
     * the user must tap start again.
     */
    internal fun toRunningActivity(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                PermissionHelper.requestRECOGNITION(activity as AppCompatActivity){
                    if (AppDevice.isOPen(mContext)) {
                        val intent = Intent(mContext, RunningTActivity::class.java)
                        // Passes the whole selected task under the key homeWorkTask.
                        intent.putExtra("homeWorkTask", homeWorkNameTask)
                        startActivity(intent)
                    } else {
                        DialogHelper.getConfirmDialog(activity, "温馨提示","为了定位更加精确，请打开GPS","确定", "取消", false,
                            DialogInterface.OnClickListener { dialog, which ->
                                AppDevice.openGPS(mContext)

                            },DialogInterface.OnClickListener{dialog, which ->
                            }).show()
                    }
                }

        }else{
            if (AppDevice.isOPen(mContext)) {
                val intent = Intent(mContext, com.prividor.schoolrunning.ui.RunningTActivity::class.java)
                intent.putExtra("homeWorkTask", homeWorkNameTask)
                startActivity(intent)
            } else {
                DialogHelper.getConfirmDialog(activity, "温馨提示","为了定位更加精确，请打开GPS","确定", "取消", false,
                    DialogInterface.OnClickListener { dialog, which ->
                        AppDevice.openGPS(mContext)

                    },DialogInterface.OnClickListener { dialog, which ->

                    }).show()
            }
        }

    }

    /**
     * Same flow as toRunningActivity, but it targets the seat-work screen and adds a distance
     * goal.
     */
    internal fun toRunningSeatWorkActivity(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                PermissionHelper.requestRECOGNITION(activity as AppCompatActivity){
                    if (AppDevice.isOPen(mContext)) {
                        val intent = Intent(mContext, RunningSeatWorkActivity::class.java)
                        intent.putExtra("homeWorkTask", homeWorkNameTask)
                        // goalType 1 with goalValue taken from taskDistance divided by 1000, so a
                        // taskDistance of 3000 sends 3. taskDistance must be non-null or the !!
                        // throws.
                        intent.putExtra("goalType", 1)
                        homeWorkNameTask?.run {
                            intent.putExtra("goalValue", homeWorkNameTask?.taskDistance!! / 1000)
                        }
                        startActivity(intent)
                    } else {
                        DialogHelper.getConfirmDialog(activity, "温馨提示","为了定位更加精确，请打开GPS","确定", "取消", false,
                            DialogInterface.OnClickListener { dialog, which ->
                                AppDevice.openGPS(mContext)

                            },DialogInterface.OnClickListener{dialog, which ->
                            }).show()
                    }
                }

        }else{
            if (AppDevice.isOPen(mContext)) {
                val intent = Intent(mContext, RunningSeatWorkActivity::class.java)  //课堂跑步界面
                intent.putExtra("homeWorkTask", homeWorkNameTask)
                intent.putExtra("goalType", 1)

                homeWorkNameTask?.run {
                    intent.putExtra("goalValue", homeWorkNameTask?.taskDistance!! / 1000)
                }
                startActivity(intent)
            } else {
                DialogHelper.getConfirmDialog(activity, "温馨提示","为了定位更加精确，请打开GPS","确定", "取消", false,
                    DialogInterface.OnClickListener { dialog, which ->
                        AppDevice.openGPS(mContext)

                    },DialogInterface.OnClickListener { dialog, which ->

                    }).show()
            }
        }

    }

    /**
     * Called when the run type changes so the labels do not keep showing the discarded task.
     */
    private fun clearText() {
        binding.tvHomeWorkName.setText("")
        binding.tvCompleteType.setText("")
    }

    /**
     * curItem must be a valid index into taskList or get throws. The name comes from classworkName
     * for seat work and from taskname otherwise. Status 0, 1 and 2 map to the three labels; any
     * other value, including null, leaves the previous status text.
     */
    private fun showTaskData(curItem: Int) {
        homeWorkNameTask = taskList.get(curItem)
        if (mCurTypeItem!!.id == "0"){  //课堂训练
            binding.tvHomeWorkName.setText(homeWorkNameTask?.classworkName)
        }else{                          //课外项目
            binding.tvHomeWorkName.setText(homeWorkNameTask?.taskname)
        }
        val taskStatus = homeWorkNameTask?.taskStatus
        if (taskStatus == 0) {
            binding.tvCompleteType.setText("未完成")
        } else if (taskStatus == 1) {
            binding.tvCompleteType.setText("进行中")
        } else if (taskStatus == 2) {
            binding.tvCompleteType.setText("已完成")
        }
    }

   //获取课外项目数据
    private  fun getHomeWorkTaskList(){
        // No-op without a type, since runType is parsed from its id.
        if (mCurTypeItem==null){
            return
        }
        //显示加载框
        showLoadingDlg()

        val form = RequestTaskForm()
        form.studentId=SPUtil.getBindingId()
        // toInt on id "1" or "2" gives the runType; for 2, recordCount is also sent as 0.
        form.runType=mCurTypeItem!!.id.toInt()
        if (form.runType==2) form.recordCount = 0
        this@RunningFragment.homeWorkService
            .selectStudentTaskListV2(APP.getRunTagApi(),form).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({result->
                //隐藏加载框
                hideLoadingDlg()
                // The loading dialog is hidden before any branch, so it closes on every response;
                // the error handler hides it as well.
                if (result.code==0){
                    if (result.data != null) {
                        val list = result.data

                        // The list is replaced only on code 0 with non-null data. With null data the
                        // previous list is still shown or matched below.
                        taskList.clear()
                        taskList.addAll(list)
                    }
                } else {
                    APP.showToast(result.msg)
                    // A nonzero code stops here: no chooser and no reselection.
                    return@subscribe
                }
                // On a back refresh each entry whose homeworkId equals the current one is shown in
                // turn, so with duplicates the last match ends up selected.
                if (isBackRefresh) {
                    for (temp in taskList) {
                        if (temp.homeworkId == homeWorkNameTask?.homeworkId) {
                            showTaskData(taskList.indexOf(temp))

                        }
                    }
                } else {
                    showHomeWorkDialog()
                }
            }, {throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                hideLoadingDlg()
                APP.showToast("请求失败!")
            })
    }

  //获取课堂训练数据
  private  fun getSeatWorkTaskList(){
        if (mCurTypeItem==null){
            return
        }
        //显示加载框
        showLoadingDlg()
      // Same flow as getHomeWorkTaskList, but the request body is an empty Any and the list comes
      // from checkPage, so no student id or run type is sent from here.
      this@RunningFragment.seatWorkService
          .checkPage(APP.getRunTagApi(),Any()).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({result->
              //隐藏加载框
              hideLoadingDlg()
              if (result.code==0){
                  if (result.data != null) {
                      val list = result.data

                      taskList.clear()
                      taskList.addAll(list)
                  }
              } else {
                  APP.showToast(result.msg)
                  return@subscribe
              }
              if (isBackRefresh) {
                  for (temp in taskList) {
                      if (temp.homeworkId == homeWorkNameTask?.homeworkId) {
                          showTaskData(taskList.indexOf(temp))

                      }
                  }
              } else {
                  showHomeWorkDialog()
              }
          }, {throwable ->
              Log.e(TAG, "throwable:" + throwable.message)
              hideLoadingDlg()
              APP.showToast("请求失败!")
          })

    }

    /**
     * Loads the totals immediately when the root view is already laid out taller than 100 px;
     * otherwise it waits for the next global layout pass.
     */
    override fun lazyLoad() {
        if (binding.rootView.height > 100 && firstShow){
            firstShow = false
            rankingList()
        }else{
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object  : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // Removed on its first call so it fires once; firstShow still prevents a
                    // second load if the immediate branch already ran.
                    binding.rootView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    if (firstShow){
                        firstShow = false
                        rankingList()
                    }
                }

            })
        }
     }

    /**
     * Finds the position of the current selection to preselect it: by classworkId for seat work,
     * by homeworkId otherwise. It stays -1 when nothing is selected or the task is absent, and the
     * last matching entry wins.
     */
    private fun showHomeWorkDialog(){
       var cueTaskId=-1
         for (temp in taskList) {
            if (mCurTypeItem!!.id == "0"){//课堂训练
                if (temp.classworkId == homeWorkNameTask?.classworkId) {
                    cueTaskId = taskList.indexOf(temp)
                }
            }else{
                if (temp.homeworkId == homeWorkNameTask?.homeworkId) {
                    cueTaskId = taskList.indexOf(temp)
                }
            }
         }
        activity?.run {
            val mTaskDlgFragment=ChooseTaskDialog.newInstance("请选择项目",cueTaskId,taskList)
            // A pick goes through showTaskData, which sets homeWorkNameTask and the labels.
            mTaskDlgFragment.setOnTimeChooseListener { index ->
                showTaskData(index)
            }
            mTaskDlgFragment.show(supportFragmentManager, "__ChooseHomeWorkName")
        }
        }

    /**
     * Fetches the student's totals and shows the run count and distance. The swipe indicator is
     * stopped on success, on a nonzero code and on error.
     */
    private   fun rankingList(){
        //跑步里程
        val calendarStart = Calendar.getInstance()
        val calendarEnd = Calendar.getInstance()
        val calendarNow = Calendar.getInstance()
        // The indexed assignment calls Calendar.set(year, month, date), giving January 1 of this
        // year and of next year with the current time of day kept.
        calendarStart[calendarNow[Calendar.YEAR], Calendar.JANUARY] = 1
        calendarEnd[calendarNow[Calendar.YEAR] + 1, Calendar.JANUARY] = 1
        val timeStart: String = TimeUtils.getTime(calendarStart.time)
        val timeEnd: String = TimeUtils.getTime(calendarEnd.time)
        val timeNow: String = TimeUtils.getTime(calendarNow.time)
        val form = RunStatisticsForm()
        // The request sends queryType 0, an empty timeStart and the current time as timeEnd.
        form.queryType=0
        form.studentId =SPUtil.getBindingId()
        form.timeStart= ""
        form.timeEnd=timeNow
        this@RunningFragment.runningRecordService.statisticsStudent(APP.getRunTagApi(),form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({result->
                if (result.code == 0) {
                    val data = result.data
                    // With null data, toString on the null Int? yields the text "null" for the
                    // count, while the distance text is set to null. Otherwise playDistanceTotal
                    // is converted to Long and formatted by StringUtil.meterToKilometre.
                    binding.tvAllRunCount.setText(data?.numberTotal.toString()) //已跑步次数
                    binding.tvAllComplete.setText(if (data != null) StringUtil.meterToKilometre(data.playDistanceTotal.toLong()) else null)//已跑总里程

                } else {
                    APP.showToast(result.msg)
                }
                binding.swipe.setRefreshing(false)
            }, { throwable ->
                Log.e("csTest", "throwable:" + throwable.message)
                APP.showToast("请求失败!")
                binding.swipe.setRefreshing(false)
            })



    }

    /**
     * Pull-to-refresh reloads only the totals; the task list and the selection stay as they are.
     */
    override fun onRefresh() {
        rankingList()
    }

    /**
     * 接收事件处理传递过来的参数
     *
     * @param event the event
     */
    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)

        when (event?.eventCode) {
            //多任务刷新消息处理
            Constants.EVENT_RUNNING_FINISH -> {
                // Set before the reload so the response reselects the current task instead of
                // opening the chooser. The list of the current run type is requested.
                isBackRefresh = true
                // With no type chosen, both loaders return early, so only the totals refresh.
                if (mCurTypeItem?.id == "0") {
                    getSeatWorkTaskList()
                } else {
                    getHomeWorkTaskList()
                }
                rankingList()
            }
        }
    }
}
