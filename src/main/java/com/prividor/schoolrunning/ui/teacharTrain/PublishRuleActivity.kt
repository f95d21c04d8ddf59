/*
 * Runs the screen where a homework rule is created or edited. onCreate reads the intent first
 * (initData), because initView uses the mode and the passed rule to decide which rows to hide and
 * which values to fill in. The school, college and class rows each load their list through
 * CommonService and then open a picker dialog. Picking a different school clears the college and
 * class choices, and picking a different college clears the class choice. Publishing checks the
 * form, builds a HomeWorkRule and sends it to HomeWorkService as a create or an update; on code 0
 * it returns RESULT_OK and closes.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ClassesInfo
import com.prividor.schoolrunning.bean.CollegeInfo
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.databinding.ActivityPublishRuleBinding
import com.prividor.schoolrunning.dialog.ChooseClassesDialog
import com.prividor.schoolrunning.dialog.ChooseCollegeDialog
import com.prividor.schoolrunning.dialog.ChooseSchoolDialog
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.utils.CountTextWatcher
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SingleClickUtil
import com.prividor.schoolrunning.utils.TextWatchCallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The activity is its own click listener for the six rows and the publish button registered in
 * initView, so every tap goes through onClick.
 */
class PublishRuleActivity : BaseActivity(),View.OnClickListener {

    private lateinit var binding: ActivityPublishRuleBinding

    // 1 = editing an existing rule, otherwise creating a new one
    private var mEditState = 0

    /**
     * mCurSchoolItem can start as a SchoolInfo built in initView that holds only an id, so it may
     * not equal any loaded list entry until getSchoolList swaps it for the matching one.
     */
    private var mCurSchoolItem: SchoolInfo? = null
    private var mCurCollegeItem: CollegeInfo? = null
    private var mCurGradeClassItem: ClassesInfo? = null
    private var mCurSelectTypeItem: ItemChoose? = null

    /**
     * Filled only by the matching get…List call on a code-0 reply, and cleared when a parent
     * choice changes, so each dialog shows the children of the current parent.
     */
    private val schoolList = ArrayList<SchoolInfo>()
    private val collegeList = ArrayList<CollegeInfo>()
    private val gradeClassList = ArrayList<ClassesInfo>()
    /**
     * Both services are built when the activity is constructed, from the base URL stored for
     * MODULE_RUN_CODE.
     */
    private val commonService: CommonService = ServiceFactory.newService(CommonService::class.java, SPUtil.getBaseUrl(
        HttpUrlManager.MODULE_RUN_CODE))
    private val homeWorkService: HomeWorkService = ServiceFactory.newService(HomeWorkService::class.java, SPUtil.getBaseUrl(
        HttpUrlManager.MODULE_RUN_CODE))

    /**
     * Set only in edit mode; it supplies the form values in initView and the ids sent when
     * publishing.
     */
    private var homeWorkRule: HomeWorkRule? = null

    private val selectTypeList = ArrayList<ItemChoose>()
    private val taskModeList = ArrayList<ItemChoose>()
    private var mCurTaskModeItem: ItemChoose? = null

