/*
 * Shows the running records stored in the local database for the bound student, and lets the user
 * upload, delete or open each one. refreshData reads the list again from the DAO after a
 * pull-to-refresh and after each confirmed delete or successful upload, so the adapter always
 * mirrors the database. The runType extra, read once in initViewsAndEvents, decides which service
 * uploads a record and which detail screen a tap opens. Both DAO fields are lateinit and are set
 * only in initViewsAndEvents, so refreshData and the dialog callbacks throw if they run before it.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.bean.SeatWorkRecord
import com.prividor.schoolrunning.db.AppDatabase
import com.prividor.schoolrunning.db.RunningRecordDao
import com.prividor.schoolrunning.db.UploadFileInfoDao
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.ui.adapter.LocalRunRecordAdapter
import com.prividor.schoolrunning.ui.base.BaseRVDeleteActivity
import com.prividor.schoolrunning.ui.seatwork.SeatWorkRunDetailActivity
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LocalRunRecordActivity : BaseRVDeleteActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Taken from the "runType" intent extra. 0 routes uploads to seatWorkService and taps to
     * SeatWorkRunDetailActivity; any other value uses runningRecordService and RunDetailActivity.
     * actionStart puts no extra, so screens opened through it use 0.
     */
    private var mRunType: Int = 0
    private var runRecordAdapter: LocalRunRecordAdapter? = null
    private lateinit var runningRecordDao: RunningRecordDao
    private lateinit var uploadFileInfoDao: UploadFileInfoDao

    /**
     * Both services are built when the activity is constructed, from the base URL stored for
     * MODULE_RUN_CODE.
     */
    private val runningRecordService: RunningRecordService = ServiceFactory.newService(RunningRecordService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    private var seatWorkService: SeatWorkService = ServiceFactory.newService(SeatWorkService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, LocalRunRecordActivity::class.java))
        }
    }

    /**
     * Creates the adapter on the first call and wires the tap and swipe-menu listeners once; later
     * calls return the same instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (runRecordAdapter == null) {
            runRecordAdapter = LocalRunRecordAdapter()
            runRecordAdapter!!.setOnItemClickListener(this)
            runRecordAdapter!!.setOnLocalClickLister(object : LocalRunRecordAdapter.OnLocalClickLister {
                override fun onUploadClick(view: View, position: Int, data: RunningRecordForm) {
                    // Closes the open swipe menu before the dialog appears, so the row does not
                    // stay slid open behind it.
                    binding.rv.closeMenu()
                    // The upload starts only from the confirm button; the cancel listener does
                    // nothing and leaves the record stored locally.
                    DialogHelper.getConfirmDialog(this@LocalRunRecordActivity, "温馨提示", "确定上传该跑步记录！",
                        "确定", "取消", false
                        , DialogInterface.OnClickListener { _, _ ->
                            uploadLocalRunRecord(data)
                        }, DialogInterface.OnClickListener { _, _ -> }
                    ).show()
                }

                override fun onDeleteClick(view: View, position: Int, data: RunningRecordForm) {
                    binding.rv.closeMenu()
                    DialogHelper.getConfirmDialog(this@LocalRunRecordActivity, "温馨提示", "确定删除该跑步记录！",
                        "确定", "取消", false
                        , DialogInterface.OnClickListener { _, _ ->
                            runningRecordDao.deleteRunningRecord(data)
                            // Reads the list again from the database, so the deleted row
                            // disappears and positions match the new data.
                            refreshData()
                        }, DialogInterface.OnClickListener { _, _ -> }
                    ).show()
                }
            })
        }
        return runRecordAdapter as LocalRunRecordAdapter
    }

    /**
     * On code 0 the local row is deleted and the list reloaded. On any other code or an error the
     * row stays, so the user can try the upload again. The network call runs on the io scheduler
     * and the result is handled on the main thread.
     */
    fun uploadLocalRunRecord(runningRecordForm: RunningRecordForm) {//上传本地跑步记录
        if (mRunType == 0) {
            seatWorkService.uploadRecord(APP.getRunTagApi(), runningRecordForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    hideLoadingDlg()
                    if (result.code == 0) {
                        APP.showToast("跑步记录上传成功")
                        runningRecordDao.deleteRunningRecord(runningRecordForm)
                        refreshData()
                    } else
                       APP.showToast("跑步记录上传失败")
                }, Consumer { throwable ->
                    hideLoadingDlg()
                    Log.e(getTAG(), "throwable:" + throwable.message)
                    APP.showToast("跑步记录上传失败")
                })
        } else {
            // Besides uploading, this branch links the server's new record id to pending file
            // uploads before the local row is removed.
            runningRecordService.uploadRecord(APP.getRunTagApi(), runningRecordForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    hideLoadingDlg()
                    if (result.code == 0) {
                        APP.showToast("跑步记录上传成功")
                        val data = result.data
                        data?.let {
                            val infoTrackList = data.infoTrackList
                            // For each track entry, finds the pending file info matching the
                            // returned taskId, the entry's studentId and its trackTime. Only the
                            // first match gets taskInfoId set to the server id and is saved.
                            // taskId, studentId, trackTime and id are asserted non-null.
                            infoTrackList?.forEach { runningTagForm ->
                                val fileInfoList = uploadFileInfoDao.getNeedUploadFileInfoList(data.taskId!!,
                                    runningTagForm.studentId!!, runningTagForm.trackTime!!)
                                if (fileInfoList.isNotEmpty()) {
                                    val fileInfo = fileInfoList[0]
                                    fileInfo.taskInfoId = data.id!!
                                    uploadFileInfoDao.updateUploadFileInfo(fileInfo)
                                }
                            }
                        }
                        // Deleted only after the file infos are updated, because the loop above
                        // reads from the server result and does not need the local row.
                        runningRecordDao.deleteRunningRecord(runningRecordForm)
                        refreshData()
                    } else
                        APP.showToast("跑步记录上传失败")
                }, Consumer { throwable ->
                    hideLoadingDlg()
                    Log.e(getTAG(), "throwable:" + throwable.message)
                    APP.showToast("跑步记录上传失败")
                })
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Assumes every adapter item is a RunningRecordForm. The cast throws if the adapter is
        // null.
        val item = adapter?.getItem(position) as RunningRecordForm
        if (mRunType == 0)
            gotoSeatWorkRunDetailActivity(item)
        else
            gotoRunDetailActivity(item)
    }

    /**
     * Copies the summary fields into a SeatWorkRecord and passes it as the "record" extra. Unlike
     * gotoRunDetailActivity, it then calls finish(), so going back from the detail screen does not
     * return to this list.
     */
    private fun gotoSeatWorkRunDetailActivity(runningRecordForm: RunningRecordForm) {
        val intent = Intent(this, SeatWorkRunDetailActivity::class.java)
        val record = SeatWorkRecord()
        record.playTime = runningRecordForm.playTime
        // The form's distance is converted to Double to fit the record's field.
        record.playDistance = runningRecordForm.playDistance.toDouble()
        record.maxSpeed = runningRecordForm.maxSpeed
        record.minSpeed = runningRecordForm.minSpeed
        record.aveSpeed = runningRecordForm.aveSpeed
        record.playEndTime = runningRecordForm.playEndTime
        record.playStartTime = runningRecordForm.playStartTime
        record.trackDotList = runningRecordForm.trackDotList
        record.classworkName = runningRecordForm.classworkName
        intent.putExtra("record", record)
        startActivity(intent)
        finish()
    }

    /**
     * Builds a RunningRecordInfo for RunDetailActivity. Besides the copied fields, it fills
     * derived totals: speed, pace, step rate and stride come from distance, time and step count
     * through StringUtil.
     */
    private fun gotoRunDetailActivity(runningRecordForm: RunningRecordForm) {
        val intent = Intent(this, RunDetailActivity::class.java)
        val record = RunningRecordInfo()
        record.playTime = runningRecordForm.playTime
        record.playDistance = runningRecordForm.playDistance.toDouble()
        record.maxSpeed = runningRecordForm.maxSpeed
        record.minSpeed = runningRecordForm.minSpeed
        record.aveSpeed = runningRecordForm.aveSpeed
        record.playEndTime = runningRecordForm.playEndTime
        record.playStartTime = runningRecordForm.playStartTime
        record.checkInDotList = runningRecordForm.checkInDotList
        record.infoAnswerList = runningRecordForm.infoAnswerList
        record.infoTrackList = runningRecordForm.infoTrackList
        record.hourSpeedTotal = StringUtil.getAVHourSpeed(runningRecordForm.playDistance, runningRecordForm.playTime)
        record.configSpeedTotal = StringUtil.getMinuteSpeed(runningRecordForm.playDistance, runningRecordForm.playTime)
        record.caloriesBurnedTotal = runningRecordForm.caloriesBurnedTotal.toDouble()
        record.stepNumberTotal = runningRecordForm.stepNumberTotal
        record.stepRateTotal = StringUtil.getStepRate(runningRecordForm.stepNumberTotal, runningRecordForm.playTime)
        record.strideTotal = StringUtil.getStepStride(runningRecordForm.playDistance, runningRecordForm.stepNumberTotal)
        record.trackDotList = runningRecordForm.trackDotList
        // Changes the form's per-segment speed entries in place. Each gets hourSpeed and
        // configSpeed from its own distance, truncated to Int, and its time. The same list object
        // is then given to the record. The list is asserted non-null.
        runningRecordForm.infoConfigSpeedList!!.forEach {
            it.hourSpeed = StringUtil.getAVHourSpeed(it.playDistance.toInt(), it.playTime)
            it.configSpeed = StringUtil.getMinuteSpeed(it.playDistance.toInt(), it.playTime)
        }
        record.infoConfigSpeedList = runningRecordForm.infoConfigSpeedList
        // The same in-place pass fills each step entry's stepRate from its step count and time.
        runningRecordForm.infoStepNumberList!!.forEach {
            it.stepRate = StringUtil.getStepRate(it.stepNumber, it.playTime)
        }
        record.infoStepNumberList = runningRecordForm.infoStepNumberList
        record.taskname = runningRecordForm.taskName
        val bundle = Bundle()
        // Unlike the seat-work path, the record goes in as a Parcelable inside a Bundle, still
        // under the key "record".
        bundle.putParcelable("record", record)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        return linearLayoutManager
    }

    override fun initViewsAndEvents() {
        // Missing extra defaults to 0, the seat-work mode.
        mRunType = intent.getIntExtra("runType", 0)
        binding.nvTitle.setTitle("本地记录", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        // Both DAOs come from the same database instance, so upload linking and list deletion use
        // one store.
        runningRecordDao = AppDatabase.getDatabase(this).runningRecordDao()
        uploadFileInfoDao = AppDatabase.getDatabase(this).uploadFileInfoDao()
    }

    override fun executeRefresh() {
        // Load-more is switched off while refreshing; refreshData switches it back on after
        // marking the end.
        runRecordAdapter?.setEnableLoadMore(false)
        refreshData()
    }

    /**
     * Left empty because refreshData loads every record in one query, so there are no further
     * pages to fetch.
     */
    override fun executeLoadMore() {

    }

    /**
     * Queries the records for the id from SPUtil.getBindingId on the calling thread and replaces
     * the adapter data. loadMoreEnd marks that no more pages exist, and mState is reset to
     * STATE_NONE.
     */
    private fun refreshData() {
        val studentId = SPUtil.getBindingId()
        val runningRecordList = runningRecordDao.getRunningRecordByStudentId(studentId)
        runRecordAdapter?.setNewData(runningRecordList)
        onRefreshOver()
        runRecordAdapter?.loadMoreEnd()
        runRecordAdapter?.setEnableLoadMore(true)
        mState = STATE_NONE
    }
}
