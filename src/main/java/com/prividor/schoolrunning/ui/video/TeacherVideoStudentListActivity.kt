/*
 * Lists the students of one video task with their progress, paged from getVideoStudentPage and
 * filtered by the text in the search box. initViewsAndEvents reads the task id and title from the
 * intent, and the task id goes out with every page request. BaseRVSearchActivity drives
 * executeRefresh and executeLoadMore, which share pageId with refreshData and pageFailed. The rows
 * are display-only because no click listener is set.
 */
package com.prividor.schoolrunning.ui.video

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.bean.RequestVideoForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.ui.adapter.TeacherVideoStudentListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVSearchActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 视频作业-学生完成情况: the students of one video task (extra EXTRA_ID), searched by name, with
 * their status, time watched, videos finished and last watch.
 */
class TeacherVideoStudentListActivity : BaseRVSearchActivity() {

    private var mAdapter: TeacherVideoStudentListAdapter? = null
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    /**
     * Read from EXTRA_ID and copied into every page request as the form's id.
     */
    private var taskId: String? = null
    /**
     * Page number, counted from 1, of the request in flight; page 1 replaces the rows and later
     * pages append.
     */
    private var pageId = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = TeacherVideoStudentListAdapter()
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        taskId = intent.getStringExtra(EXTRA_ID)
        // Falls back to the generic running_video title when no title is passed in.
        binding.nvTitle.setTitle(intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.running_video),
            resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun executeRefresh() {
        // Load-more is switched off until the first page has arrived, so only one request runs at
        // a time.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is blocked while a later page loads; the response or pageFailed turns it
        // back on.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestVideoForm()
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        form.id = taskId
        // The search text is read at every request, load-more included, so later pages follow
        // whatever the box holds at that moment. An empty box sends an empty name.
        form.studentName = binding.laySearch.etSearchLayoutSearch.text.toString()
        videoService.getVideoStudentPage(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<ResultListData<List<PublishVideoTask>>> ->
                if (result.code == 0 && result.data != null) {
                    if (pageId == 1) {
                        mAdapter?.setNewData(result.data.list)
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(result.data.list ?: emptyList())
                        binding.swipe.isEnabled = true
                    }
                    // With 40 rows shown and a total of 45 students, load-more stays open; once
                    // all 45 are shown it is ended.
                    if (mAdapter!!.data.size < result.data.total) mAdapter?.loadMoreComplete() else mAdapter?.loadMoreEnd()
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    pageFailed()
                }
            }, {
                APP.showToast("请求失败!")
                pageFailed()
            })
    }

    /**
     * A failed later page steps pageId back, so the next load-more repeats that page instead of
     * skipping it; a failed first page only stops the spinner.
     */
    private fun pageFailed() {
        if (pageId == 1) {
            onRefreshOver()
            mAdapter?.setEnableLoadMore(true)
        } else {
            pageId--
            binding.swipe.isEnabled = true
            mAdapter?.loadMoreFail()
        }
    }

    companion object {
        const val EXTRA_ID = "videoTaskId"
        const val EXTRA_TITLE = "title"
    }
}
