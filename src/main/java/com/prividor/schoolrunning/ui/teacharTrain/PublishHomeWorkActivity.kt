/*
 * Builds the screen where a teacher publishes a running task or competition, or edits the time
 * window of one that already exists. In create mode, the teacher picks a school, college, major
 * and class from lists loaded one level at a time, or picks students one by one. The form also
 * takes a task mode, a task type with its own visible fields, and speed, distance, time, date and
 * daily-limit values. The publish button validates these fields, copies them into one
 * `PublishTask` and sends it through `HomeWorkService`. In edit mode, almost every control is
 * locked and only the time-limit switch and its start and end times are sent back.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ClassesInfo
import com.prividor.schoolrunning.bean.CollegeInfo
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.bean.MajorInfo
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RunningArea
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.databinding.ActivityPublishHomeWorkBinding
import com.prividor.schoolrunning.dialog.ChooseClassesDialog
import com.prividor.schoolrunning.dialog.ChooseCollegeDialog
import com.prividor.schoolrunning.dialog.ChooseMajorDialog
import com.prividor.schoolrunning.dialog.ChooseSchoolDialog
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.dialog.ChooseTimeDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.ChooseStudentAdapter
import com.prividor.schoolrunning.ui.runningArea.RunningAreaActivity
import com.prividor.schoolrunning.ui.video.StudentSelectListActivity
import com.prividor.schoolrunning.utils.CountTextWatcher
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SingleClickUtil
import com.prividor.schoolrunning.utils.TextWatchCallBack
import com.prividor.schoolrunning.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Handles every picker row's clicks through the single `onClick`, keyed on the view id. The
 * selection state in the fields below is shared between the dialogs, the activity results and the
 * two submit paths.
 */
class PublishHomeWorkActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPublishHomeWorkBinding
    /**
     * Read from the `runType` extra and sent unchanged as the task's `runType`; here it only picks
     * the screen title, where 1 gets the task title and every other value gets the competition
     * title.
     */
    private var mRunType: Int = 0
    /**
     * Cache the options for each picker level. Each loader clears and refills its list only when
     * the server answers with code 0, so a failed or non-zero reply leaves the earlier options in
     * place.
     */
    private val schoolList: MutableList<SchoolInfo> = ArrayList()
    private val collegeList: MutableList<CollegeInfo> = ArrayList()
    private val majorList: MutableList<MajorInfo> = ArrayList()
    private val gradeClassList: MutableList<ClassesInfo> = ArrayList()
    private val checkMethodList: MutableList<ItemChoose> = ArrayList()
    /**
     * Both services are built when the activity object is created, against the base URL stored for
     * the run module, before `onCreate` runs.
     */
    private var commonService: CommonService = ServiceFactory.newService(CommonService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    private var homeWorkService: HomeWorkService = ServiceFactory.newService(HomeWorkService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Current choice at each level of the school → college → major → class chain; choosing a
     * different item at one level clears every level below it.
     */
    private var mCurSchoolItem: SchoolInfo? = null
    private var mCurCollegeItem: CollegeInfo? = null
    private var mCurMajorItem: MajorInfo? = null
    private var mCurGradeClassItem: ClassesInfo? = null
    /**
     * Set only from the area-picker result; it supplies the area id and the `;`-separated check-in
     * point list used to bound the dot counts.
     */
    private var mRunningArea: RunningArea? = null
    /**
     * Stays null until the teacher picks from `checkMethodList`, and a check-in run cannot be
     * published while it is null.
     */
    private var mCheckMethodItem: ItemChoose? = null
    /**
     * Built at the end of `initView`, so the finish-time row must not be clicked before that.
     */
    private lateinit var pvTime: TimePickerView

    /**
     * 1 means the `homeWork` extra is being edited; any other value, including the default 0,
     * means a new task.
     */
    private var mEditState: Int = 0//是否为编辑状态
    /**
     * The task being edited, read from the intent only in edit mode; `updateTimeLimit` changes it
     * in place and sends it back.
     */
    private var homeWork: PublishTask?=null

    /**
     * Two options whose ids are compared as strings: "1" targets the school/college/major/class
     * chain, "2" targets the hand-picked `studentList`.
     */
    private var selectTypeList = ArrayList<ItemChoose>()
    private var studentList = ArrayList<StudentInfo>()
    /**
     * Shows `studentList`; rows removed through its delete callback change what the adapter shows.
     */
    private var chooseStudentAdapter = ChooseStudentAdapter()
    private val taskModeList = ArrayList<ItemChoose>()
    private var mCurSelectTypeItem: ItemChoose? = null
    private var mCurTaskModeItem: ItemChoose? = null
    /**
     * New-task payload filled with fixed values in `initData` and completed field by field in
     * `publishHomeWork`. The same instance is reused if publishing is tried again.
     */
    private lateinit var publishHomeworkTask: PublishTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishHomeWorkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // `initData` must run first, because `initView` reads `mRunType`, `mEditState` and
        // `homeWork`. `initListener` runs last, so the radio buttons that `initView` checks in
        // edit mode do not fire the visibility listeners; `initView` sets those visibilities
        // itself.
        initData()
        initView()
        initListener()
    }

    /**
     * Sets up the title, default choices, the student list and click routing. In edit mode it then
     * locks and fills the form from `homeWork`, and it finishes by building the date picker.
     */
    private fun initView() {
        if (mRunType == 1) {
            binding.nvTitle.setTitle("发布任务", resources.getColor(R.color.white))
        } else {
            binding.nvTitle.setTitle("发布竞赛", resources.getColor(R.color.white))
        }
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        //默认学校
        if (!TextUtils.isEmpty(SPUtil.getSchoolName())) {
            binding.tvSchool.text = SPUtil.getSchoolName()
            var schoolInfo = SchoolInfo().apply {
                id = SPUtil.getSchoolId()!!
            }
            mCurSchoolItem = schoolInfo
        }

        // `clear()` returns `Unit`, so `apply` here only groups the adds; the list ends with
        // exactly the three modes, with ids "1" to "3".
        taskModeList.clear().apply {
            taskModeList.add(ItemChoose("按距离", "1"))
            taskModeList.add(ItemChoose("按时间", "2"))
            taskModeList.add(ItemChoose("按次数", "3"))
        }
        //默认选中按距离
        mCurTaskModeItem=taskModeList[0]
        // Index 0 is the distance mode, so a new task defaults to mode id "1".
        binding.tvTaskMode.text=mCurTaskModeItem!!.name
        selectTypeList.clear().apply {
            selectTypeList.add(ItemChoose("默认", "1"))
            selectTypeList.add(ItemChoose("指定", "2"))
        }
        // The default selection type is id "1", so `updateSelectUI` starts with the
        // college/major/class rows shown and the student picker hidden.
        mCurSelectTypeItem = selectTypeList[0]
        updateSelectUI()
        // The adapter is given the same `studentList` that the student-picker result appends to.
        chooseStudentAdapter.setNewData(studentList)
        chooseStudentAdapter.setOnDeleteClickListener(object :
            ChooseStudentAdapter.OnDeleteClickLister {
            override fun onDeleteClick(view: View, position: Int, data: StudentInfo) {
                chooseStudentAdapter.remove(position)
                chooseStudentAdapter.notifyDataSetChanged()
            }
        })
        // A vertical linear list of the chosen students.
        binding.rvSelectStudent.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.rvSelectStudent.itemAnimator = DefaultItemAnimator()
        binding.rvSelectStudent.adapter = chooseStudentAdapter

        // Every row routes to `onClick`, including rows that are disabled below in edit mode.
        binding.apply {
            llSchool.setOnClickListener(this@PublishHomeWorkActivity)
            llCollege.setOnClickListener(this@PublishHomeWorkActivity)
            llMajor.setOnClickListener(this@PublishHomeWorkActivity)
            llGradeClass.setOnClickListener(this@PublishHomeWorkActivity)
            llRunningArea.setOnClickListener(this@PublishHomeWorkActivity)
            llFinishTime.setOnClickListener(this@PublishHomeWorkActivity)
            tvPublish.setOnClickListener(this@PublishHomeWorkActivity)
            llRunCheckMethod.setOnClickListener(this@PublishHomeWorkActivity)
            llStartTime.setOnClickListener(this@PublishHomeWorkActivity)
            llEndTime.setOnClickListener(this@PublishHomeWorkActivity)
            llSelectType.setOnClickListener(this@PublishHomeWorkActivity)
            tvSelectStudent.setOnClickListener(this@PublishHomeWorkActivity)
            llTaskMode.setOnClickListener(this@PublishHomeWorkActivity)

        }
        //编辑模式下禁用除限时外的控件
        if (mEditState == 1) {
            binding.apply {
                etHomeWorkName.isEnabled = false;
                llSchool.setEnabled(false)
                llCollege.setEnabled(false)
                llMajor.setEnabled(false)
                llGradeClass.setEnabled(false)
                rbRunningTrain.setEnabled(false)
                rbRunningSign.setEnabled(false)
                llTaskMode.setEnabled(false)
                etMaxTargetDistance.setEnabled(false)
                etMinTargetDistance.setEnabled(false)
                etMaxTargetTime.setEnabled(false)
                etMinTargetTime.setEnabled(false)
                etTargetMaxSpeed.setEnabled(false)
                etTargetMinSpeed.setEnabled(false)
                llRunningArea.setEnabled(false)
                rbRunOrder.setEnabled(false)
                rbRunDisorder.setEnabled(false)
                llRunCheckMethod.setEnabled(false)
                llFinishTime.setEnabled(false)
                llSelectType.setEnabled(false)
                llTaskMode.setEnabled(false)
                llDailyLimitCount.setEnabled(false)
                llRandomDotEdit.setEnabled(false)
                etRandomDot.setEnabled(false)
                etMustDot.setEnabled(false)




                // Greys out the labels of the locked rows so that they read as read-only.
                tvSchool.setTextColor(resources.getColor(R.color.grey))
                tvCollege.setTextColor(resources.getColor(R.color.grey))
                tvMajor.setTextColor(resources.getColor(R.color.grey))
                tvGradeClass.setTextColor(resources.getColor(R.color.grey))
                tvRunningArea.setTextColor(resources.getColor(R.color.grey))
                tvCheckInMethod.setTextColor(resources.getColor(R.color.grey))
                tvAveSpeed.setTextColor(resources.getColor(R.color.grey))
                tvFinishTime.setTextColor(resources.getColor(R.color.grey))
                tvSelectType.setTextColor(resources.getColor(R.color.grey))
                tvTaskMode.setTextColor(resources.getColor(R.color.grey))
            }
            // Nothing is filled when the edit extra is missing, so the form keeps its create-mode
            // defaults.
            if (homeWork != null) {
                binding.etHomeWorkName.setText(homeWork!!.taskname)
                binding.tvSchool.text = homeWork!!.schoolName
                binding.tvCollege.text = homeWork!!.collegeName
                binding.tvMajor.text = homeWork!!.majorName
                binding.tvGradeClass.text = homeWork!!.classesName
                // The saved `selectType` string is matched against the option ids; when nothing
                // matches, the default from `initView` stays selected.
                for (item in selectTypeList) {
                    if (item.id == homeWork!!.selectType) {
                        mCurSelectTypeItem = item
                    }
                }
                binding.tvSelectType.text = mCurSelectTypeItem!!.name
                // Option ids are strings while `taskMode` is compared as an integer, so
                // "3".toInt() matches a saved mode of 3.
                for (item in taskModeList) {
                    if (item.id.toInt() == homeWork!!.taskMode) {
                        mCurTaskModeItem = item
                    }
                }
                binding.tvTaskMode.text = mCurTaskModeItem!!.name
                // `gamesType` 1 is shown as training, with time targets and no area or check-in
                // rows. Any other value is shown as a check-in run, with area, order, method and
                // dot rows. This mirrors the visibility switch in `initListener`.
                if (homeWork?.gamesType == 1) {
                    binding.viewRunningArea.visibility = View.GONE
                    binding.llRunningArea.visibility = View.GONE
                    binding.viewRunningCheckInType.visibility = View.GONE
                    binding.llRunCheckType.visibility = View.GONE
                    binding.viewRunningCheckMethod.visibility = View.GONE
                    binding.llRunCheckMethod.visibility = View.GONE
                    binding.viewMaxTargetTime.visibility = View.VISIBLE
                    binding.llMaxTargetTime.visibility = View.VISIBLE
                    binding.viewMinTargetTime.visibility = View.VISIBLE
                    binding.llMinTargetTime.visibility = View.VISIBLE
                    binding.viewRandomDotEdit.visibility = View.GONE
                    binding.llRandomDotEdit.visibility = View.GONE
                    binding.viewMustDotEdit.visibility = View.GONE
                    binding.llMustDotEdit.visibility = View.GONE

                    binding.rbRunningTrain.isChecked = true
                    binding.etMaxTargetTime.setText(homeWork!!.taskTimeMax.toString())
                    binding.etMinTargetTime.setText(homeWork!!.taskTime.toString())
                    binding.tvAveSpeed.text = homeWork!!.aveSpeed.toString()
                } else {

                    binding.viewRunningArea.visibility = View.VISIBLE
                    binding.llRunningArea.visibility = View.VISIBLE
                    binding.viewRunningCheckInType.visibility = View.VISIBLE
                    binding.llRunCheckType.visibility = View.VISIBLE
                    binding.viewRunningCheckMethod.visibility = View.VISIBLE
                    binding.llRunCheckMethod.visibility = View.VISIBLE
                    binding.viewMaxTargetTime.visibility = View.GONE
                    binding.llMaxTargetTime.visibility = View.GONE
                    binding.viewMinTargetTime.visibility = View.GONE
                    binding.llMinTargetTime.visibility = View.GONE
                    binding.viewRandomDotEdit.visibility = View.VISIBLE
                    binding.llRandomDotEdit.visibility = View.VISIBLE
                    binding.viewMustDotEdit.visibility = View.VISIBLE
                    binding.llMustDotEdit.visibility = View.VISIBLE
                    binding.rbRunningSign.isChecked=true
                    binding.tvRunningArea.text=homeWork!!.runningAreaName
                    // A saved `checkInType` of 1 checks the ordered button, and every other value
                    // checks the unordered one. This matches how `publishHomeWork` writes 1 or 2.
                    if (homeWork!!.checkInType==1){
                        binding.rbRunOrder.isChecked=true
                    }else{
                        binding.rbRunDisorder.isChecked=true
                    }
                    binding.tvCheckInMethod.text=homeWork!!.checkInMethodStr
                }

                // Optional numbers that are null are shown as placeholder text rather than a
                // blank. The fields are disabled in edit mode, so the text is only displayed.
                if (homeWork?.taskDistanceMax == null) {
                    binding.etMaxTargetDistance.setText("暂无")
                } else {
                    binding.etMaxTargetDistance.setText(homeWork!!.taskDistanceMax.toString())
                }
                binding.etMinTargetDistance.setText(homeWork!!.taskDistance.toString())
                binding.etTargetMaxSpeed.setText(homeWork!!.maxSpeed.toString())
                binding.etTargetMinSpeed.setText(homeWork!!.minSpeed.toString())
                binding.tvFinishTime.text = homeWork!!.taskLastfinishTime
                // A null daily limit falls back to the empty string, so the field shows blank
                // instead of "null".
                binding.etDailyLimitCount.setText((homeWork!!.dailyMaximumFrequency ?: "").toString())

                // The random and required dot counts use the same null-to-placeholder rule as the
                // maximum distance.
                if (homeWork!!.randomDotNumber == null) {
                    binding.etRandomDot.setText("暂无")
                } else {
                    binding.etRandomDot.setText(homeWork!!.randomDotNumber.toString())
                }
                if (homeWork!!.checkInDotNumber == null) {
                    binding.etMustDot.setText("暂无")
                } else {
                    binding.etMustDot.setText(homeWork!!.checkInDotNumber.toString())
                }
                // A `timeLimit` of 1 shows the window row with the saved start and end text; any
                // other value, including null, shows the switch as off.
                if (homeWork!!.timeLimit?.toInt() == 1) {
                    binding.viewTimeChoose.visibility=View.VISIBLE
                    binding.llTimeChoose.visibility=View.VISIBLE
                    binding.rbHomeWorkLimitStateOn.isChecked=true
                    binding.tvStartTime.text=homeWork!!.timeLimitStart
                    binding.tvEndTime.text=homeWork!!.timeLimitEnd

                } else {
                    binding.rbHomeWorkLimitStateOff.isChecked=true
                    binding.viewTimeChoose.visibility=View.GONE
                    binding.llTimeChoose.visibility=View.GONE
                }

            }
        }

        // Runs in both modes, and must run before any click can reach `pvTime.show`.
        initTimePicker()
    }

    /**
     * Reads the launch extras and prepares the fixed parts of the publish payload and the check-in
     * method options.
     */
    private fun initData() {
        mRunType = intent.getIntExtra("runType", 0)
        mEditState = intent.getIntExtra("editState", 0)
        // The `homeWork` parcel is read only in edit mode; otherwise it stays null.
        if (mEditState == 1) {
            homeWork = intent.getParcelableExtra<PublishTask>("homeWork");
        }
        // These fixed values are set once, and the teacher id comes from the stored binding id;
        // `publishHomeWork` fills in everything else.
        publishHomeworkTask = PublishTask().apply {

            playHandler = 1
            playModer = 1
            playType = 2
            taskArea = 0
            teacherId = SPUtil.getBindingId()
        }

        // The method ids are "1", "2" and "4", and "3" is not used. The chosen id is sent as
        // `checkInMethod` after `toInt()`.
        checkMethodList.clear().apply {
            checkMethodList.add(
                ItemChoose(
                    resources.getString(R.string.run_checkIn_method_take_photo),
                    "1"
                )
            )
            checkMethodList.add(
                ItemChoose(
                    resources.getString(R.string.run_checkIn_method_answer_question),
                    "2"
                )
            )
            checkMethodList.add(
                ItemChoose(
                    resources.getString(R.string.run_checkIn_method_scan_qrcode),
                    "4"
                )
            )
        }
    }

    /**
     * 初始化完成时间选择器
     */
    private fun initTimePicker() {
        // The selectable range starts at the current moment and ends ten years ahead.
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // `Calendar.set(year, month, date)` sets month 0 (January) and day 1. If the current year
        // is Y, the picker allows dates up to 1 January of Y+10.
        end[Calendar.getInstance()[Calendar.YEAR] + 10, 0] = 1

        //时间选择器
        pvTime = TimePickerBuilder(this) { date: Date?, view: View? ->
            binding.tvFinishTime.text = TimeUtils.getTime(
                date
            )
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(start, end)
            .isDialog(true).build()
        // The picker is built as a dialog that shows only year, month and day. A picked date is
        // written to the finish-time label through `TimeUtils.getTime`, which is where
        // `publishHomeWork` reads it.
        val dialog = pvTime.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime.dialogContainerLayout.layoutParams = params
        // The container fills the width and is pinned to the bottom, with the library's slide
        // animation, so the picker rises from the bottom edge.
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        }
    }

    /**
     * Registers listeners for fields whose visibility or input depends on other controls.
     */
    private fun initListener() {
        // Checking training shows the min/max time rows and hides the area, check-in type, method
        // and dot rows; checking the sign run does the reverse. `publishHomeWork` reads whichever
        // fields match the checked button.
        binding.run {
            rgHomeWorkType.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.rb_running_train) {
                    viewRunningArea.visibility = View.GONE
                    llRunningArea.visibility = View.GONE
                    viewRunningCheckInType.visibility = View.GONE
                    llRunCheckType.visibility = View.GONE
                    viewRunningCheckMethod.visibility = View.GONE
                    llRunCheckMethod.visibility = View.GONE
                    viewMaxTargetTime.visibility = View.VISIBLE
                    llMaxTargetTime.visibility = View.VISIBLE
                    viewMinTargetTime.visibility = View.VISIBLE
                    llMinTargetTime.visibility = View.VISIBLE
                    viewRandomDotEdit.visibility = View.GONE
                    llRandomDotEdit.visibility = View.GONE
                    viewMustDotEdit.visibility = View.GONE
                    llMustDotEdit.visibility = View.GONE
                } else if (checkedId == R.id.rb_running_sign) {
                    viewRunningArea.visibility = View.VISIBLE
                    llRunningArea.visibility = View.VISIBLE
                    viewRunningCheckInType.visibility = View.VISIBLE
                    llRunCheckType.visibility = View.VISIBLE
                    viewRunningCheckMethod.visibility = View.VISIBLE
                    llRunCheckMethod.visibility = View.VISIBLE
                    viewMaxTargetTime.visibility = View.GONE
                    llMaxTargetTime.visibility = View.GONE
                    viewMinTargetTime.visibility = View.GONE
                    llMinTargetTime.visibility = View.GONE
                    viewRandomDotEdit.visibility = View.VISIBLE
                    llRandomDotEdit.visibility = View.VISIBLE
                    viewMustDotEdit.visibility = View.VISIBLE
                    llMustDotEdit.visibility = View.VISIBLE
                }
            }
            etMaxTargetDistance.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            etMinTargetDistance.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            etMaxTargetTime.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            etMinTargetTime.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Both speed fields get the same `CountTextWatcher` setup with arguments 5 and 2 and
            // an empty callback.
            etTargetMaxSpeed.addTextChangedListener(
                CountTextWatcher(
                    etTargetMaxSpeed,
                    TextWatchCallBack { },
                    5,
                    2
                )
            )
            etTargetMinSpeed.addTextChangedListener(
                CountTextWatcher(
                    etTargetMinSpeed,
                    TextWatchCallBack { },
                    5,
                    2
                )
            )

            // The start/end row is visible only while the switch is on; both submit paths read the
            // labels and require them only when it is on.
            rgHomeWorkLimitState.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.rb_home_work_limit_state_off) {
                    viewTimeChoose.visibility = View.GONE
                    llTimeChoose.visibility = View.GONE
                } else if (checkedId == R.id.rb_home_work_limit_state_on) {
                    viewTimeChoose.visibility = View.VISIBLE
                    llTimeChoose.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hour and minute of the allowed window, starting at 00:00 to 23:00. The start and end dialogs
     * compare against these fields, not against the labels. In edit mode the labels show the saved
     * times, but these fields keep their defaults until a dialog changes them.
     */
    var startH = 0
    var startM = 0
    var endH = 23
    var endM = 0

    /**
     * Pads the time to two digits with two spaces on each side; for example, 7 and 5 give "  07:05
     * ". `publishHomeWork` trims the spaces back off before sending.
     */
    @SuppressLint("DefaultLocale")
    private fun getStartTimeStr(hour: Int, minute: Int): String {
        return String.format("  %02d:%02d  ", hour, minute)
    }

    /**
     * Toggles between the two targeting layouts for the current selection type and shows that
     * type's name.
     */
    private fun updateSelectUI() {
        binding.tvSelectType.text = mCurSelectTypeItem!!.name
        // For id "1", the college, major and class rows and their dividers are shown and the
        // student picker is hidden. For any other id, the reverse happens.
        if (mCurSelectTypeItem!!.id == "1") {
            //默认
            binding.llCollege.visibility = View.VISIBLE
            binding.viewCollege.visibility = View.VISIBLE
            binding.llMajor.visibility = View.VISIBLE
            binding.viewMajor.visibility = View.VISIBLE
            binding.llGradeClass.visibility = View.VISIBLE
            binding.viewGradeClass.visibility = View.VISIBLE
            binding.llSelectStudent.visibility = View.GONE
        } else {
            binding.llCollege.visibility = View.GONE
            binding.viewCollege.visibility = View.GONE
            binding.llMajor.visibility = View.GONE
            binding.viewMajor.visibility = View.GONE
            binding.llGradeClass.visibility = View.GONE
            binding.viewGradeClass.visibility = View.GONE
            binding.llSelectStudent.visibility = View.VISIBLE
        }
    }

    /**
     * Routes every row click to its picker, loader, screen or submit action, based on the clicked
     * view's id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_select_type -> {
                //选择类型
                ChooseSingleDialog.newInstance(
                    "请选择类型",
                    selectTypeList.indexOf(mCurSelectTypeItem),
                    selectTypeList
                ).setOnTimeChooseListener { item ->
                    selectTypeList[item].let {
                        // The layout is refreshed even when the same option is picked again.
                        if (mCurSelectTypeItem != it) mCurSelectTypeItem = it
                        updateSelectUI()
                    }
                }.show(supportFragmentManager, "__ChooseSelectType")
            }
            // The current choices are passed in under the same key the result is read back from.
            // Returned students are appended in `onActivityResult`.
            R.id.tv_select_student -> run {
                //选择学生
                val intent = Intent(this, StudentSelectListActivity::class.java)
                val bundle=Bundle()
                Log.e(TAG,studentList.size.toString())
                bundle.putParcelableArrayList("chooseStudentList", studentList)
                intent.putExtras(bundle)
                startActivityForResult(intent, Constants.CHOOSE_STUDENT_REQUEST_CODE)
            }
            R.id.ll_school -> run {
                getSchoolList()
            }
            // College, major and class all need a current school, because their loaders
            // dereference `mCurSchoolItem`. College and major can stay null and are then sent as
            // null filters.
            R.id.ll_college -> run {
                if (mCurSchoolItem == null) {
                    APP.showToast("请先选学校")
                } else
                    getCollegeList()
            }
            R.id.ll_major -> run {
                if (mCurSchoolItem == null) {
                    APP.showToast("请先选学校")
                } else
                    getMajorList()
            }
            R.id.ll_grade_class -> run {
                if (mCurSchoolItem == null) {
                    APP.showToast("请先选学校")
                } else
                    getGradeClassList()
            }
            // The area screen returns a `RunningArea` under the key "runningArea", which
            // `onActivityResult` reads.
            R.id.ll_running_area -> run {
                //跳转到地图选择区域
                val intent = Intent(this, RunningAreaActivity::class.java)
                startActivityForResult(intent, Constants.SELECT_RUNNING_AREA_REQUEST_CODE)
            }

            // The initial index is -1 until a method has been chosen, since `indexOf` on null
            // finds nothing.
            R.id.ll_run_check_method -> run {
                ChooseSingleDialog.newInstance(
                    getString(R.string.run_checkIn_method_hint),
                    checkMethodList.indexOf(mCheckMethodItem),
                    checkMethodList
                ).setOnTimeChooseListener { position ->
                    mCheckMethodItem = checkMethodList[position]
                    binding.tvCheckInMethod.text = mCheckMethodItem!!.name
                }.show(supportFragmentManager, "__ChooseCheckMethod")
            }
            // Shows the picker built in `initTimePicker`; the chosen date lands in the finish-time
            // label.
            R.id.ll_finish_time -> run {
                pvTime.show(v)
            }
            R.id.tv_publish -> run {
                // When `SingleClickUtil` returns false for this id, the tap is ignored, so a
                // repeated tap does not submit the form twice.
                if (!SingleClickUtil.clickAble(v.id)) {
                    return
                }
                //发布任务
                if (mEditState == 1) {
                    updateTimeLimit()
                } else {
                    publishHomeWork()
                }
            }
            // A start time is accepted only if it is strictly earlier than the current end, both
            // counted in minutes. For example, 08:30 gives 510 against 23:00, which gives 1380, so
            // it is accepted. 23:00 against 23:00 is rejected.
            R.id.ll_start_time -> run {
                ChooseTimeDialog().setTitle(getString(R.string.item_start_time)).setMinuteType(3)
                    .setCurTime(startH, startM).setOkStr(getString(R.string.common_str_ok))
                    .setCancelStr(getString(R.string.common_str_cancel))
                    .setOnTimeChooseListener { hourOfDay, minute ->
                        if (hourOfDay * 60 + minute < endH * 60 + endM) {
                            startH = hourOfDay
                            startM = minute
                            binding.tvStartTime.text = getStartTimeStr(hourOfDay, minute)
                        } else {
                            APP.showToast("起始时间不能大于结束时间")
                        }

                    }.show(supportFragmentManager, "__choose_start_time__")
            }
            // The same check applies the other way round: the end must be strictly later than the
            // stored start. With a start of 08:30, an end of 08:30 gives 510 < 510, which is
            // false, so it is rejected.
            R.id.ll_end_time -> {
                ChooseTimeDialog().setTitle(getString(R.string.item_end_time)).setMinuteType(3)
                    .setCurTime(endH, endM).setOkStr(getString(R.string.common_str_ok))
                    .setCancelStr(getString(R.string.common_str_cancel))
                    .setOnTimeChooseListener { hourOfDay, minute ->
                        if (startH * 60 + startM < hourOfDay * 60 + minute) {
                            endH = hourOfDay
                            endM = minute
                            binding.tvEndTime.text = getStartTimeStr(hourOfDay, minute)
                        } else {
                            APP.showToast("结束时间不能小于起始时间")
                        }

                    }.show(supportFragmentManager, "__choose_end_time__")
            }
            // The chosen mode is sent as an integer in `publishHomeWork`.
            R.id.ll_task_mode ->{
                //选择任务模式
                ChooseSingleDialog.newInstance(
                    "请选择任务模式",
                    taskModeList.indexOf(mCurTaskModeItem),
                    taskModeList
                ).setOnTimeChooseListener { item ->
                    taskModeList[item].let {
                        if (mCurTaskModeItem != it) mCurTaskModeItem = it
                        binding.tvTaskMode.text=mCurTaskModeItem!!.name
                    }
                }.show(supportFragmentManager, "__ChooseSelectTaskMode")
            }
        }
    }

    /**
     * The dialog opens at the index of the current school in the freshly loaded list.
     * `getSchoolList` swaps in the matching list entry first so that this lookup can succeed.
     */
    private fun showSchoolDialog() {
        ChooseSchoolDialog.newInstance(
                getString(R.string.hint_school), schoolList.indexOf(mCurSchoolItem),
                schoolList).setOnTimeChooseListener { position ->
            val newItem = schoolList[position]
            // Items are compared with `equals`. Picking a different school drops the college,
            // major and class choices, their cached lists and their labels, since they belong to
            // the old school.
            val isSame = mCurSchoolItem != null && mCurSchoolItem!!.equals(newItem)
            if (!isSame) {
                mCurSchoolItem = newItem
                collegeList.clear()
                mCurCollegeItem = null
                binding.tvCollege.text = ""
                majorList.clear()
                mCurMajorItem = null
                binding.tvMajor.text = ""
                gradeClassList.clear()
                mCurGradeClassItem = null
                binding.tvGradeClass.text = ""
            }
            // The label is refreshed even when the same school is picked again.
            binding.tvSchool.text = mCurSchoolItem!!.schoolName
        }.show(supportFragmentManager, "__ChooseSchool")
    }

    /**
     * Picking a different college clears only the levels below it, which are major and class.
     */
    private fun showCollegeDialog() {
        ChooseCollegeDialog.newInstance(
                getString(R.string.hint_college),
                collegeList.indexOf(mCurCollegeItem),
                collegeList).setOnTimeChooseListener { position ->
            val newItem = collegeList[position]
            val isSame = mCurCollegeItem != null && mCurCollegeItem!!.equals(newItem)
            if (!isSame) {
                mCurCollegeItem = newItem
                majorList.clear()
                mCurMajorItem = null
                binding.tvMajor.text = ""
                gradeClassList.clear()
                mCurGradeClassItem = null
                binding.tvGradeClass.text = ""
            }
            binding.tvCollege.text = mCurCollegeItem!!.collegeName
        }.show(supportFragmentManager, "__ChooseCollege")
    }

    /**
     * Picking a different major clears only the class choice. The class dialog below has no lower
     * level to reset.
     */
    private fun showMajorDialog() {
        ChooseMajorDialog.newInstance(
                getString(R.string.hint_major),
                majorList.indexOf(mCurMajorItem),
                majorList).setOnTimeChooseListener { position ->
            val newItem = majorList[position]
            val isSame = mCurMajorItem != null && mCurMajorItem!!.equals(newItem)
            if (!isSame) {
                mCurMajorItem = newItem
                gradeClassList.clear()
                mCurGradeClassItem = null
                binding.tvGradeClass.text = ""
            }
            binding.tvMajor.text = mCurMajorItem!!.majorName
        }.show(supportFragmentManager, "__ChooseMajor")
    }

    /**
     * Shows the loaded classes and stores the pick; no lower level depends on it.
     */
    private fun showClassDialog() {
        ChooseClassesDialog.newInstance(
                getString(R.string.hint_grade_class),
                gradeClassList.indexOf(mCurGradeClassItem),
                gradeClassList).setOnTimeChooseListener { position ->
            mCurGradeClassItem = gradeClassList[position]
            binding.tvGradeClass.text = mCurGradeClassItem!!.classesName
        }.show(supportFragmentManager, "__ChooseGradeClass")
    }

    /**
     * Receives results from the area screen and the student picker, keyed by the request codes
     * used when launching them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Constants.SELECT_RUNNING_AREA_REQUEST_CODE -> run {
                //选择区域后回调
                if (resultCode == RESULT_OK) {
                    // The area is replaced even if its point list is missing; in that case the
                    // label keeps its earlier text.
                    mRunningArea = data?.getParcelableExtra<RunningArea>("runningArea")
                    val checkInPotListStr=mRunningArea?.checkInPointList
                    // Points are counted by splitting on `;`. For example, "p1;p2;p3" gives 3 and
                    // shows the area name with 3. A non-null string always splits into at least
                    // one element, so the label updates whenever the list is present.
                    val checkInPointList=checkInPotListStr?.split(";")
                    if (checkInPointList!=null&&checkInPointList.isNotEmpty()){
                        binding.tvRunningArea.text =
                            "${mRunningArea?.runningAreaName} (打卡点数量：${checkInPointList.size})"
                    }
                }
            }
            // The returned students are appended to `studentList`, and the adapter is reset with
            // the same list.
            Constants.CHOOSE_STUDENT_REQUEST_CODE-> run {
                if (resultCode== RESULT_OK){
                    val selectStudentList= data?.extras?.getParcelableArrayList<StudentInfo>("chooseStudentList")!!
                    studentList.addAll(selectStudentList)
                    chooseStudentAdapter.setNewData(studentList)
                }
            }
        }

    }

    /**
     * Validates the create-mode form in a fixed order and stops at the first failure with a toast.
     * It then fills `publishHomeworkTask` and sends it. On a code 0 reply, the activity returns
     * `RESULT_OK` and closes.
     */
    private fun publishHomeWork() {
        //任务名称
        val homeWorkName = binding.etHomeWorkName.text.toString().trim { it <= ' ' }
        if (homeWorkName == "") {
            APP.showToast("计划名称不能为空")
            return
        }
        //学校
        if (mCurSchoolItem == null) {
            APP.showToast("学校不能为空")
            return
        }
        //学生
        var studentIdList=ArrayList<String>()
        // Students without an id are skipped. The id list is built every time, but it is only sent
        // when the selection type is "2".
        for (student in studentList) {
            student.id?.let { studentIdList.add(it) }
        }

        // The type button decides which block of checks applies: the sign run needs an area and a
        // method, while training needs time and distance targets.
        val runType = binding.rbRunningSign.isChecked
        val checkInType = binding.rbRunOrder.isChecked
        //跑区
        val runningAreaName = binding.tvRunningArea.text.toString()
        // `trim { it <= ' ' }` strips leading and trailing spaces and control characters. Every
        // text field is read here before the branch, so each one is available to the checks and to
        // the payload below.
        val maxTargetDistanceStr = binding.etMaxTargetDistance.text.toString().trim { it <= ' ' }
        val minTargetDistanceStr = binding.etMinTargetDistance.text.toString().trim { it <= ' ' }
        val maxTargetTimeStr = binding.etMaxTargetTime.text.toString().trim { it <= ' ' }
        val minTargetTimeStr = binding.etMinTargetTime.text.toString().trim { it <= ' ' }

        val randomDotStr = binding.etRandomDot.text.toString().trim { it <= ' ' }
        val mustDotStr = binding.etMustDot.text.toString().trim { it <= ' ' }
        // `runningAreaName` is tested by its label text; the label only becomes non-empty once an
        // area with a point list has been chosen.
        if (runType) {
            if (runningAreaName == "") {
                APP.showToast("打卡跑需选择跑区")
                return
            }
            if (mCheckMethodItem == null) {
                APP.showToast("打卡跑需选择打卡方式")
                return
            }
            if (!TextUtils.isEmpty(randomDotStr)) {
                // The random dot count may not exceed the area's total number of points. With
                // points "a;b;c", the total is 3, so 4 is rejected and 3 passes. With no area
                // list, the bound is 0.
                if (randomDotStr.toInt() > (mRunningArea?.checkInPointList?.split(";")?.size ?: 0)) {
                    APP.showToast("随机打卡点数量不能大于跑区总打卡点数量")
                    return
                }
                // When both counts are given, the required count may not exceed the random count.
                // For example, 2 required with 3 random passes, and 4 with 3 is rejected.
                if (!TextUtils.isEmpty(mustDotStr) && (mustDotStr.toInt()>randomDotStr.toInt())){
                    APP.showToast("必打卡点数量不能大于随机打卡点数量")
                    return
                }
            }
            // Checked even when the random count is blank: the required count alone must still fit
            // within the area's total points.
            if (!TextUtils.isEmpty(mustDotStr) && mustDotStr.toInt() > (mRunningArea?.checkInPointList?.split(";")?.size ?: 0)) {
                APP.showToast("必打卡点数量不能大于跑区总打卡点数量")
                return
            }
        } else {
            // Training needs a minimum distance and a minimum time. Both maximums are optional,
            // but when given they may not be below their minimums.
            if (TextUtils.isEmpty(minTargetDistanceStr) || TextUtils.isEmpty(minTargetTimeStr)) {
                APP.showToast("目标距离和时间不能为空")
                return
            }
            // Distance is parsed as a float and time as an integer, so "0.0" is rejected as zero,
            // the same as "0".
            if (minTargetDistanceStr.toFloat() == 0f || minTargetTimeStr.toInt() == 0) {
                APP.showToast("目标距离和时间不能为0")
                return
            }
            // For example, a maximum of 3 with a minimum of 5 is rejected, while an equal maximum
            // and minimum passes.
            if (!TextUtils.isEmpty(maxTargetDistanceStr) && maxTargetDistanceStr.toFloat() < minTargetDistanceStr.toFloat() ) {
                APP.showToast("最大目标距离小于最小目标距离")
                return
            }
            if (!TextUtils.isEmpty(maxTargetTimeStr) && maxTargetTimeStr.toInt() < minTargetTimeStr.toInt()) {
                APP.showToast("最大目标时间小于最小目标时间")
                return
            }
        }
        //最大速度
        val maxSpeedStr = binding.etTargetMaxSpeed.text.toString().trim { it <= ' ' }
        //最小速度
        val minSpeedStr = binding.etTargetMinSpeed.text.toString().trim { it <= ' ' }
        // Both speeds are required for either type, and the minimum may not exceed the maximum;
        // equal values pass.
        if (TextUtils.isEmpty(maxSpeedStr) || TextUtils.isEmpty(minSpeedStr)) {
            APP.showToast("最大速度和最小速度不能为空")
            return
        }

        if (minSpeedStr.toFloat() > maxSpeedStr.toFloat()) {
            APP.showToast("最大速度不能小于最小速度")
            return
        }

        //完成时间
        val finishTimeStr = binding.tvFinishTime.text.toString().trim { it <= ' ' }
        // The finish date comes from the picker label, so it stays empty until a date has been
        // picked.
        if (finishTimeStr == "") {
            APP.showToast("完成时间不能为空")
            return
        }

        //每日上限次数
        val dailyLimitCount = binding.etDailyLimitCount.text.toString().trim { it <= ' ' }
        // The daily limit is optional, but when given it must be at least 1.
        if (!TextUtils.isEmpty(dailyLimitCount) && dailyLimitCount.toInt() < 1) {
            APP.showToast("每日上限次数不能小于1")
            return
        }

        //限时开关
        val timeLimitState = binding.rbHomeWorkLimitStateOn.isChecked
        val startTime = binding.tvStartTime.text.toString().trim { it <= ' ' }
        val endTime = binding.tvEndTime.text.toString().trim { it <= ' ' }
        // The start and end labels are required only while the time-limit switch is on.
        if (timeLimitState && (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))) {
            APP.showToast("起始时间和结束不能为空")
            return
        }
        // The loading dialog is shown only after every check passes, and both the success and the
        // error handler hide it again.
        showLoadingDlg("发布中...")
        // For the sign run, ordered check-in maps to 1 and unordered to 2, `gamesType` becomes 2
        // and `taskTime` is forced to 0. The dot counts are copied only when filled in.
        if (runType) {
            publishHomeworkTask.apply {
                //运动打卡
                this.checkInType = if (checkInType) 1 else 2 //1:有序打卡 2:无序打卡
                gamesType = 2
                runningAreaId = mRunningArea?.id //跑区ID
                // `mCheckMethodItem` was checked for null above, so the `!!` here holds on this
                // path.
                checkInMethod = mCheckMethodItem?.id!!.toInt() //打卡方式
                taskTime =0
                //随机打卡点数量
                if (!TextUtils.isEmpty(randomDotStr)) {
                    randomDotNumber = randomDotStr.toInt()
                }
                //必打卡点数量
                if (!TextUtils.isEmpty(mustDotStr)) {
                    checkInDotNumber = mustDotStr.toInt()
                }
            }
        } else {
            //体育训练
            publishHomeworkTask.apply {
                // Training clears the area, the method and the check-in type, sets `gamesType` 1
                // and sends the minimum time as `taskTime`.
                this.checkInType = 0
                runningAreaId = null //跑区ID
                checkInMethod = null //打卡方式
                if (!TextUtils.isEmpty(maxTargetTimeStr)) {
                    taskTimeMax = maxTargetTimeStr.toInt()
                }
                taskTime = minTargetTimeStr.toInt() //完成时间

                gamesType = 1

            }
        }

        // Fields common to both types. The distances are copied only when filled in, so on the
        // sign-run path they stay optional.
        publishHomeworkTask.apply {
            if (!TextUtils.isEmpty(maxTargetDistanceStr)) {
                taskDistanceMax = maxTargetDistanceStr.toFloat() //最大目标距离
            }
            if (!TextUtils.isEmpty(minTargetDistanceStr)) {
                taskDistance = minTargetDistanceStr.toFloat() //最小目标距离
            }
            // Falls back to mode 1 if no mode is set.
            taskMode=mCurTaskModeItem?.id?.toInt()?:1
            this.runType = mRunType
            taskname = homeWorkName //计划名称
            schoolId = mCurSchoolItem?.id //学校ID
            collegeId = mCurCollegeItem?.id //学院ID
            majorId = mCurMajorItem?.id //专业ID
            classesId = mCurGradeClassItem?.id //班级ID
            taskLastfinishTime = finishTimeStr //完成时间
            createTime = TimeUtils.getCurrentTime() //创建时间
            aveSpeed = 0f//平均速度
            // Both strings were checked as non-empty and parsed once already, so these conversions
            // match the validated values.
            maxSpeed = maxSpeedStr!!.toFloat() //最大速度
            minSpeed = minSpeedStr!!.toFloat() //最小速度
            if (!TextUtils.isEmpty(dailyLimitCount)) {
                dailyMaximumFrequency = dailyLimitCount.toInt() //每日上限次数
            }
            //限时开关
            if (timeLimitState) {
                // 1 turns the window on with the trimmed start and end text; 2 turns it off and
                // sends the start and end as null.
                timeLimit = 1 //1:开启 2:关闭
                timeLimitStart = startTime
                timeLimitEnd = endTime
            } else {
                timeLimit = 2 //1:开启 2:关闭
                timeLimitStart = null
                timeLimitEnd = null
            }
        }
        // Type "1" targets the school chain with `studentIds` null. Any other type sends the
        // collected student ids, while the chain ids from the hidden rows are still sent as they
        // stand.
        if (mCurSelectTypeItem?.id == "1") {
            //默认
            publishHomeworkTask.selectType = mCurSelectTypeItem?.id
            publishHomeworkTask.studentIds = null
        } else {
            publishHomeworkTask.selectType = mCurSelectTypeItem?.id
            publishHomeworkTask.studentIds=studentIdList
        }

        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the toasts and `finish` run.
        val observable = homeWorkService.publishTask(APP.getRunTagApi(),
                publishHomeworkTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Only code 0 counts as success. Any other code shows the server message and keeps the
        // form open so it can be retried.
        observable.subscribe({ result ->
            if (result.code == 0) {
                APP.showToast("任务发布成功")
                setResult(RESULT_OK)
                finish()
            } else {
                APP.showToast(result.msg)
            }
            hideLoadingDlg()
        }, { throwable: Throwable ->
            Log.e(TAG, "throwable:${throwable.message}")
            APP.showToast("任务发布失败!")
            hideLoadingDlg()
        })
    }

    /**
     * In edit mode, sends back only the time-limit settings. It writes the switch state and
     * trimmed times into `homeWork` and posts the whole object.
     */
    private fun updateTimeLimit() {
        //限时开关
        val timeLimitState = binding.rbHomeWorkLimitStateOn.isChecked
        val startTime = binding.tvStartTime.text.toString().trim { it <= ' ' }
        val endTime = binding.tvEndTime.text.toString().trim { it <= ' ' }
        if (timeLimitState && (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))) {
            APP.showToast("起始时间和结束不能为空")
            return
        }
        // Unlike `publishHomeWork`, the start and end strings are stored even when the switch is
        // off, with 2 marking the window as off.
        homeWork?.apply {
                timeLimit = if (timeLimitState) 1 else 2 //1:开启 2:关闭
                timeLimitStart = startTime
                timeLimitEnd = endTime
        }
        // With no `homeWork`, nothing is sent and no loading dialog appears.
        homeWork?.let {
            showLoadingDlg("更新中...")
            val observable = homeWorkService.updateTimeLimit(APP.getRunTagApi(),
                    it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe( { result ->
                if (result.code == 0) {
                    APP.showToast("任务更新成功")
                    setResult(RESULT_OK)
                    finish()
                } else {
                    APP.showToast(result.msg)
                }
                hideLoadingDlg()
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:${throwable.message}")
                APP.showToast("任务更新失败!")
                hideLoadingDlg()
            })
        }
    }

    /**
     * Loads every school, with an empty request form, and then opens the picker. The picker opens
     * whether or not the reply code was 0, but not when the request fails.
     */
    private fun getSchoolList() {
        showLoadingDlg()
        var form = RequestChooseForm()
        val observable = commonService.getSchoolList(APP.getRunTagApi(),
                form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The loading dialog is hidden before the reply is handled, so the picker never opens on
        // top of it.
        observable.subscribe(Consumer<ResultList<SchoolInfo>> { result: ResultList<SchoolInfo> ->
            hideLoadingDlg()
            if (result.code == 0) {
                schoolList.clear()
                schoolList.addAll(result.data!!)
                for (item in result.data!!) {
                    // Each load marks the list entry matching the current school's id as current.
                    // This replaces the id-only placeholder from initView, so indexOf in the
                    // dialog finds it.
                    if (mCurSchoolItem != null && item.id == mCurSchoolItem!!.id) {
                        mCurSchoolItem = item
                    }
                }
            }
            // On a non-zero code, the dialog shows whatever `schoolList` held before.
            showSchoolDialog()
        }, { throwable ->
            hideLoadingDlg()
            APP.showToast("请求失败!")
        })
    }

    /**
     * Loads the colleges of the current school and opens the college picker. `onClick` ensures a
     * school is chosen first.
     */
    private fun getCollegeList() {
        showLoadingDlg()
        var form = RequestChooseForm()
        // The `!!` holds because `onClick` only calls this loader after checking `mCurSchoolItem`.
        form.schoolId = mCurSchoolItem!!.id
        val observable = commonService.getCollegeList(APP.getRunTagApi(),
                form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(Consumer<ResultList<CollegeInfo>> { result: ResultList<CollegeInfo> ->
            hideLoadingDlg()
            if (result.code == 0) {
                collegeList.clear()
                collegeList.addAll(result.data!!)
            }
            // As with the schools, the picker opens on the old list if the code is non-zero.
            showCollegeDialog()
        }, { throwable ->
            hideLoadingDlg()
            APP.showToast("请求失败!")
        })
    }

    /**
     * Loads majors filtered by school and, when one is chosen, by college.
     */
    private fun getMajorList() {
        showLoadingDlg()
        var form = RequestChooseForm()
        form.schoolId = mCurSchoolItem!!.id
        // A null college id is sent as-is, leaving that filter unset in the request.
        form.collegeId = mCurCollegeItem?.id
        val observable = commonService.getMajorList(APP.getRunTagApi(),
                form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(Consumer<ResultList<MajorInfo>> { result: ResultList<MajorInfo> ->
            hideLoadingDlg()
            if (result.code == 0) {
                majorList.clear()
                majorList.addAll(result.data!!)
            }
            showMajorDialog()
        }, { throwable ->
            hideLoadingDlg()
            APP.showToast("请求失败!")
        })
    }

    /**
     * Loads classes filtered by school plus any chosen college and major.
     */
    private fun getGradeClassList() {
        showLoadingDlg()
        var form = RequestChooseForm()
        form.schoolId = mCurSchoolItem!!.id
        form.collegeId = mCurCollegeItem?.id
        // College and major may both be null here, since only the school is required before
        // opening the class picker.
        form.majorId = mCurMajorItem?.id
        val observable = commonService.getClassesList(APP.getRunTagApi(),
                form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(Consumer<ResultList<ClassesInfo>> { result: ResultList<ClassesInfo> ->
            hideLoadingDlg()
            if (result.code == 0) {
                gradeClassList.clear()
                gradeClassList.addAll(result.data!!)
            }
            // Opens the class picker even when the reply code is non-zero, on whatever list was
            // cached before.
            showClassDialog()
        }, { throwable ->
            hideLoadingDlg()
            APP.showToast("请求失败!")
        })
    }


}
