/*
 * Shows the teacher's video tasks page by page from getTeacherVideoPage. executeRefresh and
 * executeLoadMore set pageId, refreshData sends it, and showPage or pageFailed applies the
 * outcome. Deleting a task goes from a confirm dialog to deleteVideoTask and then to a reload from
 * page 1; a successful publish from PublishVideoActivity also reloads. Tapping a row opens
 * TeacherVideoStudentListActivity for that task.
 */
package com.prividor.schoolrunning.ui.video

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.bean.RequestVideoForm
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.ui.adapter.TeacherVideoListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVDeleteActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 教师端视频作业列表: the teacher's video tasks, paged. Swiping a row shows 删除; tapping it opens
 * the students of that task; the title button publishes a new one.
 */
class TeacherVideoListActivity : BaseRVDeleteActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Created once in getAdapter together with its row-click and delete listeners; the paging
     * callbacks update the list through this field.
     */
    private var mAdapter: TeacherVideoListAdapter? = null
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    /**
     * Page number, counted from 1, of the request in flight; 1 replaces the rows and higher pages
     * append.
     */
    private var pageId = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = TeacherVideoListAdapter().apply {
                onItemClickListener = this@TeacherVideoListActivity
                // The delete button only opens a confirmation. Nothing is sent unless 确定 is
                // pressed, and 取消 just dismisses the dialog.
                setOnDeleteClickListener(object : TeacherVideoListAdapter.OnDeleteClickLister {
                    override fun onDeleteClick(view: View, position: Int, data: PublishVideoTask) {
                        DialogHelper.getConfirmDialog(this@TeacherVideoListActivity, "温馨提示", "确定删除该视频作业！",
                            "确定", "取消", false,
                            { _, _ -> deleteVideoTask(data.id.toString()) },
                            { _, _ -> }).show()
                    }
                })
            }
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle(getString(R.string.running_video), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // Only users whose SPUtil.getUserType() is 2 or 4 get the 发布 button; everyone else sees
        // the list with no way to publish from this screen.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            binding.nvTitle.setRightBtn("发布", resources.getColor(R.color.white)) {
                // Started for result so that onActivityResult can reload the list once a task has
                // been published.
                startActivityForResult(Intent(this, PublishVideoActivity::class.java), REQUEST_PUBLISH)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val task = adapter?.getItem(position) as PublishVideoTask
        val intent = Intent(this, TeacherVideoStudentListActivity::class.java)
        intent.putExtra(TeacherVideoStudentListActivity.EXTRA_ID, task.id)
        intent.putExtra(TeacherVideoStudentListActivity.EXTRA_TITLE, task.videoPublishName)
        // Started plainly, not for result, so coming back from the student list does not reload
        // this list.
        startActivity(intent)
    }

    override fun executeRefresh() {
        // Load-more is off during a full reload, so a scroll cannot ask for page 2 while page 1 is
        // replacing the rows.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is blocked until this page answers, because a refresh would reset pageId
        // under the pending request.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestVideoForm()
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        videoService.getTeacherVideoPage(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<ResultListData<List<PublishVideoTask>>> ->
                if (result.code == 0 && result.data != null) {
                    showPage(result.data.list, result.data.total)
                    // Resets the base class's mState only after a page has been shown.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    pageFailed()
                }
            }, {
                APP.showToast("请求失败!")
                pageFailed()
            })
    }

    /** Page 1 replaces the rows and later pages append; paging ends at the server's total. */
    private fun showPage(list: List<PublishVideoTask>?, total: Int) {
        if (pageId == 1) {
            mAdapter?.setNewData(list)
            onRefreshOver()
            mAdapter?.setEnableLoadMore(true)
        } else {
            mAdapter?.addData(list ?: emptyList())
            binding.swipe.isEnabled = true
        }
        // For example, 30 rows against a total of 30 calls loadMoreEnd and the footer stops asking
        // for more; 20 rows against 30 leaves it open for the next page.
        if (mAdapter!!.data.size < total) mAdapter?.loadMoreComplete() else mAdapter?.loadMoreEnd()
    }

    /**
     * A failed first page just ends the spinner. A failed later page steps pageId back, so
     * retrying fetches the same page; for example, a failed page 2 returns pageId to 1.
     */
    private fun pageFailed() {
        if (pageId == 1) {
            onRefreshOver()
            mAdapter?.setEnableLoadMore(true)
        } else {
            pageId--
            binding.swipe.isEnabled = true
            mAdapter?.loadMoreFail()
        }
    }

    private fun deleteVideoTask(id: String) {
        // The loading dialog covers the request and is hidden on success, on a server error and on
        // a network failure alike.
        showLoadingDlg()
        videoService.deleteVideoTask(APP.getRunTagApi(), id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                if (result.code == 0) {
                    // The open swipe menu is closed before the reload so that it is not left
                    // showing on whichever row moves into the deleted row's place.
                    binding.rv.closeMenu()
                    executeRefresh()
                } else {
                    // On a server error the row remains and its menu stays open.
                    APP.showToast(result.msg)
                }
            }, {
                hideLoadingDlg()
                APP.showToast("删除失败!")
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK reloads; leaving the publish screen any other way keeps the current rows
        // and page.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            executeRefresh()
        }
    }

    companion object {
        private const val REQUEST_PUBLISH = 10001
    }
}