    /**
     * Holds the school-list subscription so that clearing it in onDestroy disposes it, and its
     * callback cannot open a dialog on a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // Clearing happens before super.onDestroy so the pending request is disposed while the
        // activity still exists.
        disposables.clear()
        super.onDestroy()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPublishRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData must run before initView, because initView branches on mEditState and reads
        // homeWorkRule.
        initData()
        initView()
        initListener()
    }

    private fun initView() {
        binding.nvTitle.setTitle("设置规则", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        // Prefills the school from saved preferences with its name and id, so college and class
        // can be chosen without opening the school list first.
        if(!TextUtils.isEmpty(SPUtil.getSchoolName())){
            binding.tvSchool.text = SPUtil.getSchoolName()
            mCurSchoolItem = SchoolInfo().apply {
                id = SPUtil.getSchoolId()
            }
        }

        // Ids are numeric strings because publishHomeWork and the edit-mode matching parse them
        // with toInt; the first entry is the default.
        taskModeList.clear()
        taskModeList.add(ItemChoose("按距离","1"))
        taskModeList.add(ItemChoose("按时间","2"))
        taskModeList.add(ItemChoose("按次数","3"))
        mCurTaskModeItem = taskModeList[0]
        binding.tvTaskMode.text = mCurTaskModeItem?.name

        selectTypeList.clear()
        selectTypeList.add(ItemChoose("男","1"))
        selectTypeList.add(ItemChoose("女","2"))
        selectTypeList.add(ItemChoose("未知","3"))
        mCurSelectTypeItem = selectTypeList[0]
        binding.tvSelectType.text = mCurSelectTypeItem?.name


        binding.llSchool.setOnClickListener(this)
        binding.llCollege.setOnClickListener(this)
        binding.llGradeClass.setOnClickListener(this)
        binding.tvPublish.setOnClickListener(this)
        binding.llSelectType.setOnClickListener(this)
        binding.llTaskMode.setOnClickListener(this)


        // In edit mode the school, college and class rows are hidden, because publishHomeWork
        // takes those ids from the passed rule instead of the pickers.
        if (mEditState == 1) {
            binding.llSchool.visibility = View.GONE
            binding.viewSchool.visibility = View.GONE
            binding.llCollege.visibility = View.GONE
            binding.viewCollege.visibility = View.GONE
            binding.llGradeClass.visibility = View.GONE
            binding.viewGradeClass.visibility = View.GONE
            homeWorkRule?.let { rule ->
                binding.etRuleName.setText(rule.homeworkRuleName)
                // Matches the stored sex code against each option id, so rule.sex 2 selects the
                // second entry; with no match the first entry stays selected.
                for (item in selectTypeList) {
                    if (item.id.toInt() == rule.sex) {
                        mCurSelectTypeItem = item
                    }
                }
                binding.tvSelectType.text = mCurSelectTypeItem?.name

                for (item in taskModeList) {
                    if (item.id.toInt() == rule.taskMode) {
                        mCurTaskModeItem = item
                    }
                }
                binding.tvTaskMode.text = mCurTaskModeItem?.name

                // The values are shown through toString, so a scale value of 1.5f appears as "1.5"
                // and a minimum count of 3 as "3".
                binding.etMinNumber.setText(rule.minNumber.toString())
                binding.etScaleConversion.setText(rule.scaleConversion.toString())
                binding.etScaleScore.setText(rule.scaleScore.toString())
            }
        }
    }

    private fun initData() {
        // With no extra the default 0 applies, which means create mode.
        mEditState = intent.getIntExtra("editState", 0)
        if (mEditState == 1) {
            // If editState is 1 but the rule extra is missing, homeWorkRule stays null: the form
            // keeps its defaults and publishing sends null ids.
            homeWorkRule = intent.getParcelableExtra("homeWorkRule")
        }
    }

    private fun initListener() {
        binding.etMinNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etScaleConversion.addTextChangedListener(CountTextWatcher(binding.etScaleConversion,object :
            TextWatchCallBack {
            override fun textCallBack(text: String?) {

            }


        },5,2))

        binding.etScaleScore.addTextChangedListener(CountTextWatcher(binding.etScaleScore,object :
            TextWatchCallBack {
            override fun textCallBack(text: String?) {

            }


        },5,2))
    }

    /**
     * College and class need a school first because their requests send mCurSchoolItem!!.id; class
     * does not need a college, whose id is then sent as null.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_school -> {
                getSchoolList()
            }
            R.id.ll_college -> {

                if (mCurSchoolItem == null) {
                    APP.showToast("请先选学校")
                    return
                }

                getCollegeList()
            }
            R.id.ll_grade_class -> {

                if (mCurSchoolItem == null) {
                    APP.showToast("请先选学校")
                    return
                }

                getGradeClassList()
            }

            R.id.ll_select_type -> {
                // indexOf gives -1 when the current item is not in the list; the chosen position
                // is used to index the same list that was passed in.
                ChooseSingleDialog.newInstance("请选择性别",selectTypeList.indexOf(mCurSelectTypeItem),selectTypeList).setOnTimeChooseListener(object :
                    ChooseSingleDialog.OnTimeChooseListener {
                    override fun onTimeChoose(position: Int) {
                        val item = selectTypeList[position]
                        if (mCurSelectTypeItem != item) {
                            mCurSelectTypeItem = item
                        }
                        binding.tvSelectType.text = mCurSelectTypeItem?.name
                    }

                }).show(supportFragmentManager, "__ChooseSelectType");
            }

            R.id.ll_task_mode -> {
                ChooseSingleDialog.newInstance("请选择任务模式",taskModeList.indexOf(mCurTaskModeItem),taskModeList).setOnTimeChooseListener(object :
                    ChooseSingleDialog.OnTimeChooseListener {
                    override fun onTimeChoose(position: Int) {
                        val item = taskModeList[position]
                        if (mCurTaskModeItem != item) {
                            mCurTaskModeItem = item
                        }
                        binding.tvTaskMode.text = mCurTaskModeItem?.name
                    }
                }).show(supportFragmentManager, "__ChooseSelectTaskMode");
            }

            R.id.tv_publish -> {
                // SingleClickUtil blocks repeated taps on the publish button for the same view id,
                // so one tap cannot send the request twice.
                if (!SingleClickUtil.clickAble(view.id)) {
                    return
                }

                publishHomeWork()
            }

        }
    }


    /**
     * The preselected index relies on mCurSchoolItem being the list's own instance, which
     * getSchoolList ensures when the ids match.
     */
    private fun showSchoolDialog() {
        ChooseSchoolDialog.newInstance(getString(R.string.hint_school), schoolList.indexOf(mCurSchoolItem), schoolList)
            .setOnTimeChooseListener(object : ChooseSchoolDialog.OnTimeChooseListener {
                override fun onTimeChoose(position: Int) {
                    val item = schoolList[position]
                    var isSameItem = false
                    // A null current school always counts as a change; only an equal item keeps
                    // the college and class choices that depend on it.
                    if (mCurSchoolItem == null) {
                        isSameItem = false
                    } else {
                        if (mCurSchoolItem == item) {
                            isSameItem = true
                        }
                    }

                    if (!isSameItem) {
                        mCurSchoolItem = item
                        collegeList.clear()
                        mCurCollegeItem = null
                        binding.tvCollege.text = ""
                        gradeClassList.clear()
                        mCurGradeClassItem = null
                        binding.tvGradeClass.text = ""
                    }

                    // Non-null here, since it was either just set to item or already equal to it.
                    binding.tvSchool.text = mCurSchoolItem!!.schoolName

                }

            }).show(supportFragmentManager, "__ChooseSchool");
    }

