/*
 * Shows a paged, pull-to-refresh list of apply records for one of two tabs, chosen by `tabState`
 * (read from the arguments or set through `currentTab`). `refreshData` calls one of two service
 * endpoints depending on the tab. Items from the second endpoint are converted into `PlanApply`,
 * so a single `ApplyPlanListAdapter` renders both tabs. `pageId` is shared state: refresh resets
 * it, load-more advances it, and failures roll it back. The swipe-menu cancel and delete actions
 * confirm in a dialog, act only on the `TAB_FULL` tab, and reload the list from page 1 on success.
 */
package com.prividor.tc.ui.student

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.TCService
import com.prividor.schoolrunning.ui.base.BaseRVFragment
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.adapter.ApplyPlanListAdapter
import com.prividor.tc.bean.ComForm
import com.prividor.tc.bean.ExemptApply
import com.prividor.tc.bean.PlanApply

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Registers itself as the adapter's item click listener, so row taps arrive in `onItemClick`.
 */
class ApplyListFragment : BaseRVFragment(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Created lazily in `getAdapter`. The response handlers reach it through `?.` or `!!`.
     */
    private var mAdapter: ApplyPlanListAdapter? = null
    /**
     * Kept as a string and parsed with `toInt()` on every use. Equal to `TAB_FULL` selects the
     * full-plan endpoint and enables cancel/delete. Any other number selects the second endpoint
     * and makes cancel, delete and `deleteFile` do nothing.
     */
    private var tabState: String = ""
    /**
     * A 1-based page index sent to the server. Page 1 replaces the list, and any higher page
     * appends to it.
     */
    private var pageId: Int = 1
    /**
     * Only the page-list request is kept. `refreshData` disposes it first, so a response for an
     * older `pageId` cannot land after a newer request starts.
     */
    private var pageRequest: Disposable? = null
    /**
     * Builds the adapter and wires its listeners on the first call only; later calls return the
     * same instance.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = ApplyPlanListAdapter()
            mAdapter?.let {
                it.onItemClickListener = this
                it.setOnSlideClickLister(object : ApplyPlanListAdapter.OnSlideClickLister {
                    override fun onCancelClick(view: View, position: Int, data: PlanApply) {
                        // Closes the swiped row menu before the dialog appears. The confirm button
                        // runs `cancel(data)` and the other button does nothing.
                        binding.rv.closeMenu()
                        DialogHelper.getConfirmDialog(activity as Context,
                            "温馨提示", "确定撤销该申请！", "确定", "取消", false,
                            { _, _ -> cancel(data) }, { _, _ -> }
                        ).show()
                    }

                    override fun onDeleteClick(view: View, position: Int, data: PlanApply) {
                        binding.rv.closeMenu()
                        // Same flow as cancel, but confirming runs `delete(data)`.
                        DialogHelper.getConfirmDialog(activity as Context,
                            "温馨提示", "确定删除该申请！", "确定", "取消", false,
                            { dialog: DialogInterface, which: Int -> delete(data) }, { _, _ -> }
                        ).show()
                    }
                })
            }
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(activity as Context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        // `requireArguments()` throws if the fragment was created without arguments.
        tabState = requireArguments().getString(ARG_TAB_STATE).toString()
    }

    override fun executeRefresh() {
        // Load-more is switched off while page 1 loads, so a scroll cannot start a second request.
        // Each page-1 response path switches it back on.
        mAdapter?.setEnableLoadMore(false)
        binding.swipe.isEnabled = true
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is disabled during load-more so it cannot reset `pageId` mid-request.
        // Every response path re-enables it, and the failure paths also undo the increment below.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    /**
     * Created when the fragment is constructed, using the base URL stored for the TC module code.
     */
    private val tcService: TCService = ServiceFactory.newService(
        TCService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_TC_CODE)
    )

    private fun refreshData() {
        pageRequest?.dispose()
        // Both branches handle the response identically; they differ only in the endpoint called
        // and in the item conversion.
        if (tabState.toInt() == TAB_FULL) {
            pageRequest = tcService.getFullPlanList(SPUtil.getUserCode(), SPUtil.getCSPlatformId(), pageId, PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 1) {
                        // A code-1 response with null `data` skips this block and is handled
                        // below.
                        it.data?.let {rst->
                            val data = rst.list
                            if (pageId == 1) {
                                //第一次加载或者是下拉刷新
                                mAdapter?.setNewData(data)
                                onRefreshOver()
                                // If the first page already holds every record, no further
                                // load-more is offered.
                                if (rst.page.total.toInt() <= PAGE_COUNT) {
                                    //总数不超过每页条数,则加载结束
                                    mAdapter?.loadMoreEnd()
                                }
                                mAdapter?.setEnableLoadMore(true)
                            } else {
                                //上拉加载更多
                                mAdapter?.addData(data)
                                mAdapter?.notifyDataSetChanged()
                                binding.swipe.isEnabled = true
                                // Example, if `PAGE_COUNT` were 10 with a total of 25: page 2
                                // brings the size to 20, which is below 25, so `loadMoreComplete`.
                                // Page 3 brings it to 25, which is not below 25, so `loadMoreEnd`.
                                if (mAdapter!!.data.size < rst.page.total.toInt()) {
                                    //已加载数量<总数,加载更多完成
                                    mAdapter!!.loadMoreComplete()
                                } else {
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        }
                        // Stops the refresh indicator when page 1 returns no data. For later
                        // pages, a null `data` leaves the load-more state unchanged.
                        if (it.data == null && pageId == 1) {
                            onRefreshOver()
                            mAdapter?.setEnableLoadMore(true)
                        }
                        // mState is reset after a response with code 1 and on the failure paths.
                        mState = STATE_NONE
                    } else {
                        // On a non-1 code the server message is shown. A page-1 failure keeps the
                        // current list, while a later page rolls back.
                        APP.showToast(it.msg)
                        if (binding.swipe != null) {
                            if (pageId == 1) {
                                onRefreshOver()
                                mAdapter?.setEnableLoadMore(true)
                            } else {
                                // Rolling back means the next load-more requests the same page
                                // again.
                                pageId--
                                mAdapter?.loadMoreFail()
                                binding.swipe.isEnabled = true
                            }
                        }
                        mState = STATE_NONE
                    }
                }, {
                    // Error path for network or parsing failures; it performs the same recovery as
                    // a non-1 response code.
                    Log.e("csTest", "throwable:" + it.message)
                    APP.showToast("请求失败!")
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
                })
        } else {
            // Non-full tabs use this endpoint. Its items have different field names and are mapped
            // to `PlanApply` below.
            pageRequest = tcService.getNoTestNameList(SPUtil.getUserCode(), SPUtil.getCSPlatformId(), pageId, PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 1) {
                        it.data?.let {rst->
                            val data = rst.list
                            // Builds a fresh `PlanApply` per item, so the adapter receives the
                            // same type on both tabs.
                            val list = ArrayList<PlanApply>()
                            for (item in data) {
                                val planApply = PlanApply()
                                planApply.applyCode = item.applyCode
                                planApply.createTime = item.createTime
                                planApply.plan = item.physicalItems
                                planApply.applyReason = item.reasons
                                // Fixed values for every converted row. Because
                                // `attachmentsNumber` is "0", `onItemClick` never opens
                                // attachments for these rows.
                                planApply.applyType = 0
                                planApply.attachmentsNumber = "0"
                                // Maps the approval status to `auditState`: null becomes 0, "Y"
                                // becomes 1, and "N" becomes 2. Any other value leaves
                                // `auditState` as `PlanApply` initialises it.
                                if (item.approveStatus == null) {
                                    planApply.auditState = 0
                                } else if (item.approveStatus == "Y") {
                                    planApply.auditState = 1
                                } else if (item.approveStatus == "N") {
                                    planApply.auditState = 2
                                }
                                planApply.auditTime = item.approveTime
                                planApply.auditDescription = item.approveAdvice
                                planApply.state = 1
                                list.add(planApply)
                            }
                            if (pageId == 1) {
                                //第一次加载或者是下拉刷新
                                mAdapter?.setNewData(list)
                                onRefreshOver()
                                if (rst.page.total.toInt() <= PAGE_COUNT) {
                                    //总数不超过每页条数,则加载结束
                                    mAdapter?.loadMoreEnd()
                                }
                                mAdapter?.setEnableLoadMore(true)
                            } else {
                                //上拉加载更多
                                mAdapter?.addData(list)
                                mAdapter?.notifyDataSetChanged()
                                binding.swipe.isEnabled = true
                                if (mAdapter!!.data.size < rst.page.total.toInt()) {
                                    //已加载数量<总数,加载更多完成
                                    mAdapter!!.loadMoreComplete()
                                } else {
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        }
                        if (it.data == null && pageId == 1) {
                            onRefreshOver()
                            mAdapter?.setEnableLoadMore(true)
                        }
                        mState = STATE_NONE
                    } else {
                        APP.showToast(it.msg)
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
                    Log.e("csTest", "throwable:" + it.message)
                    APP.showToast("请求失败!")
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
                })
        }
    }

    //撤销
    fun cancel(apply: PlanApply) {
        // Sets `auditState` to 3 on the shown object, then sends the whole record through `edit`.
        // Only a code-1 reply reloads the list from page 1.
        if (tabState.toInt() == TAB_FULL) {
            apply.auditState = 3
            tcService.edit(apply)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 1) {
                        executeRefresh()
                    } else {
                        APP.showToast(it.msg)
                    }
                }, {
                    Log.e("csTest", "throwable:" + it.message)
                    APP.showToast("请求失败!")
                })
        }
    }

    fun delete(apply: PlanApply) {
        if (tabState.toInt() == TAB_FULL) {
            // The record's `id` is sent as the `ids` string of a `ComForm`.
            tcService.deleteFullPlan(ComForm().also { it.ids = apply.id.toString() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 1) {
                        // The attachment deletion is started only after the record deletion
                        // succeeds. The refresh does not wait for it.
                        deleteFile(apply)
                        executeRefresh()
                    } else {
                        APP.showToast(it.msg)
                    }
                }, {
                    Log.e("csTest", "throwable:" + it.message)
                    APP.showToast("请求失败!")
                })
        }
    }

    /**
     * Sends the same `ComForm` id to the file endpoint. Success is silent; only failures show a
     * toast.
     */
    fun deleteFile(apply: PlanApply) {
        if (tabState.toInt() == TAB_FULL) {
            tcService.deletePlanFile(ComForm().also { it.ids = apply.id.toString() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code != 1) {
                        APP.showToast(it.msg)
                    }
                }, {
                    Log.e("csTest", "throwable:" + it.message)
                    APP.showToast("请求失败!")
                })
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast allows null, but `!!` on the next line throws if no item exists at `position`.
        val apply = adapter?.getItem(position) as PlanApply?
        if (apply!!.attachmentsNumber.toInt() > 0) {
            val intent = Intent(activity as Context, AttachmentFileActivity::class.java)
            intent.putExtra("applyCode", apply.applyCode)
            startActivity(intent)
        }
    }

    /**
     * Assigning a new tab reloads immediately from page 1, so the list and endpoint switch
     * together.
     */
    var currentTab: String
        get() = tabState
        set(stat) {
            tabState = stat
            executeRefresh()
        }

    companion object {
        /**
         * Compared with `tabState.toInt()`; only this value enables the full-plan endpoint, cancel
         * and delete.
         */
        const val TAB_FULL = 0
        const val TAB_SINGLE = 1
        /**
         * Argument key read in `initViewsAndEvents` to set the initial tab.
         */
        const val ARG_TAB_STATE = "arg_tab"
    }
}
