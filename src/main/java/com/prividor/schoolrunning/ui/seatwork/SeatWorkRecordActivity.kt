/*
 * Shows a paged list of run records for one assigned running task and can start a new run for it.
 * The task arrives as a parcelable extra and feeds both the title bar and every request. The right
 * title button asks the server whether running is open now. It then walks through location
 * permission grants, and toRunningActivity checks activity recognition (Q and up) and GPS before
 * launching the run screen. Refresh and load-more callbacks from the base class set pageId and
 * share refreshData, whose response handler keeps pageId, the adapter's load-more state and the
 * swipe widget in step.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestRecordForm
import com.prividor.schoolrunning.bean.SeatWorkRecord
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.ui.adapter.SeatWorkRecordAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.AppDevice
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Item clicks come back here because getAdapter registers this activity as the adapter's listener.
 */
class SeatWorkRecordActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Stays null if the launching intent had no "homeWork" extra; then the title has no text and
     * no start button is added.
     */
    private var homeWork: PublishTask? = null

    /**
     * Built once per activity from the base URL stored for the running module; both the start
     * check and the record query go through it.
     */
    private val seatWorkService: SeatWorkService = ServiceFactory.newService(SeatWorkService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    private var mAdapter: SeatWorkRecordAdapter? = null
    /**
     * One-based page number of the most recent record request; a failed load-more steps it back so
     * the same page is asked for again.
     */
    private var pageId = 1

    /**
     * Creates the adapter lazily on first call and reuses it, so the click listener is set only
     * once.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = SeatWorkRecordAdapter()
            mAdapter!!.onItemClickListener = this
        }
        return mAdapter!!
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(this, SeatWorkRunDetailActivity::class.java)
        // The cast assumes every adapter item is a SeatWorkRecord, which is what refreshData
        // loads; the record is passed whole to the detail screen.
        intent.putExtra("record", adapter?.getItem(position) as SeatWorkRecord)
        startActivity(intent)
    }


    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        return linearLayoutManager
    }

    override fun initViewsAndEvents() {
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle(homeWork?.classworkName,resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        if(homeWork!=null){
            // The start button is only added when a task was passed, so checkStart can rely on
            // homeWork being set.
            binding.nvTitle.setRightBtn("启动跑步", resources.getColor(R.color.white)) { v: View? -> checkStart()}
        }
    }

    /**
     * Both SDK branches end the same way. When GPS is on, the run screen is launched; otherwise a
     * dialog opens whose confirm button opens the GPS settings and whose cancel does nothing. From
     * Q, that check waits until activity recognition has been granted through PermissionHelper.
     */
    private fun toRunningActivity(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionHelper.requestRECOGNITION(this,{
                if (AppDevice.isOPen(this)) {
                    val intent = Intent(this, RunningSeatWorkActivity::class.java)
                    intent.putExtra("homeWorkTask", homeWork)
                    // goalType 1 is paired with a goalValue of the task distance divided by 1000;
                    // with no task only the type is sent.
                    intent.putExtra("goalType", 1)
                    if(homeWork!=null){
                        intent.putExtra("goalValue", homeWork!!.taskDistance/1000);
                    }
                    startActivity(intent)
                } else {
                    DialogHelper.getConfirmDialog(
                        this,
                        "温馨提示",
                        "为了定位更加精确，请打开GPS",
                        "确定",
                        "取消",
                        false,
                        { dialog: DialogInterface?, which: Int ->
                            AppDevice.openGPS(
                                this
                            )
                        },
                        { dialog: DialogInterface?, which: Int -> }).show()
                }
            })
        }else if (AppDevice.isOPen(this)) {
            val intent = Intent(this, RunningSeatWorkActivity::class.java)
            intent.putExtra("homeWorkTask", homeWork)
            intent.putExtra("goalType", 1)
            if(homeWork!=null){
                intent.putExtra("goalValue", homeWork!!.taskDistance/1000);
            }
            startActivity(intent)
        } else {
            DialogHelper.getConfirmDialog(
                this,
                "温馨提示",
                "为了定位更加精确，请打开GPS",
                "确定",
                "取消",
                false,
                { dialog: DialogInterface?, which: Int ->
                    AppDevice.openGPS(
                        this
                    )
                },
                { dialog: DialogInterface?, which: Int -> }).show()
        }
    }

    //启动跑步
    private fun checkStart() {
        // The server decides whether a run may begin now. A code of 0 with data true allows it, 0
        // with anything else shows the "not open" toast, and any other code shows the server
        // message.
        seatWorkService.checkTaskStart(APP.getRunTagApi(), homeWork?.id!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    if (result.data==true) {
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                            // Both coarse and fine location must already be held to skip the
                            // explanation dialog; below M these are granted at install time, so
                            // the run starts directly.
                            if (PermissionUtils.havePermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)&&
                                PermissionUtils.havePermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                toRunningActivity()
                            }else{
                                //获取定位权限
                                PermissionSetDetailDialog(this,
                                    arrayOf(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                ){
                                    // Runs only after the user accepts the explanation dialog; the
                                    // request's callback continues the chain.
                                    PermissionHelper.requestLocation(this){
                                        // From Q on, background location must also be granted
                                        // before the run starts. Below Q, the fine and coarse
                                        // grant is enough.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            if(PermissionUtils.havePermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                                                toRunningActivity()
                                            }else{
                                                // Same explanation-then-request pattern as above,
                                                // now for background location alone.
                                                PermissionSetDetailDialog(this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                                ){
                                                    PermissionHelper.requestBackgroundLocation(this){
                                                        toRunningActivity()
                                                    }
                                                }.show(supportFragmentManager,"__PermissionSetDetailDialog__")
                                            }
                                        } else {
                                            toRunningActivity()
                                        }
                                    }
                                }.show(supportFragmentManager,"__PermissionSetDetailDialog__")
                            }
                        }else{
                            toRunningActivity()
                        }
                    } else {
                        APP.showToast("当前时段未开放跑步，请联系任课老师发起测试")
                    }
                } else {
                    APP.showToast(result.msg)
                }
            }, { throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                // Any error from the request ends here with a generic toast, and nothing is
                // started.
                APP.showToast("请求失败!")
            })
    }

    /**
     * Load-more is switched off while page 1 reloads so a load-more cannot run at the same time;
     * refreshData turns it back on.
     */
    override fun executeRefresh() {
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is disabled during a load-more and re-enabled in every load-more outcome
        // below, so the two never overlap.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val query = RequestRecordForm()
        query.studentId = homeWork?.studentId
        query.classworkTaskId = homeWork?.id
        query.pageNo = pageId
        // PAGE_COUNT sets both the page size sent and the threshold for ending load-more after
        // page 1.
        query.pageSize = PAGE_COUNT

        seatWorkService.getRunRecordPage(APP.getRunTagApi(), query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<ResultListData<List<SeatWorkRecord>>> ->
                if (result.code == 0) {
                    val listData = result.data
                    if (listData != null) {
                        val recordList: List<SeatWorkRecord> = listData.list
                        // Page 1 replaces the list, while later pages append to it.
                        if (pageId == 1) {
                            mAdapter?.setNewData(recordList)
                            onRefreshOver()
                            // If the server total fits in one page, for example a total of 8 with
                            // a page size of 10, there is nothing more to load.
                            if (listData.total <= PAGE_COUNT) mAdapter?.loadMoreEnd()
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            mAdapter?.addData(recordList)
                            mAdapter?.notifyDataSetChanged()

                            binding.swipe.isEnabled = true
                            // For example, 20 loaded of a total of 25 leaves load-more open; once
                            // 25 of 25 are shown, it ends.
                            if (mAdapter!!.data.size < listData.total) mAdapter!!.loadMoreComplete() else mAdapter!!.loadMoreEnd()
                        }
                    } else if (pageId == 1) {
                        // A successful response with no data on page 1 just stops the refresh and
                        // keeps the current list.
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        // No data for a later page counts as a load failure, so the page number is
                        // rolled back for a retry.
                        pageId--
                        mAdapter?.loadMoreFail()
                        binding.swipe.isEnabled = true
                    }
                    // The base class's state is reset after every response, success or not.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    if (binding.swipe != null) {
                        // Same recovery as the empty-data case: on page 1 end the refresh,
                        // otherwise undo the page step and mark load-more failed.
                        if (pageId == 1) {
                            onRefreshOver()
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            pageId--
                            mAdapter?.loadMoreFail()
                            binding.swipe.isEnabled = true
                        }
                    }
                    mState = STATE_NONE
                }
            }, { throwable: Throwable? ->
                Log.e(TAG, "throwable:" + throwable!!.message)
                APP.showToast("请求失败!")
                if (binding.swipe != null) {
                    // A thrown error recovers the same way as a non-zero code.
                    if (pageId == 1) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        pageId--
                        mAdapter?.loadMoreFail()
                        binding.swipe.isEnabled = true
                    }
                }
                mState = STATE_NONE
            })
    }
}
