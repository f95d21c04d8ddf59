/*
 * Loads the score rows page by page from selectStudentTaskPageV2, keyed by the signed-in user as
 * student or teacher and by the tab's runType. Each page is kept twice, in step: the server
 * PublishTask objects in taskList, which a row click passes on, and their PublishHomeworkTask
 * copies in the adapter, which are shown. pageId tracks the last page requested; refreshData()
 * handles both first and later pages, and requestOver() rolls back a failed request. A stored
 * score, reported through onActivityResult, reloads from page 1.
 */
package com.prividor.schoolrunning.ui.score

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.bean.PublishHomeworkTask
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.TrainScoreListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVFragment
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One tab of 跑步积分: the student tasks of one run type ("arg_tab": 1 任务, 2 竞赛) with their
 * scores. A student sees their own tasks, a teacher the students' tasks of their own tasks. A row
 * opens the task's records, where a teacher gives the score.
 */
class TrainScoreListFragment : BaseRVFragment() {

    private val homeWorkService: HomeWorkService = ServiceFactory.newService(
        HomeWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    private var mAdapter: TrainScoreListAdapter? = null
    /** The rows as the server sent them; the adapter shows them as PublishHomeworkTask. */
    private val taskList = ArrayList<PublishTask>()
    /**
     * Holds 1 (任务) until initViewsAndEvents() reads the tab argument.
     */
    private var runType = 1
    /**
     * 1-based page number of the latest request.
     */
    private var pageId = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = TrainScoreListAdapter()
            mAdapter!!.setOnItemClickListener(object : TrainScoreListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, data: PublishHomeworkTask) {
                    val intent = Intent(activity, StudentTrainScoreActivity::class.java)
                    intent.putExtra("homeWork", taskList[position])
                    // StudentTrainScoreActivity answers RESULT_OK once a score was stored.
                    startActivityForResult(intent, REQUEST_SCORE)
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = LinearLayoutManager(activity as Context)
        manager.orientation = LinearLayoutManager.VERTICAL
        return manager
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        // Read here because initViewsAndEvents() runs before the first refresh, so the first
        // request already carries the tab's type.
        runType = requireArguments().getInt(ARG_TAB, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCORE && resultCode == Activity.RESULT_OK) {
            executeRefresh()
        }
    }

    override fun executeRefresh() {
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is disabled while a later page loads. pageId is raised before the
        // request and lowered again by requestOver() if the request fails. Example: with pages 1
        // and 2 shown, a request for page 3 fails, pageId goes back to 2, and the next load-more
        // asks for page 3 again.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestTaskForm()
        form.runType = runType
        // User type 1 queries by studentId and any other type by teacherId; both take the id from
        // SPUtil.getBindingId().
        if (SPUtil.getUserType() == 1) {
            form.studentId = SPUtil.getBindingId()
        } else {
            form.teacherId = SPUtil.getBindingId()
        }
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        homeWorkService.selectStudentTaskPageV2(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    val data = result.data
                    if (data != null) {
                        val list = data.list ?: emptyList()
                        if (pageId == 1) {
                            taskList.clear()
                            taskList.addAll(list)
                            mAdapter?.setNewData(list.map { toScoreRow(it) })
                            onRefreshOver()
                            // total is the server's row count. With 7 rows, one page holds all of
                            // them and load-more ends; with 23, more pages follow.
                            if (data.total <= PAGE_COUNT) {
                                mAdapter?.loadMoreEnd()
                            }
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            taskList.addAll(list)
                            mAdapter?.addData(list.map { toScoreRow(it) })
                            mAdapter?.notifyDataSetChanged()
                            binding.swipe.isEnabled = true
                            // Compares the rows held against total. With total 23, the 20 rows
                            // held after page 2 allow another page, and the 23 held after page 3
                            // end it.
                            if (mAdapter!!.data.size < data.total) {
                                mAdapter?.loadMoreComplete()
                            } else {
                                mAdapter?.loadMoreEnd()
                            }
                        }
                    } else {
                        // Code 0 without data is handled like a failure, so a later page is rolled
                        // back.
                        requestOver()
                    }
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    requestOver()
                }
            }, { t ->
                Log.e(TAG, "throwable:${t.message}")
                APP.showToast("请求失败!")
                requestOver()
            })
    }

    private fun requestOver() {
        // Page 1 only needs the spinner hidden and load-more switched back on. A later page is
        // undone, reported through loadMoreFail(), and pull-to-refresh comes back.
        if (pageId == 1) {
            onRefreshOver()
            mAdapter?.setEnableLoadMore(true)
        } else {
            pageId--
            mAdapter?.loadMoreFail()
            binding.swipe.isEnabled = true
        }
        mState = STATE_NONE
    }

    /** The score row of one student task: the fields TrainScoreListAdapter shows. */
    private fun toScoreRow(task: PublishTask): PublishHomeworkTask {
        val row = PublishHomeworkTask()
        row.id = task.id
        row.homeworkId = task.homeworkId
        row.taskname = task.taskname
        row.runType = task.runType
        row.studentId = task.studentId
        row.studentName = task.studentName
        row.teacherId = task.teacherId
        row.taskScore = task.taskScore
        row.gamesType = task.gamesType
        // The row stores the distances through toInt(); if the source is a floating value, its
        // fraction is cut off, so 1500.8 becomes 1500.
        row.taskDistance = task.taskDistance.toInt()
        row.taskTime = task.taskTime
        row.completeDistance = task.completeDistance.toInt()
        row.completeTime = task.completeTime
        row.taskStatus = task.taskStatus
        row.lastUploadTime = task.lastUploadTime
        return row
    }

    companion object {
        const val ARG_TAB = "arg_tab"
        /**
         * Request code that ties the score screen's answer to onActivityResult().
         */
        private const val REQUEST_SCORE = 10005
    }
}
