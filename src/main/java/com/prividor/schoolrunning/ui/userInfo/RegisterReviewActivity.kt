/*
 * Lists the registrations of the class stored in SPUtil.classId, page by page, and lets the
 * teacher review or delete them. Refresh and load-more share refreshData and pageId. Page 1
 * replaces the list, later pages are appended, and loadFailed rolls back a failed page. Reviewing
 * and deleting both start from a dialog and then go through submit. submit shows a loading dialog,
 * toasts the result and, on success, reloads from page 1 so the changed row shows its new state.
 */
package com.prividor.schoolrunning.ui.userInfo

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestUpdateReviewForm
import com.prividor.schoolrunning.bean.User
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.LoginService
import com.prividor.schoolrunning.ui.adapter.UserAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 注册审核: the users registered in the teacher's class, paged. A pending registration is approved
 * or rejected by tapping it; the delete button removes a registration.
 */
class RegisterReviewActivity : BaseRVActivity() {

    private val loginService = ServiceFactory.newService(LoginService::class.java, SPUtil.getSeverUrl())

    /**
     * 1-based page number: executeRefresh resets it, executeLoadMore raises it, and loadFailed
     * lowers it when a later page fails.
     */
    private var pageId = 1
    private var mAdapter: UserAdapter? = null

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = UserAdapter()
            // Deleting always asks for confirmation first; only the 确定 button sends the request.
            mAdapter!!.setOnDeleteClickListener(object : UserAdapter.OnDeleteClickLister {
                override fun onDeleteClick(data: User, position: Int) {
                    // The name shown falls back from nickname to userCode to an empty string, the
                    // same as in the review dialog title.
                    DialogHelper.getConfirmDialog(this@RegisterReviewActivity, "温馨提示",
                        "确定删除${data.nickname ?: data.userCode ?: ""}的注册信息？", "确定", "取消", false,
                        { _, _ -> delete(data) }, { _, _ -> }).show()
                }
            })
            mAdapter!!.setOnItemClickListener { adapter, _, position ->
                val user = adapter.getItem(position) as User
                // Only a registration still waiting (1) is reviewed; approved and rejected ones stay.
                if (user.reviewStatus == 1) {
                    showReviewDialog(user)
                }
            }
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle("注册审核", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun executeRefresh() {
        // Load-more is off while page 1 loads so a footer load cannot run alongside it.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Swipe refresh is off during a page load so a refresh cannot reset pageId under it.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        // The class id, page number and PAGE_COUNT are passed as plain parameters rather than in a
        // form.
        loginService.getAllRegisterList(SPUtil.classId, pageId, PAGE_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    // A missing data block is treated as an empty page with total 0.
                    val list = result.data?.list ?: emptyList()
                    val total = result.data?.total ?: 0
                    if (pageId == 1) {
                        mAdapter?.setNewData(list)
                        onRefreshOver()
                        // A total of PAGE_COUNT or less means page 1 holds every registration, so
                        // the footer ends at once.
                        if (total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list)
                        binding.swipe.isEnabled = true
                        // With a total of 45 and 40 rows held the footer stays ready; at 45 rows
                        // it shows the end.
                        if (mAdapter!!.data.size < total) {
                            mAdapter!!.loadMoreComplete()
                        } else {
                            mAdapter!!.loadMoreEnd()
                        }
                    }
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    loadFailed()
                }
            }, { throwable ->
                Log.e(TAG, "throwable:${throwable.message}")
                APP.showToast("请求失败!")
                loadFailed()
            })
    }

    /**
     * A failed first page only ends the refresh; a failed later page undoes the step, so the
     * footer's retry asks for the same page.
     */
    private fun loadFailed() {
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

    private fun showReviewDialog(user: User) {
        val options = arrayOf("通过", "驳回")
        // Option 0 (通过) sends review status 2 and option 1 (驳回) sends 3, moving the registration
        // out of the pending state 1 that the row tap checks for.
        DialogHelper.getSelectDialog(this, "审核${user.nickname ?: user.userCode ?: ""}", options,
            { _, which -> review(user, if (which == 0) 2 else 3) }, { _ -> }).show()
    }

    private fun review(user: User, reviewStatus: Int) {
        val form = RequestUpdateReviewForm()
        form.id = user.id
        form.reviewStatus = reviewStatus
        submit(loginService.updateReview(form), "审核成功")
    }

    private fun delete(user: User) {
        // Deletion is sent with the registration's id alone; a null id goes as an empty string.
        submit(loginService.deleteReview(user.id ?: ""), "删除成功")
    }

    /**
     * Shared by review and delete: one loading dialog, one toast and, only on code 0, a reload.
     */
    private fun submit(call: Observable<Result<Any>>, okText: String) {
        showLoadingDlg()
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                if (result.code == 0) {
                    APP.showToast(okText)
                    // Reloading starts again at page 1, so any later pages that were loaded are
                    // dropped until the user scrolls again.
                    executeRefresh()
                } else {
                    APP.showToast(result.msg)
                }
            }, { throwable ->
                hideLoadingDlg()
                Log.e(TAG, "throwable:${throwable.message}")
                APP.showToast("请求失败!")
            })
    }
}
