/*
 * Lists, page by page from selectClassWorkPage, the seat work tasks of the student whose id
 * SPUtil.getBindingId returns. Tapping a row opens SeatWorkRecordActivity, and the adapter's
 * train-time and rule callbacks open SeatWorkTestTimeActivity and SeatWorkRuleActivity. Each of
 * these passes the tapped PublishTask under the "homeWork" extra, which SeatWorkTestTimeActivity
 * reads back and depends on. Paging follows the same cycle as that screen: executeRefresh resets
 * pageId to 1 and executeLoadMore increments it. refreshData requests that page on an IO thread
 * and handles the result on the main thread, and a failed load-more steps pageId back.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.content.Intent
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.ui.adapter.StudentSeatWorkListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StudentSeatWorkListActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    private val seatWorkService = ServiceFactory.newService(
        SeatWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    private var mAdapter: StudentSeatWorkListAdapter? = null
    private var pageId: Int = 1
    /**
     * Builds the adapter once and wires the row listener and both button callbacks when it is
     * created, so later calls return the same configured instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = StudentSeatWorkListAdapter().apply {
                setOnItemClickListener(this@StudentSeatWorkListActivity)
                // The callbacks receive the row's PublishTask directly, so no lookup by position
                // is needed here.
                setOnSeatWorkClickLister(object : StudentSeatWorkListAdapter.OnSeatWorkClickLister {
                    override fun onTrainTimeClick(view: View?, position: Int, data: PublishTask) {
                        val intent = Intent(
                            this@StudentSeatWorkListActivity, SeatWorkTestTimeActivity::class.java
                        );
                        // The key must match the one SeatWorkTestTimeActivity reads in
                        // initViewsAndEvents, because every request that screen sends needs this
                        // task's classworkId.
                        intent.putExtra("homeWork", data)
                        startActivity(intent);
                    }

                    override fun onRuleClick(view: View?, position: Int, data: PublishTask) {
                        val intent = Intent(
                            this@StudentSeatWorkListActivity, SeatWorkRuleActivity::class.java
                        );
                        // SeatWorkRuleActivity receives the task under the same key.
                        intent.putExtra("homeWork", data)
                        startActivity(intent);
                    }
                })
            };
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle(getString(R.string.item_class_train), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun executeRefresh() {
        // Disabling load-more keeps a pull-up from advancing pageId while the page-1 request is in
        // flight.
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
        val requestFrom = RequestTaskForm()
        // The student id comes from stored preferences rather than from an intent extra, so the
        // list follows whichever student is currently bound.
        requestFrom.studentId = SPUtil.getBindingId()
        requestFrom.pageNo = pageId
        requestFrom.pageSize = PAGE_COUNT
        val observable = seatWorkService
            .selectClassWorkPage(APP.getRunTagApi(), requestFrom)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ result ->
            if (result.code == 0) {
                result.data?.let { data ->
                    val list: List<PublishTask>? = data.list
                    if (pageId == 1) {
                        // setNewData replaces any earlier rows, so a pull-to-refresh after several
                        // pages starts over with page 1 only.
                        mAdapter?.setNewData(list)
                        onRefreshOver()
                        // When total is at most PAGE_COUNT, say 15 against 20, the footer ends
                        // without a second request.
                        if (data.total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list)
                        mAdapter?.notifyDataSetChanged()
                        // Re-enables pull-to-refresh, which executeLoadMore turned off for the
                        // length of the load.
                        binding.swipe.isEnabled = true
                        // With 40 rows loaded and a total of 45, more pages remain; at 45 of 45
                        // the footer shows that nothing is left.
                        if (mAdapter!!.data.size < data.total) {
                            mAdapter?.loadMoreComplete()
                        } else {
                            //完成加载并且底部显示没有更多数据
                            mAdapter?.loadMoreEnd()
                        }
                    }
                }
                // Covers a success code whose data is null: on page 1 the spinner is stopped and
                // load-more is re-enabled.
                if (result.data == null && pageId == 1) {
                    onRefreshOver()
                    mAdapter?.setEnableLoadMore(true)
                }
                // A code-0 response resets mState to STATE_NONE, and so do the error and throwable paths.
                mState = STATE_NONE
            } else {
                APP.showToast(result.msg)
                if (binding.swipe != null) {
                    if (pageId == 1) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        binding.swipe.isEnabled = true
                        // Rolling back makes the retry request the page that failed rather than
                        // the one after it.
                        pageId--
                        mAdapter?.loadMoreFail()
                    }
                }
                mState = STATE_NONE
            }
        }, { t ->
            Log.e(TAG, "throwable:${t.message}")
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

    /**
     * Opens the record screen for the tapped row, taking the task from the adapter's data by
     * position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val task = adapter?.getItem(position) as PublishTask;
        val intent = Intent(
            this, SeatWorkRecordActivity::class.java
        );
        intent.putExtra("homeWork", task)
        startActivity(intent);
    }


}
