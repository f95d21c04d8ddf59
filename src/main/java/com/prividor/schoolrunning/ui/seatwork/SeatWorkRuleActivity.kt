/*
 * Shows the classroom rules for one classwork as a grouped list. executeRefresh resets the page
 * and calls refreshData, which fetches the rule list on an IO thread and applies the result on the
 * main thread. Each fetched rule becomes a group whose children are a column-title row followed by
 * its conditions. The header legend stays hidden until a non-empty list arrives, and mState is
 * returned to STATE_NONE on every outcome.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.Rule
import com.prividor.schoolrunning.bean.RuleForm
import com.prividor.schoolrunning.bean.RuleGroup
import com.prividor.schoolrunning.bean.SeatWorkRule
import com.prividor.schoolrunning.databinding.LayoutRuleTipsBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.ui.adapter.SeatWorkRuleAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SeatWorkRuleActivity : BaseRVActivity() {
    private var mAdapter: SeatWorkRuleAdapter? = null
    private var pageId: Int = 1
    private lateinit var seatWorkService: SeatWorkService
    private var homeWork: PublishTask? = null
    private lateinit var bindingHeader: LayoutRuleTipsBinding

    /**
     * Built at construction with the base URL stored for the run module, so the lateinit field is
     * set before any callback can use it.
     */
    init {
        seatWorkService = ServiceFactory.newService(
            SeatWorkService::class.java,
            SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
        )
    }

    /**
     * Creates the adapter once with an empty list and returns that same instance on every call, so
     * the header added in initHeaderView and the data set in refreshData go to one adapter.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            val list = java.util.ArrayList<MultiItemEntity>()
            mAdapter = SeatWorkRuleAdapter(list)
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        // The extra must carry a non-null classworkId, because refreshData dereferences it with !!
        // and would throw otherwise.
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle("课堂规则", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // If getAdapter has not run yet, the ?. call in initHeaderView skips adding the header.
        initHeaderView()
    }

    private fun initHeaderView() {

        bindingHeader = LayoutRuleTipsBinding.inflate(
            layoutInflater
        )
        // INVISIBLE keeps the header's space but hides the legend until refreshHeaderAndFooter
        // runs after a non-empty load.
        bindingHeader.root.visibility = View.INVISIBLE
        mAdapter?.addHeaderView(bindingHeader.root)
    }

    /**
     * Only reveals the header and sets the operator legend text.
     */
    private fun refreshHeaderAndFooter(){
        bindingHeader.root.visibility = View.VISIBLE
        bindingHeader.tvRuleTip.text = "备注：=(表示等于)、>(表示大于)、>=(表示大于等于)、<(表示小于)、<=(表示小于等于)、&&(表示与)、||(表示或)"
    }

    override fun executeRefresh() {
        mAdapter?.setEnableLoadMore(false)
        // Resetting to 1 makes the next response take the first-page branch, which replaces the
        // adapter data.
        pageId = 1
        refreshData()
    }

    private fun refreshData() {
        val ruleForm = RuleForm()
        ruleForm.classworkId = homeWork?.classworkId!!
        seatWorkService.getRuleList(APP.getRunTagApi(), ruleForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result: ResultList<SeatWorkRule> ->
                if (result.code == 0) {
                    result.data?.let {
                        val list = it
                        // Only the first-page branch applies data, so a response with any other
                        // pageId changes nothing.
                        if (pageId == 1) {
                            val items = java.util.ArrayList<MultiItemEntity>()
                            // Each SeatWorkRule is copied into a RuleGroup. A rule with 3
                            // conditions yields 4 sub-items: the title row plus the 3 conditions,
                            // or just the title row if conditionList is null.
                            list.forEach{
                                val ruleGroup = RuleGroup()
                                ruleGroup.classworkRuleName = it.classworkRuleName
                                ruleGroup.sex = it.sex
                                ruleGroup.id = it.id
                                ruleGroup.createTime = it.createTime
                                ruleGroup.seq = it.seq

                                // Column title row shown before the group's conditions
                                val rule = Rule()
                                rule.seq ="序号"
                                rule.judgeStart = "判断符起"
                                rule.rangeStart = "范围值起"
                                rule.conditions= "条件符"
                                rule.judgeEnd = "判断符止"
                                rule.rangeEnd= "范围值止"
                                rule.score = "得分"
                                ruleGroup.subItems.add(rule)
                                it.conditionList?.let { ruleGroup.subItems.addAll(it) }
                                items.add(ruleGroup)
                            }

                            mAdapter?.setNewData(items)
                            onRefreshOver()
                            // The whole list comes from one request, so loading more is marked as
                            // ended before it is re-enabled.
                            mAdapter?.loadMoreEnd()
                            mAdapter?.setEnableLoadMore(true)
                            if(items.size>0){
                                refreshHeaderAndFooter()
                            }
                        }
                    }
                    // With no data, only the refresh indicator and load-more state are reset, and
                    // the current list is left as it is.
                    if (result.data == null) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    }

                    // Reset here and on the error and failure paths.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    // The refresh indicator is stopped only for a first-page request.
                    if (binding.swipe != null && pageId == 1) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    }
                    mState = STATE_NONE
                }
            }, { throwable: Throwable ->
                Log.e(TAG, "throwable:" + throwable.message)
                APP.showToast("请求失败!")
                if (binding.swipe != null && pageId == 1) {
                    onRefreshOver()
                    mAdapter?.setEnableLoadMore(true)
                }
                mState = STATE_NONE
            })
    }

    /**
     * Left empty, since all rules arrive through the refresh request.
     */
    override fun executeLoadMore() {

    }

}
