/*
 * Lists the signed-in student's video tasks one page at a time through
 * VideoService.getStudentVideoPage. BaseRVActivity drives pull-to-refresh and load-more through
 * executeRefresh and executeLoadMore. Both of these set the shared pageId and call refreshData,
 * which uses pageId to decide whether a response replaces the rows or is appended to them, and
 * pageFailed rolls a failed load-more back. Tapping a task opens StudentSubVideoListActivity for
 * result, and returning from it reloads page 1.
 */
package com.prividor.schoolrunning.ui.video

import android.content.Intent
import android.view.View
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
import com.prividor.schoolrunning.ui.adapter.StudentVideoListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 学生端视频作业列表: the signed-in student's video tasks, paged; a row opens its videos.
 */
class StudentVideoListActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Built lazily by getAdapter, which also registers this activity as the click listener; the
     * response callbacks reach the list through this field.
     */
    private var mAdapter: StudentVideoListAdapter? = null
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Page number, counted from 1, of the request in flight. Page 1 means a full reload; any
     * higher page means an append.
     */
    private var pageId = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = StudentVideoListAdapter()
            mAdapter!!.onItemClickListener = this
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle(getString(R.string.running_video), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val task = adapter?.getItem(position) as PublishVideoTask
        startActivityForResult(Intent(this, StudentSubVideoListActivity::class.java)
            .putExtra(StudentSubVideoListActivity.EXTRA_TASK_ID, task.id)
            .putExtra(StudentSubVideoListActivity.EXTRA_TITLE, task.videoPublishName), REQUEST_VIDEOS)
    }

    override fun executeRefresh() {
        // Load-more is switched off during a full reload so that scrolling to the bottom cannot
        // start a request for a later page while the rows are being replaced.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is blocked while a further page loads, because a refresh would reset
        // pageId under the pending request; the response or pageFailed turns it back on.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestVideoForm()
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        videoService.getStudentVideoPage(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<ResultListData<List<PublishVideoTask>>> ->
                if (result.code == 0 && result.data != null) {
                    // pageId still names the page this response answers, because refreshes and
                    // load-mores are kept from overlapping.
                    if (pageId == 1) {
                        mAdapter?.setNewData(result.data.list)
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        // A null list on a later page appends nothing, but the total check below
                        // still runs.
                        mAdapter?.addData(result.data.list ?: emptyList())
                        binding.swipe.isEnabled = true
                    }
                    // Compares the rows shown with the server's total. With 20 rows and a total of
                    // 25 the footer stays ready for another page; at 25 of 25 load-more is ended.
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
     * A failed first page only stops the refresh spinner and re-enables load-more. A failed later
     * page moves pageId back, so the next load-more asks for the same page again; for example, a
     * failed page 3 leaves pageId at 2.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Watching videos changes the progress shown in the rows.
        if (requestCode == REQUEST_VIDEOS) {
            // Runs whatever resultCode the sub list returned with, so simply backing out also
            // reloads from page 1.
            executeRefresh()
        }
    }

    companion object {
        private const val REQUEST_VIDEOS = 10030
    }
}
