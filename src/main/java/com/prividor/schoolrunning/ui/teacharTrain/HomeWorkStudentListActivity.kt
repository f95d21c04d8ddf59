/*
 * Shows a paged, searchable list of the student records for one homework, which arrives as a
 * parcel in the intent and is loaded from the run module's homework service. The base search
 * activity calls executeRefresh or executeLoadMore. Each sets pageId and passes the search text to
 * refreshData, whose callbacks replace or append the adapter data and then restore the swipe and
 * load-more controls. Each row's swipe menu either opens a transfer-record screen or shows a
 * transfer dialog whose confirm button calls transfer. Every request goes into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.bean.TransferForm
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.TransferOperateDialogF
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.HomeWorkStudentListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVSearchActivity
import com.prividor.schoolrunning.ui.studentTrain.RunningHomeWorkActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * @Description: 作业-点击（学生）列表
 */
class HomeWorkStudentListActivity : BaseRVSearchActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Created lazily in getAdapter, so the callbacks reach it through safe calls.
     */
    private var homeWorkStudentListAdapter: HomeWorkStudentListAdapter? = null
    /**
     * Set in initViewsAndEvents, which must run before refreshData reads its id and teacherId.
     */
    private lateinit var homeWork: PublishTask
    /**
     * Built when the activity is constructed, using the base URL that SPUtil holds for the run
     * module.
     */
    private val homeWorkService: HomeWorkService = ServiceFactory.newService(HomeWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * One-based page number: page 1 replaces the list and any higher page appends to it.
     */
    private var pageId = 1
    /**
     * Kept as a field so the callback in transfer can dismiss the dialog that started the request.
     */
    private var transferOperateDialogF: TransferOperateDialogF? = null
    private val disposables = CompositeDisposable()

    /**
     * Builds the adapter and its listeners only on the first call, so later calls return the same
     * instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (homeWorkStudentListAdapter == null) {
            homeWorkStudentListAdapter = HomeWorkStudentListAdapter()
            homeWorkStudentListAdapter!!.setType(2)
            homeWorkStudentListAdapter!!.onItemClickListener = this
            homeWorkStudentListAdapter!!.setOnSlideClickLister(object : HomeWorkStudentListAdapter.OnSlideClickLister {
                override fun onTransferRecordClick(view: View, position: Int, data: PublishTask) {
                    // Closes the row's open swipe menu before leaving the screen.
                    binding.rv.closeMenu()
                    val intent = Intent(this@HomeWorkStudentListActivity, TransferRecordActivity::class.java)
                    val bundle = Bundle().apply {
                        putParcelable("homeWork", data)
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

                override fun onTransferClick(view: View, position: Int, data: PublishTask) {
                    binding.rv.closeMenu()
                    // Creates a new dialog on each click, which replaces the reference that
                    // transfer later dismisses.
                    transferOperateDialogF = TransferOperateDialogF.newInstance(null)

                    transferOperateDialogF?.setOnConfirmClickListener(object : TransferOperateDialogF.OnConfirmClickListener {
                        override fun onConfirmClick(content: String, homeworkId: String) {
                            // The row's id becomes the form id and the dialog's homeworkId becomes
                            // the target. If the row id is null, nothing is sent and the dialog
                            // stays open.
                            data.id?.let { transfer(content, it, homeworkId) }
                        }
                    })
                    transferOperateDialogF?.show(supportFragmentManager, "")
                }
            })
        }
        return homeWorkStudentListAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        // The non-null assertion throws if the caller left out the "homeWork" extra.
        homeWork = intent.getParcelableExtra("homeWork")!!
        binding.nvTitle.setTitle(homeWork.taskname, resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        var intent = Intent(this, RunningHomeWorkActivity::class.java)
        intent.putExtra("homeWork", adapter?.getItem(position) as PublishTask)
        startActivity(intent)
    }

    override fun executeRefresh() {
        var studentName = binding.laySearch.etSearchLayoutSearch.text.toString()
        // Turns off load-more while page 1 reloads, so a load-more request cannot run at the same
        // time.
        homeWorkStudentListAdapter?.setEnableLoadMore(false)
        pageId = 1

        refreshData(studentName)
    }

    override fun executeLoadMore() {
        var studentName = binding.laySearch.etSearchLayoutSearch.text.toString()
        // Turns off pull-to-refresh during load-more, so a refresh cannot reset pageId while this
        // page is in flight.
        binding.swipe.isEnabled = false
        // Advanced before the request is sent. Both failure paths undo it.
        pageId++

        refreshData(studentName)
    }

    private fun refreshData(studentName: String?) {
        val requestTaskForm = RequestTaskForm()
        requestTaskForm.pageNo = pageId
        requestTaskForm.pageSize = PAGE_COUNT
        requestTaskForm.homeworkId = homeWork.id
        requestTaskForm.teacherId = homeWork.teacherId
        requestTaskForm.studentName = studentName

        // Pages through the students of this homework, filtered by the typed name. An empty search
        // box sends an empty string.
        disposables.add(homeWorkService.selectStudentTaskPageV3(APP.getRunTagApi(), requestTaskForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ result: Result<ResultListData<List<PublishTask>>>
                ->
                if (result.code == 0) {
                    val requestTasks = result.data.list

                    if (pageId == 1) {
                        homeWorkStudentListAdapter?.setNewData(requestTasks)
                        onRefreshOver()

                        // With a PAGE_COUNT of 10 and a total of 8, the first page already holds
                        // everything, so load-more is marked as ended.
                        if (result.data.total <= PAGE_COUNT) {
                            homeWorkStudentListAdapter?.loadMoreEnd()
                        }
                        homeWorkStudentListAdapter?.setEnableLoadMore(true)
                    } else {
                        homeWorkStudentListAdapter?.addData(requestTasks)
                        homeWorkStudentListAdapter?.notifyDataSetChanged()
                        binding.swipe.isEnabled = true

                        // With 20 rows loaded and a total of 25, more pages remain and load-more
                        // completes normally. With 25 of 25, it ends.
                        if (homeWorkStudentListAdapter!!.data.size < result.data.total) {
                            homeWorkStudentListAdapter!!.loadMoreComplete()
                        } else {
                            homeWorkStudentListAdapter!!.loadMoreEnd()
                        }
                    }

                    // Puts the base activity back in its idle state after a successful reply.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)

                    if (binding.swipe != null) {
                        if (pageId == 1) {
                            onRefreshOver()
                            homeWorkStudentListAdapter?.setEnableLoadMore(true)
                        } else {
                            binding.swipe.isEnabled = true
                            homeWorkStudentListAdapter?.loadMoreFail()
                            // Going back one page means the next load-more asks for the same page
                            // again.
                            pageId--
                        }
                    }
                    mState = STATE_NONE
                }
            }) {
                    // A network or parse error takes the same recovery path as a non-zero code,
                    // but shows a generic toast.
                    throwable: Throwable? ->
                if (binding.swipe != null) {
                    if (pageId == 1) {
                        onRefreshOver()
                        homeWorkStudentListAdapter?.setEnableLoadMore(true)
                    } else {
                        binding.swipe.isEnabled = true
                        homeWorkStudentListAdapter?.loadMoreFail()
                        pageId--
                    }
                }
                mState = STATE_NONE

                APP.showToast("请求失败!")
            })
    }

    /**
     * Sends a transfer form with the row id, the chosen homework id and the typed reason. Any
     * server reply dismisses the dialog, but a network error leaves it open so the user can try
     * again.
     */
    fun transfer(content: String, id: String, homeId: String) {
        var reason = TransferForm().apply {
            this.id = id
            this.homeworkId = homeId
            this.remarksReason = content
        }

        disposables.add(homeWorkService.transfer(APP.getRunTagApi(), reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                transferOperateDialogF?.dismiss()

                // Code 0 shows a success toast. Any other code shows the server's message in a
                // modal dialog.
                when (result.code) {
                    0 -> {
                        APP.showToast("迁入成功")
                    }

                    else -> DialogHelper.getMessageDialog(this,"温馨提示", result.msg).show()
                }
            },
                { throwable ->
                    APP.showToast("请求失败!")
                }))
    }

    override fun onDestroy() {
        // Disposes pending requests so that their callbacks do not touch the adapter or views
        // after destruction.
        disposables.clear()
        super.onDestroy()
    }

}
