/*
 * Shows a paged list of the signed-in student's tasks, fetched by the student binding id and the
 * run type from the intent. Refresh and load-more share refreshData and the pageId counter. Page 1
 * replaces the adapter's data and later pages are appended, with the load-more footer driven by
 * the server's total. Tapping a row opens RunningHomeWorkActivity, and a RESULT_OK from it reloads
 * from page 1. The rule link opens StudentHomeWorkRuleActivity. requestOver rolls back a failed
 * page so it is asked for again.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.app.Activity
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
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.StudentHomeWorkListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 学生任务/竞赛列表: the signed-in student's own tasks of one run type (extra "runType": 1 任务,
 * 2 竞赛; "title" names the screen). A row opens its run records, the rule link its matching rules.
 */
class StudentHomeWorkListActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Built once per activity with the run module's base URL.
     */
    private val homeWorkService = ServiceFactory.newService(
        HomeWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    private var mAdapter: StudentHomeWorkListAdapter? = null
    /**
     * 1-based page number: executeRefresh resets it, executeLoadMore raises it, and requestOver
     * lowers it when a later page fails.
     */
    private var pageId = 1
    /**
     * Stays 1 when the intent has no "runType" extra.
     */
    private var runType = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = StudentHomeWorkListAdapter()
            // Row taps arrive at this activity's onItemClick.
            mAdapter!!.onItemClickListener = this
            mAdapter!!.setOnQRCodeClickLister(object : StudentHomeWorkListAdapter.OnQRCodeClickLister {
                // The student rows carry no QR code link; only the rule link reports clicks.
                override fun onQRCodeClick(view: View?, position: Int, data: PublishTask?) {}

                override fun onRuleClick(view: View?, position: Int, data: PublishTask) {
                    // The tapped task is passed whole under "homeWork", the same key the records
                    // screen receives.
                    val intent = Intent(this@StudentHomeWorkListActivity, StudentHomeWorkRuleActivity::class.java)
                    intent.putExtra("homeWork", data)
                    startActivity(intent)
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = LinearLayoutManager(this)
        // Vertical is also LinearLayoutManager's default orientation.
        manager.orientation = RecyclerView.VERTICAL
        return manager
    }

    override fun initViewsAndEvents() {
        // Read once here, and every later request uses it.
        runType = intent.getIntExtra("runType", 1)
        binding.nvTitle.setTitle(intent.getStringExtra("title"), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The tapped row's task is sent to the records screen, which is opened for a result.
        val task = adapter?.getItem(position) as PublishTask
        val intent = Intent(this, RunningHomeWorkActivity::class.java)
        intent.putExtra("homeWork", task)
        // The records screen answers RESULT_OK after an exemption request changed the task state.
        startActivityForResult(intent, REQUEST_RECORDS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out with no change, leaves the list as it is.
        if (requestCode == REQUEST_RECORDS && resultCode == Activity.RESULT_OK) {
            executeRefresh()
        }
    }

    override fun executeRefresh() {
        // Load-more is off while page 1 loads so the two requests cannot overlap.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Swipe refresh is off during a page load so a refresh cannot reset pageId mid-request.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestTaskForm()
        // Tasks are requested by the student's binding id stored in SPUtil, not by an id from the
        // intent.
        form.studentId = SPUtil.getBindingId()
        form.runType = runType
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        homeWorkService.selectStudentTaskPage(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    val data = result.data
                    // A success code with no data ends the load the same way a failure does,
                    // including undoing the page step.
                    if (data != null) {
                        if (pageId == 1) {
                            mAdapter?.setNewData(data.list)
                            onRefreshOver()
                            // A total of PAGE_COUNT or less means page 1 holds every task, so the
                            // footer shows its end at once.
                            if (data.total <= PAGE_COUNT) {
                                mAdapter?.loadMoreEnd()
                            }
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            mAdapter?.addData(data.list)
                            // Rebinds every row after the append, not only the new ones.
                            mAdapter?.notifyDataSetChanged()
                            binding.swipe.isEnabled = true
                            // With a total of 45 and 40 rows loaded the footer stays ready for
                            // another page; at 45 rows it shows the end.
                            if (mAdapter!!.data.size < data.total) {
                                mAdapter?.loadMoreComplete()
                            } else {
                                mAdapter?.loadMoreEnd()
                            }
                        }
                    } else {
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

    /**
     * After a failed first page the refresh ends and the rows stay as they were; after a failed
     * later page the page step is undone and the footer offers a retry of that same page.
     */
    private fun requestOver() {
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
        /**
         * Request code that marks results coming back from RunningHomeWorkActivity.
         */
        private const val REQUEST_RECORDS = 10003
    }
}
