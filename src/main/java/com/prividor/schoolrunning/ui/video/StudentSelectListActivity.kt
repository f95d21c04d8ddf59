/*
 * Lists a school's students page by page with name search, lets the user multi-select them, and
 * returns the selection to the caller. Students passed in under the "chooseStudentList" extra are
 * left out of the list: their ids go to the server as notInIdList. Refreshing clears the selection
 * and reloads from page 1. Loading more asks for the next page and steps pageId back if the
 * request fails. Confirming returns the adapter's selected list under the same extra key with
 * RESULT_OK.
 */
package com.prividor.schoolrunning.ui.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestStudentInfoForm
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.ui.adapter.StudentSelectAdapter
import com.prividor.schoolrunning.ui.base.BaseRVSearchActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StudentSelectListActivity : BaseRVSearchActivity() {

    /**
     * Requests go to the base URL that SPUtil holds for the run module.
     */
    private val commonService = ServiceFactory.newService(CommonService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    private var mAdapter: StudentSelectAdapter? = null
    /**
     * The page number starts at 1. executeLoadMore raises it before the request, and a failed
     * load-more lowers it again, so a retry asks for the same page.
     */
    private var pageId = 1
    private var mChooseStudentList = ArrayList<StudentInfo>()
    /**
     * These are students already chosen elsewhere. initViewsAndEvents replaces this list with the
     * caller's extra, and every request sends their ids to be excluded.
     */
    private var filterList = ArrayList<StudentInfo>()


    /**
     * The adapter is built once and then reused. Its callback keeps the check-all icon and the
     * confirm label in step with row taps, for example three selected gives "确定(3)" and none gives
     * plain "确定".
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = StudentSelectAdapter()
            mAdapter!!.setOnChooseClickListener(object : StudentSelectAdapter.OnChooseClickLister {
                override fun onChooseClick(isSelectedAll: Boolean, selectedCount: Int) {
                    binding.laySelectAll.ivCheckAll.isSelected = isSelectedAll
                    if (selectedCount > 0) {
                        binding.laySelectAll.tvSure.text = "确定($selectedCount)"
                    } else {
                        binding.laySelectAll.tvSure.text = "确定"
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle(getString(R.string.hint_select_student), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.laySelectAll.laySelect.visibility = View.VISIBLE
        // The launching screen must pass this extra, even as an empty list; if it is missing, the
        // non-null assertion throws.
        filterList = intent.getParcelableArrayListExtra("chooseStudentList")!!

        binding.laySelectAll.ivCheckAll.setOnClickListener {
            // The icon is flipped before the adapter toggles, and the label is then recounted from
            // the adapter rather than assumed.
            binding.laySelectAll.ivCheckAll.isSelected = !binding.laySelectAll.ivCheckAll.isSelected
            mAdapter!!.toggleSelectAll()
            val checkCount = mAdapter!!.getSelectedCount()
            if (checkCount > 0) {
                binding.laySelectAll.tvSure.text = "确定($checkCount)"
            } else {
                binding.laySelectAll.tvSure.text = "确定"
            }
        }

        binding.laySelectAll.tvSure.setOnClickListener {
            val clickResult = mAdapter?.getSelectedList()
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelableArrayList("chooseStudentList", clickResult)
            intent.putExtras(bundle)

            setResult(Activity.RESULT_OK, intent)
            finish()
        }


    }

    override fun executeRefresh() {
        mChooseStudentList.clear()
        // The selection is cleared before the new first page arrives, so the recount below
        // normally leaves the label as plain "确定".
        mAdapter!!.deselectAll()
        val chooseCount = mAdapter!!.getSelectedCount()
        if (chooseCount > 0) {
            binding.laySelectAll.tvSure.text = "确定($chooseCount)"
        } else {
            binding.laySelectAll.tvSure.text = "确定"
        }
        val key = binding.laySearch.etSearchLayoutSearch.text.toString()
        // Load-more stays off while page 1 reloads so a scroll cannot request page 2 at the same
        // time; every outcome of a page-1 request turns it back on.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData(key)
    }

    override fun executeLoadMore() {
        val key = binding.laySearch.etSearchLayoutSearch.text.toString()
        // Pull-to-refresh is disabled during load-more, because a refresh would reset pageId while
        // this request is still running; every completion path re-enables it.
        binding.swipe.isEnabled = false
        pageId++
        refreshData(key)
    }

    private fun refreshData(key: String) {
        val filterIdList = ArrayList<String>()
        // Students without an id cannot be excluded, so they are skipped.
        filterList.forEach {
            val id = it.id
            if (id != null) {
                filterIdList.add(id)
            }
        }
        val requestStudentInfoForm = RequestStudentInfoForm()
        requestStudentInfoForm.pageNo = pageId
        requestStudentInfoForm.pageSize = PAGE_COUNT
        requestStudentInfoForm.studentName = key
        requestStudentInfoForm.schoolId = SPUtil.getSchoolId()
        requestStudentInfoForm.notInIdList = filterIdList
        commonService.getStudentInfoPageList(APP.getRunTagApi(), requestStudentInfoForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: Result<ResultListData<List<StudentInfo>>> ->
                    if (t.code == 0) {
                        val data = t.data.list
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageId == 1) {
                            mAdapter?.setNewData(data)
                            onRefreshOver()
                            // If the total fits in one page (say PAGE_COUNT 20 and total 15), no
                            // further page is offered.
                            if (t.data.total <= PAGE_COUNT) {
                                mAdapter?.loadMoreEnd()
                            }
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            mAdapter?.addData(data)
                            mAdapter?.notifyDataSetChanged()
                            binding.swipe.isEnabled = true
                            // With a total of 45 and 20 per page, page 2 leaves 40 rows, so
                            // loading continues; page 3 brings the count to 45, which ends it.
                            if (mAdapter!!.data.size < t.data.total) {
                                mAdapter!!.loadMoreComplete()
                            } else {
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                        // The base class state returns to STATE_NONE here and on both failure
                        // paths.
                        mState = STATE_NONE
                    } else {
                        // A non-zero code is handled like a network failure, except that the
                        // server's message is shown instead of a fixed text.
                        APP.showToast(t.msg)
                        //出错时的操作
                        if (binding.swipe != null) {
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
                }, {
                    // On a transport error the same rollback runs: a failed first page just ends
                    // the refresh, and a failed later page restores pageId and marks load-more as
                    // failed so it can be retried.
                    if (binding.swipe != null) {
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
                    APP.showToast("请求失败!")
                })
    }


}
