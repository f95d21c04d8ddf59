/*
 * Shows and edits the ordered matching rules of one homework, which arrives as a PublishTask in
 * the intent. A refresh loads the saved rules into mRuleList, and the adapter displays that same
 * list. Up, down and delete clicks change that list in place and then recompute each rule's move
 * flags. The select button opens a picker with the current list, and the picked rules are appended
 * to it. Save numbers the rules by position, stamps the homework on each, and finishes only when
 * the server returns code 0.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.bean.HomeWorkRuleForm
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.databinding.LayoutRuleTipsBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.HomeWorkRuleAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections

// 作业匹配规则
class HomeWorkRuleActivity : BaseRVActivity() {
    /**
     * Assigned only in initHeaderView. refreshHeaderAndFooter reads it, so calling that first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bindingHeader: LayoutRuleTipsBinding

    private var mAdapter: HomeWorkRuleAdapter? = null
    /**
     * setNewData receives this same instance, so in-place edits show up after
     * notifyDataSetChanged.
     */
    private val mRuleList = ArrayList<HomeWorkRule>()
    private var homeWork: PublishTask? = null//当前编辑的作业
    private val homeWorkService =
        ServiceFactory.newService(HomeWorkService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    /**
     * The adapter is created once. Each callback treats position as an index into mRuleList.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = HomeWorkRuleAdapter()
            mAdapter!!.setOnOperateClickListener(object : HomeWorkRuleAdapter.OnOperateClickLister{
                override fun onUpClick(view: View, position: Int, data: HomeWorkRule) {
                    // Swaps the rule with the one before it; position 2 swaps indices 1 and 2.
                    // Position 0 would index -1 and throw, and updateUpDownEnable clears mUpEnable
                    // on the first rule.
                    Collections.swap(mRuleList, position - 1, position)
                    updateUpDownEnable()
                    mAdapter?.notifyDataSetChanged()
                }

                override fun onDownClick(view: View, position: Int, data: HomeWorkRule) {
                    // Position size-1 would index past the end; the last rule has mDownEnable
                    // cleared.
                    Collections.swap(mRuleList, position, position + 1)
                    updateUpDownEnable()
                    mAdapter?.notifyDataSetChanged()
                }

                override fun onDeleteClick(view: View, position: Int, data: HomeWorkRule) {
                    // Removes by value rather than index, so the first element equal to data goes.
                    mRuleList.remove(data)
                    updateUpDownEnable()
                    mAdapter?.notifyDataSetChanged()
                }

            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        // If the extra is missing, homeWork is null and a null homework id reaches both the query
        // and the save.
        homeWork = intent.getParcelableExtra<PublishTask>("homeWork")
        binding.nvTitle.setTitle("跑步匹配规则",resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)//返回按钮图标
        binding.nvTitle.setRightBtn("保存", resources.getColor(R.color.white)) { saveData() }
        initHeaderView()

        binding.btnSure.visibility = View.VISIBLE
        binding.btnSure.text = "请选择规则"
        binding.btnSure.setOnClickListener {
            val intent = Intent(this@HomeWorkRuleActivity, SelectHomeWorkRuleListActivity::class.java)
            val bundle = Bundle()
            // The picker receives the current list so it can see which rules are already chosen.
            bundle.putParcelableArrayList("chooseRuleList",mRuleList)
            intent.putExtras(bundle)
            startActivityForResult(intent,Constants.CHOOSE_RULE_REQUEST_CODE)
        }
    }

    private fun initHeaderView() {
        bindingHeader = LayoutRuleTipsBinding.inflate(layoutInflater)
        // The header is INVISIBLE, not GONE, so it keeps its space until rules exist.
        bindingHeader.root.visibility = View.INVISIBLE
        // This is skipped when getAdapter has not yet created mAdapter.
        mAdapter?.addHeaderView(bindingHeader.root)
    }

    private fun refreshHeaderAndFooter() {
        bindingHeader.root.visibility = View.VISIBLE
        bindingHeader.tvRuleTip.text = "业务匹配说明：按序号从小到大逐一匹配，匹配到的规则即为最终结果。"
    }

    /**
     * Every rule is enabled both ways, then the ends are restricted. With three rules, index 0
     * cannot move up and index 2 cannot move down. A lone rule can move neither way.
     */
    private fun updateUpDownEnable() {
        val size = mRuleList.size
        for (i in 0 until size) {
            mRuleList[i].mUpEnable = true
            mRuleList[i].mDownEnable = true
            if (i == 0) mRuleList[i].mUpEnable = false
            if (i == mRuleList.size - 1) mRuleList[i].mDownEnable = false
        }
    }

    override fun executeRefresh() {
        // Load-more is held off while a refresh runs; each result branch turns it back on.
        mAdapter?.setEnableLoadMore(false)
        refreshData()
    }

    private fun refreshData() {
        var form = HomeWorkRuleForm()
        form.homeworkId = homeWork?.id
        homeWorkService.queryHomeWorkRule(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    if (it.data != null) {
                        // On code 0 with data, the server list replaces local edits entirely.
                        mRuleList.clear()
                        mRuleList.addAll(it.data)
                        updateUpDownEnable()
                        mAdapter?.setNewData(mRuleList)
                        onRefreshOver()
                        mAdapter?.loadMoreEnd()
                        mAdapter?.setEnableLoadMore(true)
                        // The header is only ever made visible here. An empty result does not hide
                        // it again.
                        if (mRuleList.size > 0) refreshHeaderAndFooter()
                    } else {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    }
                    // Every branch, success or failure, ends the refresh and resets mState to
                    // STATE_NONE.
                    mState = STATE_NONE
                } else {
                    APP.showToast(it.msg)
                    if (binding.swipe != null) {
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    }
                    mState = STATE_NONE
                }
            }, {
                APP.showToast("请求失败!")
                if (binding.swipe != null) {
                    onRefreshOver()
                    mAdapter?.setEnableLoadMore(true)
                }
                mState = STATE_NONE
            })
    }

    private fun saveData() {
        val size = mRuleList.size
        for (i in 0 until size) {
            // Sequence numbers start at 0 in display order, so three rules get 0, 1 and 2. Per the
            // header tip, lower numbers are matched first.
            mRuleList[i].seq = i//重排序号
            mRuleList[i].homeworkId = homeWork?.id
            mRuleList[i].homeworkName = homeWork?.taskname
        }
        // The whole list is sent at once, including rules loaded from the server.
        homeWorkService.createRuleList(APP.getRunTagApi(), mRuleList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    // The screen closes only on success. On failure it stays open and the edits
                    // are kept.
                    finish()
                } else {
                    APP.showToast(it.msg)
                }
            }, {
                APP.showToast("请求失败!")
            })
    }

    /**
     * There is no paging. Each refresh or pick calls loadMoreEnd instead.
     */
    override fun executeLoadMore() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.CHOOSE_RULE_REQUEST_CODE){
            // A cancelled pick leaves the list untouched.
            if (resultCode == Activity.RESULT_OK){
                val bundle = data?.extras
                val chooseList = bundle?.getParcelableArrayList<HomeWorkRule>("chooseRuleList")
                // The selection result is appended to the current rules, not substituted for them.
                // A RESULT_OK reply without the list throws here. Rules picked from the library
                // carry their id in id; a matching rule names its rule by homeworkRuleId, which the
                // next pick excludes and the save sends.
                chooseList!!.forEach { it.homeworkRuleId = it.homeworkRuleId ?: it.id }
                // Rules that are already present are not filtered out here.
                mRuleList.addAll(chooseList)
                updateUpDownEnable()
                mAdapter?.setNewData(mRuleList)
                onRefreshOver()
                mAdapter?.loadMoreEnd()
                mAdapter?.setEnableLoadMore(true)
                if (mRuleList.size > 0) refreshHeaderAndFooter()
            }
        }
    }
}
