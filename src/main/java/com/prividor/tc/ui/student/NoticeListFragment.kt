/*
 * Pages the signed-in user's notices from the server into the list. executeRefresh resets pageId
 * to 1 and turns load-more off, executeLoadMore advances pageId and turns the swipe off, and
 * refreshData serves both, replacing the rows on page 1 and appending them otherwise. loadFailed
 * undoes the same steps on an error answer or a failed request. pageId and the enabled states of
 * swipe and load-more are the shared state; each path restores them before setting mState back to
 * STATE_NONE.
 */
package com.prividor.tc.ui.student

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.TCService
import com.prividor.schoolrunning.ui.base.BaseRVFragment
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.adapter.NoticeAdapter
import com.prividor.tc.bean.BroadCast
import com.prividor.tc.bean.NoticeReadForm
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One page of the system notices: unread (arg "arg_tab" 0, with the confirm and reply buttons) or
 * read (1). A confirmed or answered notice moves to the read page; both pages reload (event 270).
 */
class NoticeListFragment : BaseRVFragment() {

    private val tcService = ServiceFactory.newService(
        TCService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_TC_CODE))

    private var mAdapter: NoticeAdapter? = null
    /**
     * 1-based page to request; raised before a load-more request and lowered again if that request
     * fails.
     */
    private var pageId = 1

    /**
     * requireArguments throws when the fragment was made without arguments, so ARG_TAB must be set
     * before the first use.
     */
    private val readState: Int
        get() = requireArguments().getInt(ARG_TAB)

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = NoticeAdapter()
            mAdapter!!.setOnReplyConfirmClickLister(object : NoticeAdapter.OnReplyConfirmClickLister {
                override fun onReplyClick(view: View, position: Int, data: BroadCast?) {
                    data?.let { showReplyDialog(it) }
                }

                override fun onConfirmClick(view: View, position: Int, data: BroadCast?) {
                    data?.let { read(it, null) }
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        // Only unread notices show the reply and confirm buttons.
        mAdapter?.setRead(if (readState == 0) 1 else 0)
    }

    override fun executeRefresh() {
        // Load-more stays off until the first page arrives or fails, so a page fetch cannot start
        // while page 1 is loading.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // The swipe is off while a later page loads, so a refresh cannot reset pageId under it;
        // success and failure both turn it back on.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)
        // Reloads only while the fragment has a view; mState is marked as refreshing before the
        // reload starts.
        if (event?.eventCode == EVENT_NOTICE_READ && view != null) {
            mState = STATE_REFRESH
            executeRefresh()
        }
    }

    private fun refreshData() {
        tcService.getNoticeList(SPUtil.getUserCode(), SPUtil.getCSPlatformId(), readState, pageId, PAGE_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 1) {
                    val list = it.data?.list ?: emptyList()
                    val total = it.data?.page?.total ?: 0
                    if (pageId == 1) {
                        mAdapter?.setNewData(list)
                        onRefreshOver()
                        // If the total fits on the first page there is nothing more to fetch: a
                        // total of 8 with a page size of 10 ends paging here.
                        if (total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list)
                        binding.swipe.isEnabled = true
                        // Loaded rows against the server total: with a total of 25 and pages of
                        // 10, the 20 rows after page 2 keep paging open and the 25 after page 3
                        // end it.
                        if (mAdapter!!.data.size < total) {
                            mAdapter!!.loadMoreComplete()
                        } else {
                            mAdapter!!.loadMoreEnd()
                        }
                    }
                    mState = STATE_NONE
                } else {
                    APP.showToast(it.msg)
                    loadFailed()
                }
            }, {
                Log.e(TAG, "throwable:${it.message}")
                APP.showToast("请求失败!")
                loadFailed()
            })
    }

    private fun loadFailed() {
        // A failed first page keeps the old rows and only stops the spinner; a failed later page
        // steps pageId back so the next load-more asks for the same page again.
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

    private fun showReplyDialog(notice: BroadCast) {
        val input = EditText(requireContext())
        input.hint = "请输入回复内容"
        AlertDialog.Builder(requireContext())
            .setTitle(notice.broadcastName)
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("回复") { _, _ ->
                val reply = input.text.toString().trim()
                // A blank or whitespace-only reply is refused with a toast and nothing is sent.
                if (TextUtils.isEmpty(reply)) {
                    APP.showToast("请输入回复内容")
                } else {
                    read(notice, reply)
                }
            }
            .show()
    }

    /** Confirms the notice (reply null) or answers it; both mark it read. */
    private fun read(notice: BroadCast, reply: String?) {
        // The form carries the notice id and the signed-in user's code for both actions; only
        // reply differs, null for a plain confirm.
        val form = NoticeReadForm()
        form.id = notice.id
        form.studentCode = SPUtil.getUserCode()
        form.reply = reply
        tcService.readNotice(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On an error answer only a toast shows and no event is posted, so the notice
                // stays on the unread page.
                if (it.code == 1) {
                    // Posted without a sender so that both pages (the same class) take it.
                    postEdwinEvent(EdwinEvent(EVENT_NOTICE_READ, null, null))
                } else {
                    APP.showToast(it.msg)
                }
            }, {
                Log.e(TAG, "throwable:${it.message}")
                APP.showToast("请求失败!")
            })
    }

    companion object {
        /**
         * Int argument: 0 for the unread page, 1 for the read page; it is sent as the read state
         * of each list request.
         */
        const val ARG_TAB = "arg_tab"

        /** A notice was confirmed or answered. */
        const val EVENT_NOTICE_READ = 270
    }
}