    /**
     * Same pattern as the school picker, one level down: a new college clears only the class list
     * and choice.
     */
    private fun showCollegeDialog() {
        ChooseCollegeDialog.newInstance(getString(R.string.hint_college), collegeList.indexOf(mCurCollegeItem), collegeList)
            .setOnTimeChooseListener(object : ChooseCollegeDialog.OnTimeChooseListener {
                override fun onTimeChoose(position: Int) {
                    val item = collegeList[position]
                    var isSameItem = false
                    if (mCurCollegeItem == null) {
                        isSameItem = false
                    } else {
                        if (mCurCollegeItem == item) {
                            isSameItem = true
                        }
                    }

                    if (!isSameItem) {
                        mCurCollegeItem = item
                        gradeClassList.clear()
                        mCurGradeClassItem = null
                        binding.tvGradeClass.text = ""
                    }

                    binding.tvCollege.text = mCurCollegeItem!!.collegeName
                }

            }).show(supportFragmentManager, "__ChooseCollege");
    }

    /**
     * The class is the last level, so choosing one clears nothing else.
     */
    private fun showClassDialog() {
        ChooseClassesDialog.newInstance(getString(R.string.hint_grade_class), gradeClassList.indexOf(mCurGradeClassItem), gradeClassList)
            .setOnTimeChooseListener(object : ChooseClassesDialog.OnTimeChooseListener {
                override fun onTimeChoose(position: Int) {
                    mCurGradeClassItem = gradeClassList[position]
                    binding.tvGradeClass.text = mCurGradeClassItem!!.classesName
                }

            }).show(supportFragmentManager, "__ChooseGradeClass");
    }

    /**
     * Pads both numbers to two digits and adds two spaces on each side, so hour 7 and minute 5
     * give "  07:05  ".
     */
    private  fun getStartTimeStr(hour: Int,minute:Int):String{
        return String.format("  %02d:%02d  ",hour,minute)
    }



