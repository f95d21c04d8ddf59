/*
 * Shows one seat work task's training times as a paged list, using the PublishTask that the
 * calling screen put under the "homeWork" extra. The base activity drives it through getAdapter,
 * getLayoutManager and initViewsAndEvents, then calls executeRefresh or executeLoadMore, which set
 * pageId and call refreshData. refreshData sends testTimePage on an IO thread for the current year
 * and handles the result on the main thread. It replaces the list for page 1 and appends for later
 * pages. pageId is the shared paging cursor: it is reset on refresh, advanced on load-more and
 * stepped back when a load-more fails.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RuleForm
import com.prividor.schoolrunning.bean.SeatWorkTestTime
import com.prividor.schoolrunning.databinding.LayoutTestTimeListHeaderBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.ui.adapter.TestTimeListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class SeatWorkTestTimeActivity : BaseRVActivity() {

    private val seatWorkService = ServiceFactory.newService(
        SeatWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    /**
     * Created lazily by getAdapter; the other methods reach it through safe calls, so they do
     * nothing while it is still null.
     */
    private var mAdapter: TestTimeListAdapter? = null
    /**
     * One-based page number sent as pageNo; the response handler checks it to tell a refresh (1)
     * from a load-more (greater than 1).
     */
    private var pageId: Int = 1
    private var homeWork: PublishTask? = null
    private lateinit var bindingHeader: LayoutTestTimeListHeaderBinding
    /**
     * Returns the same adapter on every call, so the header and every page of data go to one
     * instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = TestTimeListAdapter()
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
    }

    override fun initViewsAndEvents() {
        homeWork = intent.getParcelableExtra<PublishTask>("homeWork")
        binding.nvTitle.setTitle("训练时间", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        initHeaderView()
    }

    private fun initHeaderView() {
        bindingHeader = LayoutTestTimeListHeaderBinding.inflate(layoutInflater)
        bindingHeader.root.visibility = View.INVISIBLE // 默认隐藏，等待数据加载完成后再显示
        // Because of the safe call, the header is attached only if getAdapter has already created
        // mAdapter.
        mAdapter?.addHeaderView(bindingHeader.root)
    }

    /**
     * Called only after a success response that carries data, so a failed or empty first load
     * leaves the header invisible.
     */
    private fun refreshHeaderAndFooter() {
        bindingHeader.run {
            root.visibility = View.VISIBLE
        }
    }

    override fun executeRefresh() {
        // Load-more stays off until the page-1 response arrives, so a pull-up cannot advance
        // pageId while the refresh is pending.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        binding.swipe.isEnabled = false //避免上拉中切换到下拉，异常
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val calendar = Calendar.getInstance()
        val ruleForm=RuleForm()
        // The !! makes a missing "homeWork" extra or a null classworkId throw here, before any
        // request is sent.
        ruleForm.classworkId=homeWork?.classworkId!!
        ruleForm.pageNo=pageId
        ruleForm.pageSize= PAGE_COUNT
        // The year comes from the device clock and is sent as a decimal string, so only the
        // current year's training times are requested.
        ruleForm.testYear = calendar.get(Calendar.YEAR).toString()
        val observable = seatWorkService
            .testTimePage(APP.getRunTagApi(), ruleForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ result ->
            if (result.code == 0) {
                result.data?.let { data ->
                    val list: List<SeatWorkTestTime>? = data.list
                    if (pageId == 1) {
                        mAdapter?.setNewData(list)
                        onRefreshOver()
                        // If the total fits on one page, the footer is ended at once; with a page
                        // size of 20 and a total of 15, for example, no load-more request is ever
                        // made.
                        if (data.total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list)
                        mAdapter?.notifyDataSetChanged()
                        binding.swipe.isEnabled = true
                        // Compares the rows now held in the adapter with the server total: 40 of
                        // 45 leaves load-more open, while 45 of 45 ends it.
                        if (mAdapter!!.data.size < data.total) {
                            mAdapter?.loadMoreComplete()
                        } else {
                            //完成加载并且底部显示没有更多数据
                            mAdapter?.loadMoreEnd()
                        }
                    }
                    refreshHeaderAndFooter()
                }
                // A success code with no data still stops the refresh spinner on page 1; on later
                // pages this branch does not run.
                if (result.data == null && pageId == 1) {
                    onRefreshOver()
                    mAdapter?.setEnableLoadMore(true)
                }
                mState = STATE_NONE
            } else {
                APP.showToast(result.msg)
                if (binding.swipe != null) {
                    if (pageId == 1) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        binding.swipe.isEnabled = true
                        // Stepping back lets the next load-more retry the same page instead of
                        // skipping it.
                        pageId--
                        mAdapter?.loadMoreFail()
                    }
                }
                mState = STATE_NONE
            }
        }, { t ->
            Log.e(TAG, "throwable:${t.message}")
            // Network or parsing errors take the same recovery path as an error code, differing
            // only in the toast and the log line.
            APP.showToast("请求失败!")
            if (binding.swipe != null) {
                if (pageId == 1) {
                    onRefreshOver()
                    mAdapter?.setEnableLoadMore(true)
                } else {
                    binding.swipe.isEnabled = true
                    pageId--
                    mAdapter?.loadMoreFail()
                }
            }
            mState = STATE_NONE
        })
    }
}
