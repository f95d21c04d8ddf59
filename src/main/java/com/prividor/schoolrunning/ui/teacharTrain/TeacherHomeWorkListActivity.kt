/*
 * Lists a teacher's tasks for one run type, page by page, and sends each row, slide-menu action
 * and QR action to another screen. executeRefresh and executeLoadMore set pageId and call
 * refreshData. Its callback reads that same pageId to decide whether to replace or append rows and
 * how to restore the swipe and load-more controls. mRunType is read from the intent in
 * initViewsAndEvents, sent with every page request and passed on to the publish screen. A
 * successful delete, or a publish or edit screen returning RESULT_OK, reloads the list from page
 * one.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.TeacherHomeWorkListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVDeleteActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 老师端作业列表
 *
 * */
class TeacherHomeWorkListActivity : BaseRVDeleteActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Run type from the launching intent's "runType" extra, 0 when absent; it filters the page
     * query and is forwarded to PublishHomeWorkActivity.
     */
    private var mRunType = 0
    /**
     * Stays null until getAdapter first runs, which is why every other use goes through a safe
     * call.
     */
    private var teacherHomeWorkListAdapter: TeacherHomeWorkListAdapter? = null
    /**
     * Built against the base URL stored for the run module; used by both the page query and the
     * delete.
     */
    private var homeWorkService: HomeWorkService = ServiceFactory.newService(
            HomeWorkService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    /**
     * 1-based page number of the request in flight or the last one loaded; a failed load-more
     * rolls it back by one so the retry asks for the same page.
     */
    private var pageId = 1

    /**
     * Builds the adapter on the first call and returns the same instance afterwards, wiring row
     * clicks to this activity plus the slide-menu and QR callbacks.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (teacherHomeWorkListAdapter == null) {
            teacherHomeWorkListAdapter =
                    TeacherHomeWorkListAdapter().apply {
                        onItemClickListener = this@TeacherHomeWorkListActivity
                        //点击侧滑菜单方法回调
                        setOnSlideClickLister(object : TeacherHomeWorkListAdapter.OnSlideClickLister {
                            override fun onRuleClick(view: View, position: Int, data: PublishTask) {
                                // Closes the open slide menu before leaving so the row does not
                                // stay swiped open.
                                binding.rv.closeMenu()
                                val targetIntent = Intent(this@TeacherHomeWorkListActivity, HomeWorkRuleActivity::class.java)
                                targetIntent.putExtra("homeWork", data)
                                startActivity(targetIntent)
                            }

                            override fun onEditClick(view: View, position: Int, data: PublishTask) {
                                binding.rv.closeMenu()
                                val targetIntent = Intent(this@TeacherHomeWorkListActivity, PublishHomeWorkActivity::class.java)
                                targetIntent.putExtra("runType", mRunType)
                                // Uses the same request code as the title-bar publish button, so
                                // RESULT_OK from either path triggers the reload in
                                // onActivityResult.
                                targetIntent.putExtra("editState", 1)
                                targetIntent.putExtra("homeWork", data)
                                startActivityForResult(targetIntent, Constants.PUSH_TASK_REQUEST_CODE)
                            }

                            override fun onDeleteClick(view: View, position: Int, data: PublishTask) {
                                // The delete runs only after the user confirms; cancelling does
                                // nothing, and the menu stays open until a delete succeeds.
                                DialogHelper.getConfirmDialog(this@TeacherHomeWorkListActivity, "温馨提示", "确定删除该任务！", "确定", "取消", false,
                                        { di, i -> deleteHomeWork(data.id.toString()) },
                                        { di, i -> },
                                ).show()
                            }
                        })
                        setOnQRCodeClickLister(object : TeacherHomeWorkListAdapter.OnQRCodeClickLister{
                            override fun onQRCodeClick(view: View, position: Int, data: PublishTask) {
                                val targetIntent = Intent(this@TeacherHomeWorkListActivity, RunAreaQRCodeActivity::class.java)
                                targetIntent.putExtra("homeWork", data)
                                startActivity(targetIntent)
                            }

                        })
                    }
        }
        return teacherHomeWorkListAdapter!!
    }

    /**
     * Opens the student list for the tapped row, passing the row's PublishTask.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val targetIntent = Intent(this@TeacherHomeWorkListActivity, HomeWorkStudentListActivity::class.java)
        targetIntent.putExtra("homeWork", adapter?.getItem(position) as PublishTask)
        startActivity(targetIntent)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(this@TeacherHomeWorkListActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        val title = intent.getStringExtra("title")
        mRunType = intent.getIntExtra("runType", 0)
        binding.nvTitle.setTitle(title, resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // The publish button is added only when SPUtil.getUserType() returns 2 or 4; it sends
        // editState 0, where the edit path sends 1.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            binding.nvTitle.setRightBtn("发布计划", resources.getColor(R.color.white)) {
                val targetIntent = Intent(this@TeacherHomeWorkListActivity, PublishHomeWorkActivity::class.java)
                targetIntent.putExtra("runType", mRunType)
                targetIntent.putExtra("editState", 0)
                startActivityForResult(targetIntent, Constants.PUSH_TASK_REQUEST_CODE)
            }
        }
    }

    override fun executeRefresh() {
        // Load-more is switched off so a later-page request cannot run alongside the page-one
        // reload; every callback path of refreshData switches it back on.
        teacherHomeWorkListAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // The swipe refresh is disabled while a later page loads; success, empty data and both
        // failure paths enable it again.
        binding.swipe.isEnabled = false
        ++pageId
        refreshData()
    }

    /**
     * Requests page pageId of PAGE_COUNT rows for mRunType on an IO thread and handles the result
     * on the main thread.
     */
    private fun refreshData() {
        val requestTaskForm = RequestTaskForm()
        requestTaskForm.pageNo = pageId
        requestTaskForm.pageSize = PAGE_COUNT
        requestTaskForm.runType = mRunType
        homeWorkService
                .selectTeacherTaskPage(APP.getRunTagApi(), requestTaskForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<ResultListData<List<PublishTask>>> ->
                    if (result.code == 0) {
                        var allResult: List<PublishTask>? = null

                        if(result.data!=null){
                            allResult = result.data.list
                            // Page one replaces the list; any later page is appended.
                            if (pageId == 1) {
                                teacherHomeWorkListAdapter?.setNewData(allResult)
                                onRefreshOver()
                                // When the total fits in one page there is nothing more to fetch,
                                // so load-more is marked ended at once.
                                if (result.data.total <= PAGE_COUNT) {
                                    teacherHomeWorkListAdapter?.loadMoreEnd()
                                }
                                teacherHomeWorkListAdapter?.setEnableLoadMore(true)
                            } else {
                                teacherHomeWorkListAdapter?.addData(allResult)
                                teacherHomeWorkListAdapter?.notifyDataSetChanged()
                                binding.swipe.isEnabled = true
                                // Example, if PAGE_COUNT were 10 and total 25: page 2 brings the
                                // size to 20, which is below 25, so loading continues. Page 3
                                // brings it to 25, which is not below 25, so load-more ends.
                                if (teacherHomeWorkListAdapter!!.data.size < result.data.total) {
                                    teacherHomeWorkListAdapter?.loadMoreComplete()
                                } else {
                                    teacherHomeWorkListAdapter?.loadMoreEnd()
                                }
                            }
                        } else if (pageId == 1) {
                            onRefreshOver()
                            teacherHomeWorkListAdapter?.setEnableLoadMore(true)
                        } else {
                            binding.swipe.isEnabled = true
                            teacherHomeWorkListAdapter?.loadMoreEnd()
                        }
                        // The base-class state is reset here and on both failure paths.
                        mState = STATE_NONE
                    } else {
                        APP.showToast(result.msg)
                        if (binding.swipe != null) {
                            if (pageId == 1) {
                                onRefreshOver()
                                teacherHomeWorkListAdapter?.setEnableLoadMore(true)
                            } else {
                                binding.swipe.isEnabled = true
                                // Undoes the increment from executeLoadMore so the next load-more
                                // asks for the failed page again instead of skipping it.
                                --pageId
                                teacherHomeWorkListAdapter?.loadMoreFail()
                            }
                        }
                        mState = STATE_NONE
                    }
                }, { throwable: Throwable ->
                    APP.showToast("请求失败!")
                    if (binding.swipe != null) {
                        if (pageId == 1) {
                            onRefreshOver()
                            teacherHomeWorkListAdapter?.setEnableLoadMore(true)
                        } else {
                            binding.swipe.isEnabled = true
                            // Same rollback as the server-error path, here for a failed request.
                            --pageId
                            teacherHomeWorkListAdapter?.loadMoreFail()
                        }
                    }
                    mState = STATE_NONE
                })
    }

    /**
     * Deletes the task by id behind a loading dialog. Success closes the slide menu and reloads
     * from page one, so the removed row disappears without editing the adapter locally.
     */
    private fun deleteHomeWork(id: String) {
        showLoadingDlg()
        homeWorkService
                .deleteHomeWork(APP.getRunTagApi(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<Any> ->
                    if (result.code == 0) {
                        binding.rv.closeMenu()
                        executeRefresh()
                    } else {
                        APP.showToast("删除任务异常：" + result.msg + "\n状态码：" + result.code)
                    }
                    // The loading dialog is hidden on every outcome: success, server error and
                    // request error.
                    hideLoadingDlg()
                }, { throwable: Throwable ->
                    hideLoadingDlg()
                    APP.showToast("删除任务失败!")
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the publish/edit request code together with RESULT_OK reloads; any other result
        // leaves the list as it is.
        if (requestCode == Constants.PUSH_TASK_REQUEST_CODE && resultCode == RESULT_OK) { // 发布作业结果返回
            executeRefresh()
        }
    }
}
