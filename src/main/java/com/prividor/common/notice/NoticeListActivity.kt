/*
 * Lists notices in pages, using the refresh and load-more hooks of BaseRVActivity. Both hooks set
 * pageId and call refreshData, which requests that page on an io thread and handles the result on
 * the main thread. Page 1 replaces the adapter data. A later page is appended, and the loaded
 * count is compared with the server total to decide whether more remain. Load-more is off during a
 * refresh and the swipe is off during load-more, so the two never overlap. Every outcome restores
 * these switches, and tapping a row opens the detail screen.
 */
package com.prividor.common.notice

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.adapter.CrmNoticeAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NoticeListActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    private var crmNoticeAdapter: CrmNoticeAdapter? = null
    /**
     * The service is built when the activity is constructed, using the server address stored at
     * that moment.
     */
    private val commonService: CommonService =
        ServiceFactory.newService(CommonService::class.java, SPUtil.getSeverUrl())
    /**
     * pageId is a 1-based page index. It is incremented before a load-more request and rolled back
     * if that request fails, so a retry asks for the same page again.
     */
    private var pageId = 1

    /**
     * Creates the adapter once and registers this activity as its click listener. Later calls
     * return the same instance, which the other methods reach through the nullable field.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (crmNoticeAdapter == null) {
            crmNoticeAdapter = CrmNoticeAdapter()
            crmNoticeAdapter!!.setOnItemClickListener(this)
        }
        return crmNoticeAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        return manager
    }

    override fun initViewsAndEvents() {
        binding.nvTitle
            .setTitle("消息中心", resources.getColor(R.color.white));
        binding.nvTitle
            .setBtBackImage(R.mipmap.icon_back_white);
    }

    override fun executeRefresh() {
        // Disabling load-more first stops a scroll to the end from starting a load while page 1 is
        // loading.
        crmNoticeAdapter?.setEnableLoadMore(false);
        pageId = 1;
        refreshData()
    }

    override fun executeLoadMore() {
        // Turning the swipe off stops a pull-to-refresh from resetting pageId in the middle of a
        // load.
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        var form = CrmNoticeForm()
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT

        val observable= commonService.getNoticePageList(APP.getRunTagApi(),form).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )

        observable.subscribe({ result ->
            if (result.code == 0) {
                val list: List<CrmNotice>? = result.data.list
                if (pageId == 1) {
                    crmNoticeAdapter?.setNewData(list)
                    onRefreshOver()
                    // When the total fits within one page, load-more is ended at once so an empty
                    // second page is never requested.
                    if (result.data.total <= PAGE_COUNT) {
                        crmNoticeAdapter?.loadMoreEnd()
                    }
                    crmNoticeAdapter?.setEnableLoadMore(true);
                } else {
                    crmNoticeAdapter?.addData(list)
                    crmNoticeAdapter?.notifyDataSetChanged()
                    binding.swipe.isEnabled = true
                    // For example, with 20 of 25 loaded, more remain and loading continues. At 25
                    // of 25 the end footer is shown.
                    if (crmNoticeAdapter!!.data.size < result.data.total) {
                        crmNoticeAdapter!!.loadMoreComplete()
                    } else {
                        crmNoticeAdapter!!.loadMoreEnd()
                    }
                }
                mState = STATE_NONE
            } else {
                // A non-zero code counts as failure. On page 1 this only stops the refresh. On a
                // later page it undoes the increment and shows the fail footer so the user can
                // retry.
                APP.showToast(result.msg)
                if (binding.swipe != null) {
                    if (pageId == 1) {
                        onRefreshOver()
                        crmNoticeAdapter?.setEnableLoadMore(true);
                    } else {
                        pageId--
                        binding.swipe.isEnabled = true
                        crmNoticeAdapter?.loadMoreFail()
                    }
                }
                mState = STATE_NONE
            }
        }) { throwable ->
            if (binding.swipe != null) {
                // A network or parsing error takes the same rollback path as an error code, then
                // shows a generic toast.
                if (pageId == 1) {
                    onRefreshOver()
                    crmNoticeAdapter?.setEnableLoadMore(true);
                } else {
                    pageId--
                    binding.swipe.isEnabled = true
                    crmNoticeAdapter?.loadMoreFail()
                }
            }
            // mState is reset after every outcome: success, error code, or exception.
            mState = STATE_NONE
            APP.showToast("请求失败!")
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(this, CrmNoticeDetailActivity::class.java)
        // The cast assumes every adapter item is a CrmNotice. That notice is parcelled into the
        // extra the detail screen reads.
        intent.putExtra("crmNotice", adapter?.getItem(position) as CrmNotice)
        startActivity(intent)
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, NoticeListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
