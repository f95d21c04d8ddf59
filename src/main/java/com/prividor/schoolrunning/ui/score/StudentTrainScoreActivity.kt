/*
 * Lists one student's run records for a homework task and lets some user types score that task.
 * The task arrives as the "homeWork" extra and fills the header once. The record list is paged
 * through runningRecordService, with pageId as shared state: refresh resets it to 1, load-more
 * increments it, and a failed later page rolls it back. Scoring sends the task id and the chosen
 * score through homeWorkService, then returns RESULT_OK and finishes on success.
 * initViewsAndEvents dereferences the adapter with !!, so getAdapter must already have run.
 */
package com.prividor.schoolrunning.ui.score

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestRecordForm
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.bean.StudentScoreForm
import com.prividor.schoolrunning.dialog.ChooseScoreDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.ui.adapter.HomeWorkRecordAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StudentTrainScoreActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Both services are built when the activity is constructed and use the same base URL, the one
     * SPUtil stores for MODULE_RUN_CODE.
     */
    private val runningRecordService = ServiceFactory.newService(
        RunningRecordService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )

    private val homeWorkService =
        ServiceFactory.newService(HomeWorkService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    private var homeWork: PublishTask? = null
    private var runningHomeWorkListAdapter: HomeWorkRecordAdapter? = null
    /**
     * Number of the last requested page, starting at 1; refreshData sends it as pageNo and
     * branches on whether it equals 1.
     */
    private var pageId = 1

    /**
     * Creates the adapter on the first call, registers this activity as its click listener, and
     * returns that same instance on every later call.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (runningHomeWorkListAdapter == null) {
            runningHomeWorkListAdapter = HomeWorkRecordAdapter()
            runningHomeWorkListAdapter!!.onItemClickListener = this
        }
        return runningHomeWorkListAdapter!!
    }

    /**
     * The clicked item is cast to RunningRecordInfo and passed to RunDetailActivity as a
     * Parcelable under the key "record".
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val intent = Intent(this, RunDetailActivity::class.java)
        val info = adapter?.getItem(position) as RunningRecordInfo
        val bundle = Bundle()
        bundle.putParcelable("record", info)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        // homeWork can be null here, so every header read below goes through safe calls.
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle(homeWork?.taskname, resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // The scoring button is only added for user types 2 and 4, so other users can view records
        // but cannot score.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            binding.nvTitle.setRightBtn("评分", resources.getColor(R.color.white)) {
                showChooseScoreDialog()
            }
        }
        if (homeWork != null) {
            // The task's speed bounds go to the adapter with the maximum first and the minimum
            // second; with no task the adapter keeps its defaults.
            runningHomeWorkListAdapter!!.setTargetSpeed(homeWork!!.maxSpeed, homeWork!!.minSpeed)
        }
        //显示头部布局
        binding.llHeader.visibility = View.VISIBLE
        initHeaderView()
    }

    private fun initHeaderView() {
        // The upload time can hold the literal text "null", and it shows as empty just like a real
        // null.
        binding.tvFinishTime.text = if (homeWork?.lastUploadTime != null && homeWork?.lastUploadTime != "null")
            homeWork?.lastUploadTime else ""

        binding.tvHomeWorkState.text = homeWork?.taskStatusStr
        // Status 1 and 5 both show green, and any other value, including null, falls back to
        // shallowGrey.
        when (homeWork?.taskStatus) {
            1 -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.green_19CE20))
            }
            2 -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.blue))
            }
            3 -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.black))
            }
            4 -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.red_F44336))
            }
            5 -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.green_19CE20))
            }
            6 -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.red))
            }
            else -> {
                binding.tvHomeWorkState.setTextColor(resources.getColor(R.color.shallowGrey))
            }
        }
        // 目标参数: gamesType 为 1 时显示目标距离和时间, 否则显示跑步区域
        if (homeWork?.gamesType == 1) {
            // Only the upper limits are checked for null and shown as "暂无"; e.g. a taskDistanceMax
            // of 3000 reads "3000m".
            if (homeWork?.taskDistanceMax == null) {
                binding.tvTargetDistanceMax.text = "暂无"
            } else {
                binding.tvTargetDistanceMax.text = "${homeWork?.taskDistanceMax}m"
            }
            // Converting to Float puts a decimal in the text, so a taskDistance of 800 reads
            // "800.0m".
            binding.tvTargetDistanceMin.text = "${homeWork?.taskDistance?.toFloat()}m"
            if (homeWork?.taskTimeMax == null) {
                binding.tvTargetTimeMax.text = "暂无"
            } else {
                binding.tvTargetTimeMax.text = "${homeWork?.taskTimeMax}s"
            }
            binding.tvTargetTimeMin.text = "${homeWork?.taskTime}s"
        } else {
            // Tasks with any other gamesType hide the distance and time rows and show the running
            // area name instead.
            binding.llRunningArea.visibility = View.VISIBLE
            binding.llTargetDistance.visibility = View.GONE
            binding.llTargetTime.visibility = View.GONE
            binding.tvRunningArea.text = homeWork?.runningAreaName
        }
        binding.tvTargetMaxSpeed.text = "${homeWork?.maxSpeed?.toFloat()}m/s"
        binding.tvTargetMinSpeed.text = "${homeWork?.minSpeed?.toFloat()}m/s"
        binding.tvCompleteDistance.text = "${homeWork?.completeDistance?.toFloat()}m"
        binding.tvCompleteDistance.setTextColor(resources.getColor(R.color.green_72B87A))

        binding.tvCompleteTime.text = "${homeWork?.completeTime}s"
        binding.tvCompleteTime.setTextColor(resources.getColor(R.color.green_72B87A))


    }

    override fun executeRefresh() {
        // Load-more is switched off while page 1 reloads, so a load-more cannot run at the same
        // time; each page-1 completion path switches it back on.
        runningHomeWorkListAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Swipe refresh is switched off during a load-more, and each completion path for later
        // pages switches it back on.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    /**
     * Every call asks for pageId with PAGE_COUNT records, filtered by the task's student and task
     * id; the network call runs on the io scheduler and the results are handled on the main
     * thread.
     */
    private fun refreshData() {
        val requestRecordForm = RequestRecordForm()
        requestRecordForm.studentId = homeWork?.studentId
        requestRecordForm.taskId = homeWork?.id
        requestRecordForm.pageNo = pageId
        requestRecordForm.pageSize = PAGE_COUNT
        runningRecordService.getRunRecordPage(APP.getRunTagApi(), requestRecordForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    if (result.data != null) {
                        val list = result.data.list
                        // Page 1 replaces the list. If the total fits on one page (e.g. total 8
                        // with a page size of 10), load-more is marked as ended at once.
                        if (pageId == 1) {
                            runningHomeWorkListAdapter?.setNewData(list)
                            onRefreshOver()
                            if (result.data.total <= PAGE_COUNT) {
                                runningHomeWorkListAdapter?.loadMoreEnd()
                            }
                            runningHomeWorkListAdapter?.setEnableLoadMore(true)
                        } else {
                            runningHomeWorkListAdapter?.addData(list)
                            runningHomeWorkListAdapter?.notifyDataSetChanged()
                            binding.swipe.isEnabled = true
                            // Later pages compare the number of loaded rows to the server total.
                            // For example, 20 of 25 leaves load-more open, while 25 of 25 ends it.
                            if (runningHomeWorkListAdapter!!.data.size < result.data.total) {
                                runningHomeWorkListAdapter!!.loadMoreComplete()
                            } else {
                                runningHomeWorkListAdapter!!.loadMoreEnd()
                            }
                        }
                    } else if (pageId == 1) {
                        onRefreshOver()
                        runningHomeWorkListAdapter?.setEnableLoadMore(true)
                    } else {
                        // A later page that returns no data counts as a failure, and pageId goes
                        // back so the next load-more asks for the same page again.
                        pageId--
                        runningHomeWorkListAdapter?.loadMoreFail()
                        binding.swipe.isEnabled = true
                    }
                    // mState goes back to STATE_NONE on every completion path, success or failure.
                    mState = STATE_NONE
                } else {
                    // A non-zero code shows the server message, then handles page 1 and later
                    // pages the same way as the no-data case.
                    APP.showToast(result.msg)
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
                }
            }, {
                // A network error is handled like a server error, including rolling back pageId
                // for later pages.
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

    //显示选择评分dialog
    private fun showChooseScoreDialog() {
        val scoreList = arrayListOf<String>()
        // This builds 101 entries from "100" down to "0", so the picked index maps back to a score
        // directly; e.g. index 5 gives "95".
        for (i in 100 downTo 0) {
            scoreList.add(i.toString())
        }
        ChooseScoreDialog.newInstance("选择评分", 20, scoreList)
            .setOnTimeChooseListener { curItem ->
                val score = scoreList[curItem]
                Log.e("csTest", "score:$score")
                studentScore(score)
            }
            .show(supportFragmentManager, "__ChooseScore")
    }

    //学生评分
    private fun studentScore(score: String) {
        showLoadingDlg()
        // The ids list holds the task id only when both the task and its id are present; otherwise
        // an empty list is sent.
        val strList = mutableListOf<String>()
        if (homeWork != null) {
            if (homeWork!!.id != null) {
                strList.add(homeWork!!.id!!)
            }
        }
        val studentScoreForm = StudentScoreForm()
        studentScoreForm.ids = strList
        studentScoreForm.taskScore = score
        homeWorkService.studentScore(APP.getRunTagApi(), studentScoreForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                if (result.code == 0) {
                    APP.showToast("评分成功")
                    // On success the activity returns RESULT_OK and closes. The loading dialog is
                    // hidden on both success and error.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    APP.showToast(result.msg)
                }
            }, {
                hideLoadingDlg()
                APP.showToast("评分失败!")
            })
    }


}