    /**
     * Checks run in order and the first failure shows a toast and returns before the loading
     * dialog appears, so no request is sent for an incomplete form.
     */
    private fun publishHomeWork() {
        val taskName = binding.etRuleName.text.toString().trim()
        if (taskName == "") {
            APP.showToast("计划名称不能为空")
            return
        }

        // Edit mode skips the school check because the ids come from homeWorkRule.
        if (mEditState != 1 && mCurSchoolItem == null) {
            APP.showToast("学校不能为空")
            return
        }

        val minNumber = binding.etMinNumber.text.toString().trim()
        val scaleConversion = binding.etScaleConversion.text.toString().trim()
        val scaleScore = binding.etScaleScore.text.toString().trim()

        if (TextUtils.isEmpty(minNumber)) {
            APP.showToast("最低次数不能空")
            return
        }

        if (TextUtils.isEmpty(scaleConversion)) {
            APP.showToast("比例换算不能空")
            return
        }

        if (TextUtils.isEmpty(scaleScore)) {
            APP.showToast("比例得分不能空")
            return
        }

        // The count must parse as an Int, so "12" passes and "1.5" or "12a" is rejected here
        // rather than throwing in toInt below.
        if (minNumber.toIntOrNull() == null) {
            APP.showToast("请输入正确的最低次数")
            return
        }




        showLoadingDlg("发布中...");

        val rule = HomeWorkRule()
        // Task mode falls back to 1 if nothing is selected; sex is sent as null in that case.
        rule.taskMode = mCurTaskModeItem?.id?.toInt() ?: 1
        rule.sex = mCurSelectTypeItem?.id?.toInt()
        rule.homeworkRuleName = taskName

        // Create mode sends the picked ids, where college and class may be null. Edit mode copies
        // the original ids and the rule id so the server changes that record.
        if (mEditState != 1) {
            rule.schoolId = mCurSchoolItem?.id
            rule.collegeId = mCurCollegeItem?.id
            rule.classesId = mCurGradeClassItem?.id
        } else {
            rule.schoolId = homeWorkRule?.schoolId
            rule.collegeId = homeWorkRule?.collegeId
            rule.classesId = homeWorkRule?.classesId
            rule.id = homeWorkRule?.id
        }

        // Empty fields and a count that is not an Int were rejected above. The two decimal
        // fields hold only digits and one dot, with "0" put before a leading dot (CountTextWatcher).
        rule.minNumber = minNumber.toInt()
        rule.scaleConversion = scaleConversion.toFloat()
        rule.scaleScore = scaleScore.toFloat()

        if (mEditState != 1) {
            // Create and update share handling: code 0 shows a toast, sets RESULT_OK and finishes;
            // any other code shows the server's msg and keeps the screen open. Each path hides the
            // loading dialog.
            val observable = homeWorkService.createHomeWorkRule(APP.getRunTagApi(), rule)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(
                { result ->

                    if (result.code == 0) {
                        APP.showToast("创建成功")
                        setResult(Activity.RESULT_OK);
                        finish()
                    } else {
                        APP.showToast(result.msg)
                    }

                    hideLoadingDlg()
                }, { throwable ->
                    Log.e(TAG, "throwable:" + throwable.message)
                    APP.showToast("创建失败!")

                    hideLoadingDlg()
                })
        } else {
            val observable = homeWorkService.updateHomeWorkRule(APP.getRunTagApi(), rule)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(
                { result ->

                    if (result.code == 0) {
                        APP.showToast("更新成功")

                        setResult(Activity.RESULT_OK);
                        finish()
                    } else {
                        APP.showToast(result.msg)
                    }

                    hideLoadingDlg()
                }, { throwable ->
                    Log.e(TAG, "throwable:" + throwable.message)
                    APP.showToast("更新失败!")

                    hideLoadingDlg()
                })
        }

    }

    /**
     * The school request sends an empty form, so the list does not depend on earlier choices.
     */
    private fun getSchoolList() {
        showLoadingDlg();

        val requestData = RequestChooseForm()


        val observable = commonService.getSchoolList(APP.getRunTagApi(), requestData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe(
            { result ->
                hideLoadingDlg()

                if (result.code == 0) {
                    schoolList.clear()
                    schoolList.addAll(result.data)
                    // Reloading swaps the current school for the full list entry with the same
                    // id, so indexOf can preselect it in the dialog. The loop has
                    // no break, so the last match wins.
                    for (item in result.data) {
                        if (item.id == mCurSchoolItem?.id) {
                            mCurSchoolItem = item
                        }
                    }
                }

                // The dialog opens whatever the reply code is; on a non-zero code it shows the
                // previously loaded list, which may be empty.
                showSchoolDialog()

            }, { throwable ->
                hideLoadingDlg()
                APP.showToast("请求失败!")
            }))
    }

    /**
     * onClick has already checked that a school is selected, so the !! below holds for calls made
     * from there.
     */
    private fun getCollegeList() {
        showLoadingDlg();

        val requestData = RequestChooseForm()
        requestData.schoolId = mCurSchoolItem!!.id

        val observable = commonService.getCollegeList(APP.getRunTagApi(), requestData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            { result ->
                hideLoadingDlg()

                if (result.code == 0) {
                    collegeList.clear()
                    collegeList.addAll(result.data)
                }

                // As with schools, the picker opens even when the code is non-zero, showing
                // whatever colleges were loaded before.
                showCollegeDialog()

            }, { throwable ->
                hideLoadingDlg()
                APP.showToast("请求失败!")
            })
    }

    private fun getGradeClassList() {
        showLoadingDlg();

        val requestData = RequestChooseForm()
        requestData.schoolId = mCurSchoolItem!!.id
        // collegeId is optional, so classes can be listed for the whole school when no college is
        // selected.
        requestData.collegeId = mCurCollegeItem?.getId()

        val observable = commonService.getClassesList(APP.getRunTagApi(), requestData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            { result ->
                hideLoadingDlg()

                if (result.code == 0) {
                    gradeClassList.clear()
                    gradeClassList.addAll(result.data)
                }

                // The class picker opens after any reply; a network error shows a toast instead of
                // a dialog.
                showClassDialog()
            }, { throwable ->
                hideLoadingDlg()
                APP.showToast("请求失败!")
            })
    }

}
