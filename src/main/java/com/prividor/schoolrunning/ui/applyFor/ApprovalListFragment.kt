/*
 * Loads exemption requests in one state into a pull-to-refresh list that loads more rows page by
 * page. BaseRVFragment calls executeRefresh and executeLoadMore, and both set pageId before
 * calling refreshData. refreshData sends pageNo, pageSize and applyForStatus. A first page
 * replaces the adapter data and a later page appends to it, and load-more ends once total rows are
 * held. requestOver resets the refresh or load-more state after a failure and steps pageId back.
 */
package com.prividor.schoolrunning.ui.applyFor

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.ApprovalService
import com.prividor.schoolrunning.ui.adapter.ApprovalListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVFragment
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One tab of 审批免测列表: the exemption requests in one state, read from "arg_tab"
 * (0 待审批, 1 已通过, 2 驳回), page by page.
 */
class ApprovalListFragment : BaseRVFragment() {

    /**
     * The service is built when the fragment is constructed, from the run module base URL stored
     * in SPUtil.
     */
    private val approvalService: ApprovalService = ServiceFactory.newService(
        ApprovalService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    private var mAdapter: ApprovalListAdapter? = null
    private var tabState = 0
    private var pageId = 1

    /**
     * The adapter is created once and the same instance is returned on later calls, so mAdapter in
     * refreshData is the adapter the list shows.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = ApprovalListAdapter()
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
        // tabState is read after the base setup. requireArguments throws if the fragment was
        // created without arguments.
        tabState = requireArguments().getInt(ARG_TAB)
    }

    override fun executeRefresh() {
        // Load-more is switched off during a refresh so the two requests do not overlap. It is
        // switched on again when page 1 finishes or fails.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is switched off while a later page loads, and it is switched back on
        // when that page succeeds or fails.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        // pageNo is one-based. With a pageSize of 10, pageNo 3 asks for rows 21 to 30.
        val form = hashMapOf<String, Any>(
            "pageNo" to pageId,
            "pageSize" to PAGE_COUNT,
            "applyForStatus" to tabState
        )
        approvalService.getApprovalPageList(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    val data = result.data
                    if (data != null) {
                        if (pageId == 1) {
                            mAdapter?.setNewData(data.list)
                            onRefreshOver()
                            // When total fits in one page, for example total 8 with a page size of
                            // 10, load-more is marked as ended at once.
                            if (data.total <= PAGE_COUNT) {
                                mAdapter?.loadMoreEnd()
                            }
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            mAdapter?.addData(data.list)
                            mAdapter?.notifyDataSetChanged()
                            binding.swipe.isEnabled = true
                            // With a page size of 10 and a total of 25, page 2 holds 20 rows,
                            // fewer than 25, so loading continues. Page 3 reaches 25 and ends it.
                            if (mAdapter!!.data.size < data.total) {
                                mAdapter?.loadMoreComplete()
                            } else {
                                mAdapter?.loadMoreEnd()
                            }
                        }
                    }
                    // mState is reset on every code 0 response, even when data is null and the
                    // list is left unchanged.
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
        // A failed first page only ends the refresh. A failed later page steps pageId back, so the
        // next load-more asks for the same page again.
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

    companion object {
        const val ARG_TAB = "arg_tab"
    }
}
