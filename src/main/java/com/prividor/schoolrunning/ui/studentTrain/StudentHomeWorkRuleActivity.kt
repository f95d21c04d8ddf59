/*
 * Loads and shows the run-matching rules of one homework for a student. initViewsAndEvents reads
 * the homework from the intent and adds a hidden header to the list adapter. executeRefresh turns
 * off load-more, then posts the homework id to the run module's rule query on an IO thread. The
 * result is handled on the main thread: the whole list is replaced, load-more is marked ended, and
 * the header appears only when rules came back. There is no paging.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.bean.HomeWorkRuleForm
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.LayoutStudentRuleListHeaderBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.RunRuleListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class StudentHomeWorkRuleActivity : BaseRVActivity() {
    /**
     * The service is built once per activity, against the base URL stored for the run module code.
     */
    private val homeWorkService: HomeWorkService = ServiceFactory.newService(
        HomeWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    private var mAdapter: RunRuleListAdapter? = null
    private val mRuleList = ArrayList<HomeWorkRule>()
    private var homeWork: PublishTask? = null
    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        // mAdapter stays null until this runs, so the null-safe adapter calls elsewhere do nothing
        // before then.
        if (mAdapter == null) mAdapter = RunRuleListAdapter()
        return mAdapter
    }

    private lateinit var bindingHeader: LayoutStudentRuleListHeaderBinding
    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        return manager
    }

    override fun initViewsAndEvents() {
        // If the extra is missing, homeWork is null and the form is sent with a null homeworkId.
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle("跑步匹配规则", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        initHeaderView()
    }

    private fun initHeaderView() {
        bindingHeader = LayoutStudentRuleListHeaderBinding.inflate(layoutInflater)
        // The header stays hidden until a non-empty rule list arrives and refreshHeaderAndFooter
        // shows it.
        bindingHeader.root.visibility = View.INVISIBLE
        mAdapter?.addHeaderView(bindingHeader.root)
    }

    private fun refreshHeaderAndFooter() {
        bindingHeader.root.visibility = View.VISIBLE
        bindingHeader.tvRuleTip.text = "业务匹配说明：按序号从小到大逐一匹配，匹配到的规则即为最终结果。\n" +
                "注意：任务模式=按时间时，比例换算单位是秒；任务模式=按距离时，比例换算单位是米"
    }

    override fun executeRefresh() {
        // Load-more is turned off while the request runs and turned back on when it finishes.
        mAdapter?.setEnableLoadMore(false)
        refreshData()
    }

    override fun executeLoadMore() {

    }

    private fun refreshData() {
        val form = HomeWorkRuleForm()
        form.homeworkId = homeWork?.homeworkId
        val observable =
            homeWorkService.queryHomeWorkRuleList(APP.getRunTagApi(), form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            Consumer { result ->
                if (result.code == 0) {
                    if (result.data != null) {
                        // Clearing and then adding replaces the list rather than appending to it,
                        // and the same instance is handed to the adapter.
                        mRuleList.clear()
                        mRuleList.addAll(result.data)
                        mAdapter?.setNewData(mRuleList)
                        onRefreshOver()
                        // The full list comes in one response, so load-more is marked as ended
                        // right away.
                        mAdapter?.loadMoreEnd()
                        mAdapter?.setEnableLoadMore(true)
                        // An empty result leaves the header hidden.
                        if (mRuleList.size > 0)
                            refreshHeaderAndFooter()
                    } else {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    }
                    // mState returns to STATE_NONE whatever the outcome: success, error code or
                    // failed request.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    if (binding.swipe != null) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    }
                    mState = STATE_NONE
                }
            },
            Consumer {
                // This runs on a network or parsing error, shows a generic toast and does the same
                // cleanup as the error-code branch.
                APP.showToast("请求失败!")
                if (binding.swipe != null) {
                    onRefreshOver()
                    mAdapter?.setEnableLoadMore(true)
                }
                mState = STATE_NONE
            })
    }
}
