/*
 * Shows the transfer records of one task, passed in as the "homeWork" extra, loaded in a single
 * request with no paging. initViewsAndEvents stores the task, titles the screen with its name and
 * gives that name to the adapter. executeRefresh then queries the records by the task's id. Every
 * response path ends the refresh and re-enables load-more, while executeLoadMore does nothing.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.TransferRecord
import com.prividor.schoolrunning.bean.TransferRecordForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.TransferRecordAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 作业迁移记录列表
 * */
class TransferRecordActivity : BaseRVActivity()  {

    /**
     * Task read from the intent. When the extra is missing it is null, so the title falls back to
     * a fixed text and the query is sent with a null taskId.
     */
    private var homeWork: PublishTask? = null
    private var transferRecordAdapter: TransferRecordAdapter? = null
    private var homeWorkService: HomeWorkService = ServiceFactory.newService(
            HomeWorkService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )

    /**
     * Creates the adapter once and returns the same instance afterwards.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (transferRecordAdapter == null) {
            transferRecordAdapter = TransferRecordAdapter()
        }
        return transferRecordAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(this@TransferRecordActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        homeWork = intent.extras?.getParcelable("homeWork")
        binding.nvTitle.setTitle(homeWork?.taskname ?: "迁移记录", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // Reaches the adapter only if it already exists, because of the safe call;
        // notifyDataSetChanged then redraws any rows with the new name.
        homeWork?.let { transferRecordAdapter?.setCurTaskName(it.taskname) }
        transferRecordAdapter?.notifyDataSetChanged()
    }

    /** 下拉刷新数据 */
    override fun executeRefresh() {
        // Load-more is disabled while the request runs; each callback path turns it back on.
        transferRecordAdapter?.setEnableLoadMore(false)
        refreshData()
    }

    override fun executeLoadMore() {
        // ignore, 本页面无需加载更多
    }

    private fun refreshData() {
        val form = TransferRecordForm()
        form.taskId = homeWork?.id
        homeWorkService
                .getTransferRecord(APP.getRunTagApi(), form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: ResultList<TransferRecord> ->
                    if (result.code == 0) {
                        if(result.data!=null) {
                            transferRecordAdapter?.setNewData(result.data)
                            onRefreshOver()
                            // All records arrive in one response, so load-more is marked ended
                            // right after the list is filled.
                            transferRecordAdapter?.loadMoreEnd();
                            transferRecordAdapter?.setEnableLoadMore(true)
                        } else {
                            onRefreshOver()
                            transferRecordAdapter?.setEnableLoadMore(true)
                        }
                        // State is reset even if data is null, and on the failure paths too.
                        mState = STATE_NONE
                    } else {
                        // Shows the server's message, then ends the refresh the same way as the
                        // request-error path below.
                        APP.showToast(result.msg)
                        if (binding.swipe != null) {
                            onRefreshOver()
                            transferRecordAdapter?.setEnableLoadMore(true)
                        }
                        mState = STATE_NONE
                    }
                }, { throwable: Throwable? ->
                    APP.showToast("请求失败!")
                    if (binding.swipe != null) {
                        onRefreshOver()
                        transferRecordAdapter?.setEnableLoadMore(true)
                    }
                    mState = STATE_NONE
                })
    }

}
