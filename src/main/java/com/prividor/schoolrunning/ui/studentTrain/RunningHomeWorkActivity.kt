/*
 * Shows one running task, passed in as the "homeWork" extra, with its targets and completion
 * totals in a header, and pages the student's run records for that task into a list.
 * BaseRVActivity drives the list: initViewsAndEvents fills the header, and executeRefresh or
 * executeLoadMore set pageId and call refreshData, which fills the adapter with the returned
 * records. For user type 1, buttons open an exemption request screen and an approval record
 * screen. A successful exemption result updates the header status locally and returns RESULT_OK to
 * the caller.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestRecordForm
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.ui.adapter.HomeWorkRecordAdapter
import com.prividor.schoolrunning.ui.applyFor.ExemptionTestActivity
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RunningHomeWorkActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    private var runningHomeWorkListAdapter: HomeWorkRecordAdapter? = null
    /**
     * Built once per activity instance, using the base URL stored for the running module.
     */
    private var runningRecordService = ServiceFactory.newService(RunningRecordService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Page numbers start at 1. Load-more increments this before requesting, and each failure path
     * of a later page decrements it again.
     */
    private var pageId: Int = 1
    private var homeWork: PublishTask? = null

    /**
     * Creates the adapter on the first call only and registers this activity as its click
     * listener, so every later call returns the same instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (runningHomeWorkListAdapter == null) {
            runningHomeWorkListAdapter = HomeWorkRecordAdapter()
            runningHomeWorkListAdapter!!.onItemClickListener = this
        }
        return runningHomeWorkListAdapter!!
    }

    /**
     * Opens the detail screen with the tapped record as the Parcelable "record". The cast assumes
     * every adapter item is a RunningRecordInfo.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val intent = Intent(this, RunDetailActivity::class.java)
        val info = adapter!!.getItem(position) as RunningRecordInfo
        val bundle = Bundle()
        bundle.putParcelable("record", info)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        // May be null if the extra is absent. The code below reads it only through safe calls, so
        // the header then shows "null" text rather than crashing.
        homeWork = intent.getParcelableExtra<PublishTask>("homeWork")
        binding.nvTitle.setTitle(homeWork?.taskname, resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        val userType = SPUtil.getUserType()
        if (userType == 1) {
            binding.llNoTest.visibility = View.VISIBLE
            // Statuses 2, 4, 5 and 6 hide the exemption button and its divider. Status 5 is also
            // what onActivityResult sets after a submission, so the button stays hidden once a
            // request is sent.
            if (homeWork?.taskStatus == 2 || homeWork?.taskStatus == 4 || homeWork?.taskStatus == 5 || homeWork?.taskStatus == 6) {
                binding.btnNoTestApproval.visibility = View.GONE
                binding.viewLine.visibility = View.GONE
            }
            binding.btnNoTestApproval.setOnClickListener {
                val intent = Intent(this, ExemptionTestActivity::class.java)
                intent.putExtra("homeWork",homeWork)
                startActivityForResult(intent, Constants.EXEMPTION_TEST_REQUEST_CODE)
            }
            binding.btnApprovalRecord.setOnClickListener {
                val intent = Intent(this, RunningApprovalRecordActivity::class.java)
                intent.putExtra("homeWork",homeWork)
                startActivity(intent)
            }
        }
        homeWork?.let {
            // Uses the !! operator, so getAdapter must already have created the adapter before
            // this line runs. It hands the task's speed bounds to the adapter.
            runningHomeWorkListAdapter!!.setTargetSpeed(it.maxSpeed,it.minSpeed)
        }
        binding.llHeader.visibility = View.VISIBLE
        initHeaderView()
    }

    private fun initHeaderView() {
        // Treats both a real null and the literal text "null" as having no upload time, and shows
        // an empty string instead.
        binding.tvFinishTime.text = if (homeWork?.lastUploadTime != null && homeWork?.lastUploadTime != "null") homeWork?.lastUploadTime else ""
        binding.tvHomeWorkState.text = homeWork?.taskStatusStr
        // Colours the status text by its code. Codes 1 and 5 share green, and any code outside 1
        // to 6 falls back to grey.
        when (homeWork?.taskStatus) {
            1 -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.green_19CE20))
            2 -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.blue))
            3 -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.black))
            4 -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.red_F44336))
            5 -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.green_19CE20))
            6 -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.red))
            else -> binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.shallowGrey))
        }
        // A missing upper distance shows the placeholder text. The lower distance is always
        // printed, so a taskDistance of 2000 appears as "2000m".
        if (homeWork?.taskDistanceMax == null)
            binding.tvTargetDistanceMax.text = "暂无"
        else
            binding.tvTargetDistanceMax.text = "${homeWork?.taskDistanceMax}m"
        binding.tvTargetDistanceMin.text = "${homeWork?.taskDistance}m"

        // With gamesType 1 the time targets are shown. Any other type hides the time row and shows
        // the running area and punch type instead, formatted as "punchTypeStr(checkInMethodStr)".
        if (homeWork?.gamesType == 1) {
            if (homeWork?.taskTimeMax == null)
                binding.tvTargetTimeMax.text = "暂无"
            else
                binding.tvTargetTimeMax.text = "${homeWork?.taskTimeMax}s"
            binding.tvTargetTimeMin.text = "${homeWork?.taskTime}s"
        } else {
            binding.llRunningArea.visibility = View.VISIBLE
            binding.llTargetTime.visibility = View.GONE
            binding.tvRunningArea.text = homeWork?.runningAreaName
            binding.tvPunchType.text = "${homeWork?.punchTypeStr}(${homeWork?.checkInMethodStr})"
        }
        binding.tvTargetMaxSpeed.text = "${homeWork?.maxSpeed}m/s"
        binding.tvTargetMinSpeed.text = "${homeWork?.minSpeed}m/s"

        binding.tvCompleteDistance.text = "${homeWork?.completeDistance}m"
        binding.tvCompleteTime.text = "${homeWork?.completeTime}s"
    }

    override fun executeRefresh() {
        // Turns off load-more while page 1 is reloading. Page 1 success and failure both turn it
        // back on.
        runningHomeWorkListAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Disables pull-to-refresh during a page load. Each completion path for pages after 1
        // re-enables it.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestRecordForm()
        form.studentId = homeWork?.studentId
        form.taskId = homeWork?.id
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        // The request runs on the io scheduler, and its result is handled on the main thread so
        // the adapter and views can be touched.
        runningRecordService
                .getRunRecordPage(APP.getRunTagApi(), form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<ResultListData<List<RunningRecordInfo>>> ->
                    if (result.code == 0) {
                        val data = result.data
                        if (data != null) {
                            val records = data.list
                            // Page 1 replaces the list. If the total is at most PAGE_COUNT, for
                            // example 8 records with a page size of 10, there is no second page,
                            // so loading is marked as ended.
                            if (pageId == 1) {
                                runningHomeWorkListAdapter?.setNewData(records)
                                onRefreshOver()
                                if (data.total <= PAGE_COUNT) {
                                    runningHomeWorkListAdapter?.loadMoreEnd()
                                }
                                runningHomeWorkListAdapter?.setEnableLoadMore(true)
                            } else {
                                runningHomeWorkListAdapter?.addData(records)
                                runningHomeWorkListAdapter?.notifyDataSetChanged()
                                binding.swipe.isEnabled = true
                                // Later pages compare the accumulated item count with the server
                                // total. For example, 20 of 25 loaded allows another load, while
                                // 25 of 25 ends loading.
                                if (runningHomeWorkListAdapter!!.data.size < data.total) {
                                    runningHomeWorkListAdapter!!.loadMoreComplete()
                                } else {
                                    runningHomeWorkListAdapter!!.loadMoreEnd()
                                }
                            }
                        }
                        // The state is reset whether or not data was present, and on the failure
                        // paths too.
                        mState = STATE_NONE
                    } else {
                        // A non-zero code shows the server message and then undoes the UI state
                        // set for this request.
                        APP.showToast(result.msg)
                        if (binding.swipe != null) {
                            if (pageId == 1) {
                                onRefreshOver()
                                runningHomeWorkListAdapter?.setEnableLoadMore(true)
                            } else {
                                // Rolls the page back so the next load-more asks for the same page
                                // again instead of skipping it.
                                pageId--
                                runningHomeWorkListAdapter?.loadMoreFail()
                                binding.swipe.isEnabled = true
                            }
                        }
                        mState = STATE_NONE
                    }
                }, {
                    // Request errors follow the same recovery as a non-zero code, but show a fixed
                    // message.
                    APP.showToast("请求失败!")
                    if (binding.swipe != null) {
                        if (pageId == 1) {
                            onRefreshOver()
                            runningHomeWorkListAdapter?.setEnableLoadMore(true)
                        } else {
                            pageId--
                            runningHomeWorkListAdapter?.loadMoreFail()
                            binding.swipe.isEnabled = true
                        }
                    }
                    mState = STATE_NONE
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the exemption screen's request code, and only when it returns RESULT_OK.
        if (requestCode == Constants.EXEMPTION_TEST_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            binding.btnNoTestApproval.visibility = View.GONE
            binding.viewLine.visibility = View.GONE
            // Updating the held task keeps its status consistent with the header text set below.
            homeWork?.taskStatus = 5//提交申请后 即为申请免测中
            binding.tvHomeWorkState.text = "申请免测中"
            binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.green_19CE20))
            // Passes success on to the screen that opened this one.
            setResult(Activity.RESULT_OK)
        }
    }
}
