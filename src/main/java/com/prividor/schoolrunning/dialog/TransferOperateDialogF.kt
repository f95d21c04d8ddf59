/*
 * Lets a user enter a reason and pick one task, then hands both to a listener. Tapping the task
 * row fetches the task list from HomeWorkService on an IO thread while a loading dialog shows. On
 * the main thread it refills taskList and opens ChooseTaskDialog with the current choice's
 * position. The picker's callback stores the chosen task, and the confirm button later checks it
 * together with the reason text. taskList and homeWorkNameTask are shared by the fetch, the picker
 * and confirm, and onDestroyView disposes any pending request and hides the loader.
 */
package com.prividor.schoolrunning.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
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
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RunningArea
import com.prividor.schoolrunning.bean.TransferForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TransferOperateDialogF : DialogFragment() {

    /**
     * Created when the fragment is constructed, using the base URL that SPUtil returns for
     * MODULE_RUN_CODE at that moment.
     */
    private val homeWorkService = ServiceFactory.newService(HomeWorkService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    /**
     * Each successful fetch with data replaces its whole contents, and positions from
     * ChooseTaskDialog index into it.
     */
    private val taskList = ArrayList<PublishTask>()
    private lateinit var etContent: EditText
    private lateinit var tvQuit: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var llTask: LinearLayout
    private lateinit var tvTask: TextView

    /**
     * Null until the user picks a task, and confirm refuses to proceed while it is null.
     */
    private var homeWorkNameTask: PublishTask? = null

    private var listener: OnConfirmClickListener? = null
    /**
     * Built on first use and reused by later loads.
     */
    private var mDialog: Dialog? = null
    private var taskListDisposable: Disposable? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_transfer_operate, container)
        etContent = view.findViewById(R.id.et_content)
        tvQuit = view.findViewById(R.id.tv_quit)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        tvTask = view.findViewById(R.id.tv_task)
        llTask = view.findViewById(R.id.ll_task)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        tvQuit.setOnClickListener {
            dismiss()
        }
        llTask.setOnClickListener { getHomeWorkTaskList() }
        // The checks run in order: an empty or whitespace-only reason stops first, then a missing
        // task. The listener gets the trimmed reason and the task's id, and nothing is sent when
        // that id is null. The dialog is not dismissed here.
        tvConfirm.setOnClickListener {
            val s = etContent.text.toString().trim()
            if (s=="") {
                APP.showToast("迁入原因不能为空")
                return@setOnClickListener
            }
            if (homeWorkNameTask==null) {
                APP.showToast("迁入任务不能为空")
                return@setOnClickListener
            }
            homeWorkNameTask!!.id?.let { listener?.onConfirmClick(s, it) }
        }
    }


    private fun showHomeWorkDialog() {
        // Finds the current choice by homeworkId so its position can be passed to the picker. It
        // stays -1 when nothing matches, and with several matches the last one wins.
        var index = -1
        for (publishTask in taskList) {
            if (publishTask.homeworkId == homeWorkNameTask?.homeworkId) {
                index = taskList.indexOf(publishTask)
            }
        }

        activity?.let {
            ChooseTaskDialog.newInstance("请选择任务", index, taskList)
                    .setOnTimeChooseListener(object : ChooseTaskDialog.OnTimeChooseListener {
                        override fun onTimeChoose(position: Int) {
                            // position indexes taskList as it was when the picker opened, and the
                            // list changes only on a new fetch.
                            homeWorkNameTask = taskList[position]
                            tvTask.text = homeWorkNameTask!!.taskname
                        }

                    }).show(it.supportFragmentManager, "__ChooseHomeWorkName")

        }
    }


    /**
     * The message is applied only when the dialog is first built, so later calls show it with the
     * first message.
     */
    private fun showLoadingDlg(message: String): Dialog? {
        if (mDialog == null) {
            mDialog = LoadingDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create()
        }
        mDialog?.let { it.show() }
        return mDialog
    }


    private fun hideLoadingDlg() {
        if (mDialog != null) {
            // Any exception from dismiss is printed rather than passed on to the caller.
            try {
                mDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * 获取老师某一项或某几项任务
     */
    private fun getHomeWorkTaskList() {
        val form = TransferForm()
        // Only tasks with status 1 are requested.
        form.status = 1
        showLoadingDlg("")
        taskListDisposable = homeWorkService.selectTeacherTaskListV2(APP.getRunTagApi(), form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                    hideLoadingDlg()
                    // A non-zero code or null data keeps the previous list contents, and the
                    // picker still opens with them, possibly empty.
                    if (result.code == 0) {
                        if (result.data != null) {
                            val data = result.data
                            taskList.clear()
                            taskList.addAll(data)
                        }
                    }
                    showHomeWorkDialog()
                }, { throwable ->
                    Log.e("getHomeWorkTaskList", "throwable:" + throwable.message)
                    // On failure the picker is not shown and the current choice stays as it was.
                    hideLoadingDlg()
                    APP.showToast("请求失败!")
                })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        // Disposing stops the success or error callback from touching the views or the loading
        // dialog after the view is gone. hideLoadingDlg then closes a loader that may still be
        // showing.
        taskListDisposable?.dispose()
        taskListDisposable = null
        hideLoadingDlg()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        //设置背景透明,去掉默认的背景四个角也是直角
        dialog?.let {
            val win = it.window
            if (win != null) {
                win.setBackgroundDrawableResource(R.color.transparency)
                val layoutParams = win.attributes
                layoutParams.gravity = Gravity.CENTER
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.windowAnimations = R.anim.scale_fade_in
                win.attributes = layoutParams
            }
        }

    }


    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {

        this.listener = listener
    }


    interface OnConfirmClickListener {
        fun onConfirmClick(content: String, homeworkId: String)
    }


    /**
     * When isCancel is false the key listener returns true for the back key and so swallows it,
     * while other keys keep default handling. Nothing happens while dialog is null.
     */
    fun cancelAble(isCancel: Boolean) {
        dialog?.let { it.setCancelable(isCancel) }
        dialog?.let {
            it.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return@OnKeyListener !isCancel
                }
                false
            })
        }
    }


    companion object {
        fun newInstance(data: RunningArea?): TransferOperateDialogF {
            return TransferOperateDialogF()
        }
    }


}
