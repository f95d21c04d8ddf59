/*
 * Shows a paged list of approval records for one task, whose id comes from the "homeWork" parcel
 * in the intent. The base class calls executeRefresh and executeLoadMore. Each one sets pageId and
 * then calls refreshData, which sends the page request on the io scheduler and handles the reply
 * on the main thread. A refresh turns load-more off and a load-more turns swipe refresh off, so
 * only one kind of request is in flight. The reply handler turns the disabled control back on on
 * every path. The adapter is created lazily, and its preview click opens the record's reasonUrl
 * image in a photo viewer.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.bean.ApprovalInfo
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestApplyForForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.ExemptionTestService
import com.prividor.schoolrunning.ui.PhotoWatchActivity
import com.prividor.schoolrunning.ui.adapter.RunApplyListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @description 审批历史列表
 */
class RunningApprovalRecordActivity : BaseRVActivity() {
    /**
     * The service is built when the activity object is constructed, using the base URL stored for
     * the run module.
     */
    private val exemptionTestService: ExemptionTestService = ServiceFactory.newService(
        ExemptionTestService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    private var homeWork: PublishTask? = null
    private var runApplyListAdapter: RunApplyListAdapter? = null
    /**
     * 1-based page number. It is raised before a load-more request and lowered again if that
     * request fails, so the next attempt asks for the same page.
     */
    private var pageId = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (runApplyListAdapter == null) {
            runApplyListAdapter = RunApplyListAdapter()
            runApplyListAdapter?.setOnPreviewClickLister(object :RunApplyListAdapter.OnPreviewClickLister{
                override fun onPreviewClick(
                    view: View,
                    position: Int,
                    data: ApprovalInfo
                ) {
                    // Records with an empty reasonUrl ignore the click. Otherwise the viewer
                    // receives a one-item list and opens at index 0.
                    if (data.reasonUrl.isNotEmpty()){
                        val list = mutableListOf<AddImagesInfo>()
                        val addImagesInfo = AddImagesInfo(data.reasonUrl,"")
                        list.add(addImagesInfo)
                        PhotoWatchActivity.actionStart(this@RunningApprovalRecordActivity,list,0)
                    }
                }
            })
        }
        return runApplyListAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        return mLayoutManager
    }

    override fun initViewsAndEvents() {
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle(
            getString(R.string.run_no_test_approval_record),
            resources.getColor(R.color.white)
        )
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun executeRefresh() {
        runApplyListAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        binding.swipe.isEnabled = false
        pageId += 1
        refreshData()
    }

    @SuppressLint("CheckResult")
    private fun refreshData() {
        val params = RequestApplyForForm()
        params.pageNo = pageId
        params.pageSize = PAGE_COUNT
        // taskId stays null when the intent carried no homeWork extra.
        params.taskId = homeWork?.id

        val observable = exemptionTestService.getApplyPageList(APP.getRunTagApi(), params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe({ result ->
            if (result.code == 0) {
                if (result.data != null) {
                    val list = result.data.list
                    // Page 1 replaces the whole list, while later pages append to it.
                    if (pageId == 1) {
                        runApplyListAdapter?.setNewData(list)
                        onRefreshOver()
                        // If total is at most PAGE_COUNT, the first page already holds every
                        // record, so load-more is ended at once. setEnableLoadMore(true)
                        // afterwards re-arms the load-more that executeRefresh switched off.
                        if (result.data.total <= PAGE_COUNT) {
                            runApplyListAdapter?.loadMoreEnd()
                        }
                        runApplyListAdapter?.setEnableLoadMore(true)
                    } else {
                        runApplyListAdapter?.addData(list)
                        runApplyListAdapter?.notifyDataSetChanged()
                        binding.swipe.isEnabled = true
                        // The adapter's size is compared with the server total to decide whether
                        // more pages exist. With a total of 25, 20 loaded rows mean completing and
                        // waiting for another page, and 25 loaded rows mean ending load-more.
                        if (runApplyListAdapter!!.data.size < result.data.total) {
                            runApplyListAdapter!!.loadMoreComplete()
                        } else {
                            runApplyListAdapter!!.loadMoreEnd()
                        }
                    }
                }
                // mState is reset here and in both failure paths.
                mState = STATE_NONE
            } else {
                APP.showToast(result.msg)
                if (binding.swipe != null) {
                    // On failure, page 1 ends the refresh and restores load-more; later pages roll
                    // back pageId, fail the load-more and re-enable the swipe refresh.
                    if (pageId == 1) {
                        onRefreshOver()
                        runApplyListAdapter?.setEnableLoadMore(true)
                    } else {
                        pageId -= 1
                        runApplyListAdapter?.loadMoreFail()
                        binding.swipe!!.isEnabled = true
                    }
                }
                mState = STATE_NONE
            }
        }, { throwable ->
            APP.showToast("请求失败!")
            if (binding.swipe != null) {
                if (pageId == 1) {
                    onRefreshOver()
                    runApplyListAdapter?.setEnableLoadMore(true)
                } else {
                    pageId -= 1
                    runApplyListAdapter?.loadMoreFail()
                    binding.swipe!!.isEnabled = true
                }
            }
            mState = STATE_NONE
        })
    }
}
