/*
 * Loads one paged ranking list for the statistics screen. A pull-to-refresh or a time-update event
 * starts again at page 1, and a scroll to the end asks for the next page. Both paths go through
 * refreshData, which reads the date range from the host activity and the category from the
 * arguments. Page 1 replaces the rows and later pages are appended, with the load-more footer set
 * from the server's total. pageId and mState are shared by these paths, and loadFailed undoes a
 * failed page step so the same page is asked for again.
 */
package com.prividor.schoolrunning.ui.statistics

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.RunStatisticsForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.ui.adapter.StatisticsListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVFragment
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One page of [RunStatisticsActivity]: the ranking of the teacher's students in one run category
 * (arg "arg_tab" 0..3) over the activity's date range, reloaded when the range changes (event 210).
 */
class StatisticsListFragment : BaseRVFragment() {

    /**
     * Built once per fragment with the run module's base URL as SPUtil returns it at creation
     * time.
     */
    private val recordService = ServiceFactory.newService(
        RunningRecordService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    private var mAdapter: StatisticsListAdapter? = null
    /**
     * 1-based number of the page last asked for: executeRefresh resets it, executeLoadMore raises
     * it, and loadFailed lowers it again when a later page fails.
     */
    private var pageId = 1

    /**
     * Creates the adapter lazily so the base class and refreshData work on the same instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = StatisticsListAdapter()
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun executeRefresh() {
        // Turning load-more off while page 1 loads keeps a footer-triggered load from running
        // alongside the refresh.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        // The activity sets its dates after its pager has made the pages, so the request is sent
        // from the main looper, once that set-up has finished.
        binding.rv.post { refreshData() }
    }

    override fun executeLoadMore() {
        // Swipe refresh is off during a page load so a refresh cannot reset pageId under it; the
        // success and failure paths both turn it back on.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)
        // Events are skipped while the fragment has no view, because binding is touched next;
        // otherwise it shows the spinner and enters the refresh state as if the user had pulled
        // down.
        if (event?.eventCode == Constants.EVENT_STATISTICS_TIME_UPDATE && view != null) {
            binding.swipe.isRefreshing = true
            mState = STATE_REFRESH
            executeRefresh()
        }
    }

    private fun refreshData() {
        // Without a RunStatisticsActivity host there is no date range, so no request is sent.
        val host = activity as? RunStatisticsActivity ?: return
        val category = requireArguments().getInt(ARG_TAB)
        val form = RunStatisticsForm()
        form.timeStart = TimeUtils.getTime(host.mStartDate.time)
        form.timeEnd = TimeUtils.getTime(host.mEndDate.time)
        // The category index splits into two flags: 0 gives runType 1 and gamesType 1, 1 gives 1
        // and 2, 2 gives 2 and 1, and 3 gives 2 and 2.
        form.runType = if (category < 2) 1 else 2
        form.gamesType = if (category % 2 == 0) 1 else 2
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        recordService.statisticsTeacherRankingPage(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    // A missing data block is treated as an empty page with total 0.
                    val list = result.data?.list ?: emptyList()
                    val total = result.data?.total ?: 0
                    if (pageId == 1) {
                        mAdapter?.setNewData(list)
                        onRefreshOver()
                        // A total of PAGE_COUNT or less means page 1 already holds everything, so
                        // the footer shows its end at once.
                        if (total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list)
                        binding.swipe.isEnabled = true
                        // More pages remain while the adapter holds fewer rows than total: with
                        // total 45 and 40 rows loaded the footer stays ready, and at 45 it shows
                        // the end.
                        if (mAdapter!!.data.size < total) {
                            mAdapter!!.loadMoreComplete()
                        } else {
                            mAdapter!!.loadMoreEnd()
                        }
                    }
                    // mState is cleared only after the adapter has been updated.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    loadFailed()
                }
            }, { throwable ->
                Log.e(TAG, "throwable:${throwable.message}")
                APP.showToast("请求失败!")
                loadFailed()
            })
    }

    /**
     * After a failed first page the refresh ends and the old rows stay; after a failed later page
     * the step is undone, so the retry asks for the same page.
     */
    private fun loadFailed() {
        if (pageId == 1) {
            onRefreshOver()
            mAdapter?.setEnableLoadMore(true)
        } else {
            pageId--
            binding.swipe.isEnabled = true
            mAdapter?.loadMoreFail()
        }
        mState = STATE_NONE
    }

    companion object {
        const val ARG_TAB = "arg_tab"
    }
}
