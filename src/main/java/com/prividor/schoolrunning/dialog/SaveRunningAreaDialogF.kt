/*
 * Shows a full-screen dialog where a running area is named and tied to a school and, optionally, a
 * college, major and grade class, then passes the name and chosen ids to a listener. A RunningArea
 * given to newInstance is read in onCreate and used by initView to prefill the field and the four
 * current choices. Tapping a row loads that level's list on an IO thread, refills it on the main
 * thread and opens a picker. The picker's callback updates the choice and clears the choices that
 * depend on it. Pending requests live in one CompositeDisposable, which is cleared with the view.
 */
package com.prividor.schoolrunning.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ClassesInfo
import com.prividor.schoolrunning.bean.CollegeInfo
import com.prividor.schoolrunning.bean.MajorInfo
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RunningArea
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SaveRunningAreaDialogF : DialogFragment() {

    /**
     * Set through setOnConfirmClickListener; while it is null, a confirm tap that passes the
     * checks has no effect.
     */
    private var listener: OnConfirmClickListener? = null

    private lateinit var llSchool: LinearLayout //  学校
    private lateinit var tvSchool: TextView

    private lateinit var llMajor: LinearLayout //  专业
    private lateinit var tvMajor: TextView

    private lateinit var llCollege: LinearLayout //  学院
    private lateinit var tvCollege: TextView

    private lateinit var llClass: LinearLayout //  年级班级
    private lateinit var tvClass: TextView

    private lateinit var etRunningArea: EditText
    private lateinit var tvQuit: TextView
    private lateinit var tvConfirm: TextView

    /**
     * Built once per dialog instance from the stored base URL of the running module; all four list
     * requests go through it.
     */
    private var commonService = ServiceFactory.newService(
        CommonService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE),
    )

    /**
     * Picker contents, refilled from the server when the matching row is tapped; a failed or
     * non-zero response leaves the previous contents in place.
     */
    private val schoolList = arrayListOf<SchoolInfo>()
    private val collegeList = arrayListOf<CollegeInfo>()
    private val majorList = arrayListOf<MajorInfo>()
    private val gradeClassList = arrayListOf<ClassesInfo>()
    /**
     * Current choices, where null means not chosen. The school must be set before the other three
     * rows load and before confirm is accepted.
     */
    private var mCurSchoolItem: SchoolInfo? = null
    private var mCurCollegeItem: CollegeInfo? = null
    private var mCurMajorItem: MajorInfo? = null
    private var mCurGradeClassItem: ClassesInfo? = null
    /**
     * Read from the arguments in onCreate, so it is set before initView runs; it is null when the
     * dialog was built without newInstance.
     */
    private var runningArea: RunningArea? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_save_running_area, container)
        etRunningArea = view.findViewById(R.id.et_running_area)
        tvQuit = view.findViewById(R.id.tv_quit)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        tvSchool = view.findViewById(R.id.tv_school)
        llSchool = view.findViewById(R.id.ll_school)
        tvCollege = view.findViewById(R.id.tv_college)
        llCollege = view.findViewById(R.id.ll_college)
        tvMajor = view.findViewById(R.id.tv_major)
        llMajor = view.findViewById(R.id.ll_major)
        tvClass = view.findViewById(R.id.tv_grade_class)
        llClass = view.findViewById(R.id.ll_grade_class)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has bound the views and after onCreate has read runningArea,
        // both of which initView depends on.
        initView()
    }

    private fun initView() {
        runningArea?.let {
            etRunningArea.setText(it.getRunningAreaName())
        }
        // Prefill builds fresh info objects that hold only an id and a name, and the pickers match
        // them against loaded lists by equality; indexOf gives -1 when no element is equal. For
        // the school, getSchoolList swaps in the loaded item with the same id.
        runningArea?.let {
            tvSchool.text = it.getSchoolName()
            val schoolInfo = SchoolInfo()
            schoolInfo.id = it.getSchoolId()
            schoolInfo.schoolName = it.getSchoolName()
            mCurSchoolItem = schoolInfo

            tvCollege.text = it.getCollegeName()
            val collegeInfo = CollegeInfo()
            collegeInfo.id = it.getCollegeId()
            collegeInfo.collegeName = it.getCollegeName()
            mCurCollegeItem = collegeInfo

            tvMajor.text = it.getMajorName()
            val majorInfo = MajorInfo()
            majorInfo.id = it.getMajorId()
            majorInfo.majorName = it.getMajorName()
            mCurMajorItem = majorInfo

            tvClass.text = it.getClassesName()
            val classInfo = ClassesInfo()
            classInfo.id = it.getClassesId()
            classInfo.classesName = it.getClassesName()
            mCurGradeClassItem = classInfo
        }
        tvQuit.setOnClickListener {
            dismiss()
        }

        llSchool.setOnClickListener {
            getSchoolList()
        }
        llCollege.setOnClickListener {
            // getCollegeList, getMajorList and getGradeClassList read the school id with !!, so
            // this check keeps them from throwing.
            if (mCurSchoolItem == null) {
                APP.showToast("请先选学校")
                return@setOnClickListener
            }
            getCollegeList()
        }
        llMajor.setOnClickListener {
            if (mCurSchoolItem == null) {
                APP.showToast("请先选学校")
                return@setOnClickListener
            }
            getMajorList()
        }
        llClass.setOnClickListener {
            if (mCurSchoolItem == null) {
                APP.showToast("请先选学校")
                return@setOnClickListener
            }
            getGradeClassList()
        }
        tvConfirm.setOnClickListener {
            // Input that is blank or only whitespace trims to an empty string and is rejected; for
            // example, "  " becomes "".
            val runningAreaName = etRunningArea.text.toString().trim()
            if (runningAreaName == "") {
                APP.showToast("跑区名称不能为空")
                return@setOnClickListener
            }
            if (mCurSchoolItem == null) {
                APP.showToast("学校不能为空")
                return@setOnClickListener
            }
            // Optional levels that were never chosen are sent as empty strings, and this handler
            // does not dismiss the dialog.
            listener?.onConfirmClick(
                runningAreaName,
                mCurSchoolItem?.id ?: "",
                mCurCollegeItem?.id ?: "",
                mCurMajorItem?.id ?: "",
                mCurGradeClassItem?.id ?: ""
            )

        }
    }


    private fun showSchoolDialog() {
        activity?.let {
            // The current school's index preselects the picker, and the callback receives the
            // tapped index into schoolList.
            ChooseSchoolDialog.newInstance(
                getString(R.string.hint_school),
                schoolList.indexOf(mCurSchoolItem),
                schoolList
            ).setOnTimeChooseListener {
                val item: SchoolInfo = schoolList[it]
                // A new school clears the class list and the college, major and class choices.
                val isSameItem = mCurSchoolItem != null && mCurSchoolItem == item
                if (!isSameItem) {
                    mCurSchoolItem = item
                    mCurCollegeItem = null
                    tvCollege.text = ""
                    mCurMajorItem = null
                    tvMajor.text = ""
                    gradeClassList.clear()
                    mCurGradeClassItem = null
                    tvClass.text = ""
                }
                // The !! holds because both branches leave mCurSchoolItem non-null.
                tvSchool.text = mCurSchoolItem!!.getSchoolName()
            }.show(it.supportFragmentManager, "__ChooseSchool")
        }
    }


    private fun showCollegeDialog() {
        activity?.let {
            ChooseCollegeDialog.newInstance(
                getString(R.string.hint_college),
                collegeList.indexOf(mCurCollegeItem),
                collegeList
            ).setOnTimeChooseListener {
                val item: CollegeInfo = collegeList[it]
                val isSameItem = mCurCollegeItem != null && mCurCollegeItem == item
                // A new college clears only the class choice and the class list; the major choice
                // stays.
                if (!isSameItem) {
                    mCurCollegeItem = item
                    gradeClassList.clear()
                    mCurGradeClassItem = null
                    tvClass.text = ""
                }
                tvCollege.text = mCurCollegeItem!!.getCollegeName()
            }.show(it.supportFragmentManager, "__ChooseCollege")
        }
    }


    private fun showMajorDialog() {
        activity?.let {
            ChooseMajorDialog.newInstance(
                getString(R.string.hint_major),
                majorList.indexOf(mCurMajorItem),
                majorList
            ).setOnTimeChooseListener {
                val item: MajorInfo = majorList[it]
                val isSameItem = mCurMajorItem != null && mCurMajorItem == item
                // A new major likewise clears only the class, and the college choice stays.
                if (!isSameItem) {
                    mCurMajorItem = item
                    gradeClassList.clear()
                    mCurGradeClassItem = null
                    tvClass.text = ""
                }
                tvMajor.text = mCurMajorItem!!.getMajorName()
            }.show(it.supportFragmentManager, "__ChooseMajor")
        }
    }


    private fun showClassDialog() {
        activity?.let {
            ChooseClassesDialog.newInstance(
                getString(R.string.hint_grade_class),
                gradeClassList.indexOf(mCurGradeClassItem),
                gradeClassList
            ).setOnTimeChooseListener {
                // Class is the last level, so picking one clears nothing and is accepted even when
                // it equals the current choice.
                mCurGradeClassItem = gradeClassList[it]
                tvClass.text = mCurGradeClassItem!!.getClassesName()
            }.show(it.supportFragmentManager, "__ChooseGradeClass")
        }
    }


    /**
     * Loads all schools with an empty form and opens the picker once any response arrives.
     */
    private fun getSchoolList() {
        val request = RequestChooseForm()
        disposables.add(commonService.getSchoolList(APP.getRunTagApi(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    schoolList.clear()
                    schoolList.addAll(it.data)
                    // Each load reselects the school whose id matches the current choice, or the
                    // stored school id when none is chosen. If several match, the last one wins.
                    // The class is not cleared here.
                    it.data.forEach { item ->
                        if (item.id == (mCurSchoolItem?.id ?: SPUtil.getSchoolId())) {
                            mCurSchoolItem = item
                        }
                    }
                }
                // Runs for every response code; with a non-zero code the picker shows the list
                // from the last successful load, or an empty list.
                showSchoolDialog()
            }, {
                // On a network or parsing error only a toast appears and no picker opens.
                APP.showToast("请求失败!")
            }))
    }


    private fun getCollegeList() {
        val request = RequestChooseForm()
        // Colleges are filtered by the chosen school only.
        request.schoolId = mCurSchoolItem!!.getId()
        disposables.add(commonService.getCollegeList(APP.getRunTagApi(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    collegeList.clear()
                    collegeList.addAll(it.data)
                }
                showCollegeDialog()
            }, {
                APP.showToast("请求失败!")
            }))
    }


    private fun getMajorList() {
        val request = RequestChooseForm()
        request.schoolId = mCurSchoolItem!!.getId()
        // collegeId is left null when no college is chosen; the major and class requests share
        // this form shape.
        request.collegeId = mCurCollegeItem?.getId()
        disposables.add(commonService.getMajorList(APP.getRunTagApi(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    majorList.clear()
                    majorList.addAll(it.data)
                }
                showMajorDialog()
            }, {
                APP.showToast("请求失败!")
            }))
    }


    private fun getGradeClassList() {
        val request = RequestChooseForm()
        request.schoolId = mCurSchoolItem!!.getId()
        // Classes are requested by school and college; the chosen major is not put on the form.
        request.collegeId = mCurCollegeItem?.getId()
        disposables.add(commonService.getClassesList(APP.getRunTagApi(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    gradeClassList.clear()
                    gradeClassList.addAll(it.data)
                }
                showClassDialog()
            }, {
                APP.showToast("请求失败!")
            }))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This runs before onCreateView, so runningArea is ready when onViewCreated calls
            // initView.
            runningArea = it.getParcelable(FIELD_RUNNING_AREA)
        }
    }

    override fun onDestroyView() {
        // Clearing disposes in-flight requests, so their callbacks cannot touch views or open
        // pickers after the view is gone. Using clear rather than dispose keeps the container
        // usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val FIELD_RUNNING_AREA = "runningArea"
        /**
         * The only place shown that sets the arguments read in onCreate.
         */
        fun newInstance(data: RunningArea): SaveRunningAreaDialogF =
            SaveRunningAreaDialogF().apply {
                val arg = Bundle()
                arg.putParcelable(FIELD_RUNNING_AREA, data)
                arguments = arg
            }
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied here because the dialog's window exists by onStart. The
        // transparent background leaves only the inflated layout visible, and the match-parent
        // size fills the screen.
        dialog?.window?.let {
            //设置会话框透明
            it.setBackgroundDrawableResource(R.color.transparency)

            val attrs = it.attributes
            attrs.gravity = Gravity.CENTER
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.windowAnimations = R.anim.scale_fade_in
            it.attributes = attrs
        }

    }


    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        this.listener = listener
    }

    /**
     * Ids arrive as strings, and an empty string marks an optional level that was left unchosen.
     */
    interface OnConfirmClickListener {
        fun onConfirmClick(
            runningAreaName: String,
            schoolId: String,
            collegeId: String,
            majorId: String,
            classId: String
        )
    }

    /**
     * Acts only once the dialog exists; before that, both calls are skipped.
     */
    fun cancelAble(cancelAble: Boolean) {
        // The key listener returns true for the back key on both press and release when cancelAble
        // is false, so back cannot close the dialog. Other keys, and every key when cancelable,
        // pass through.
        dialog?.setCancelable(cancelAble)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && !cancelAble
        }
    }
}
