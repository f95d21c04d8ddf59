/*
 * Lets the user pick homework rules from a paged list that can be searched by name, and returns
 * the picked rules with RESULT_OK under the extra "chooseRuleList". The rules the caller already
 * chose arrive in that same extra; their ids are sent as notInIdList so they are not offered
 * again. executeRefresh and executeLoadMore both read the search text and call refreshData, which
 * builds the request form from the shared pageId. Adding, editing or deleting a rule leads back to
 * executeRefresh, which clears the selection and reloads page 1.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.bean.HomeWorkRuleForm
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.SelectRuleListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVSearchActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 作业规则选择
 *
 */
class SelectHomeWorkRuleListActivity : BaseRVSearchActivity() {

    /**
     * Uses the same base URL, the one for MODULE_RUN_CODE, as the other run-area requests.
     */
    private val homeWorkService: HomeWorkService = ServiceFactory.newService(
        HomeWorkService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )

    /**
     * Created once in getAdapter. Later code dereferences it with !!, so getAdapter must already
     * have run.
     */
    private var mAdapter: SelectRuleListAdapter? = null

    /**
     * 1-based page number sent as pageNo. It is reset to 1 on refresh and raised before each
     * load-more. If that load fails it is lowered again, so the next try asks for the same page.
     */
    private var pageId = 1

    private val mChooseRuleList: ArrayList<HomeWorkRule> = ArrayList()

    /**
     * Ids of the rules already chosen by the caller. It is replaced from the intent in
     * initViewsAndEvents.
     */
    private var filterList: ArrayList<HomeWorkRule> = ArrayList()

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // Only the first call builds the adapter; every later call returns the same instance.
        if (null == mAdapter) {
            mAdapter = SelectRuleListAdapter()
            mAdapter?.setOnOperateClickListener(object :
                SelectRuleListAdapter.OnOperateClickLister {
                // Called by the adapter when the selection changes, to keep the check-all icon and
                // the confirm label in step. For example, 3 selected shows "确定(3)", while 0 shows
                // a plain "确定".
                override fun onChooseClick(isSelectedAll: Boolean, selectedCount: Int) {
                    binding.laySelectAll.ivCheckAll.isSelected = isSelectedAll

                    if (selectedCount > 0) {
                        binding.laySelectAll.tvSure.text = "确定($selectedCount)"
                    } else {
                        binding.laySelectAll.tvSure.text = "确定"
                    }
                }

                override fun onEditClick(view: View, position: Int, data: HomeWorkRule) {
                    // editState 1 together with the rule opens PublishRuleActivity for editing. An
                    // OK result is handled in onActivityResult.
                    val intent = Intent(this@SelectHomeWorkRuleListActivity, PublishRuleActivity::class.java)
                    intent.putExtra("editState", 1)
                    intent.putExtra("homeWorkRule", data)
                    startActivityForResult(intent, Constants.PUSH_RULE_REQUEST_CODE)
                }

                override fun onDeleteClick(view: View, position: Int, data: HomeWorkRule) {
                    // The rule is deleted only after the user confirms. The cancel button does
                    // nothing.
                    DialogHelper.getConfirmDialog(
                        this@SelectHomeWorkRuleListActivity,
                        "温馨提示",
                        "确定删除该规则！",
                        "确定",
                        "取消",
                        false,
                        { _, _ -> deleteHomeWorkRule(data.id.toString()) }
                    ) { _, _ -> }
                        .show()
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        return manager
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle("请选择规则", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // editState 0 with no rule opens the same screen for a new rule. It uses the same request
        // code, so an OK result also reloads the list.
        binding.nvTitle.setRightBtn("新增",
            resources.getColor(R.color.white),
            { view: View? ->
                val intent = Intent(this@SelectHomeWorkRuleListActivity,
                    PublishRuleActivity::class.java)
                intent.putExtra("editState", 0)
                startActivityForResult(intent, Constants.PUSH_RULE_REQUEST_CODE)
            })
        binding.laySelectAll.laySelect.visibility = View.VISIBLE
        binding.laySearch.etSearchLayoutSearch.hint = "按规则名称搜索"

        // The extra must be present, because !! throws on null. An empty list sends an empty
        // notInIdList.
        filterList = intent.getParcelableArrayListExtra("chooseRuleList")!!
        Log.e(TAG, filterList.size.toString())

        // The icon is flipped first, then the adapter's selection is toggled. The label is then
        // rebuilt from the adapter's own count rather than from the icon.
        binding.laySelectAll.ivCheckAll.setOnClickListener { view: View ->
            binding.laySelectAll.ivCheckAll.isSelected = !binding.laySelectAll.ivCheckAll.isSelected
            mAdapter!!.toggleSelectAll()
            val selectedCount = mAdapter!!.getSelectedCount()

            if (selectedCount > 0) {
                binding.laySelectAll.tvSure.text = "确定($selectedCount)"
            } else {
                binding.laySelectAll.tvSure.text = "确定"
            }
        }
        binding.laySelectAll.tvSure.setOnClickListener { view: View ->
            val list = mAdapter?.getSelectedList()
            val intent = Intent()
            val bundle = Bundle()
            // Returns the adapter's selected rules under the same key the caller used to pass its
            // existing choice.
            bundle.putParcelableArrayList("chooseRuleList", list)
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun executeRefresh() {
        mChooseRuleList.clear()
        // Loaded rows are about to be replaced, so the selection is cleared and the label reset
        // before the reload. Load-more stays disabled until refreshData's callback turns it back
        // on.
        mAdapter!!.deselectAll()
        val selectedCount = mAdapter!!.getSelectedCount()
        if (selectedCount > 0) {
            binding.laySelectAll.tvSure.text = "确定($selectedCount)"
        } else {
            binding.laySelectAll.tvSure.text = "确定"
        }
        val searchStr = binding.laySearch.etSearchLayoutSearch.text.toString()
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData(searchStr)
    }

    override fun executeLoadMore() {
        val searchStr = binding.laySearch.etSearchLayoutSearch.text.toString()
        // Pull-to-refresh is turned off while a further page loads. Every outcome for a page above
        // 1 turns it back on.
        binding.swipe.isEnabled = false
        pageId++
        refreshData(searchStr)
    }


    private fun refreshData(key: String) {

        val list = ArrayList<String>()
        // Collects the excluded ids, skipping rules whose homeworkRuleId is null.
        for (rule in filterList) {
            rule.homeworkRuleId?.let { list.add(it) }
        }

        val form = HomeWorkRuleForm()
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        form.homeworkRuleName = key
        form.schoolId = SPUtil.getSchoolId()
        form.notInIdList = list

        homeWorkService.getRulePageList(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<ResultListData<List<HomeWorkRule>>> ->

                if (result.code == 0) {
                    val list = result.data.list
                    // Page 1 replaces the data. If total is not above PAGE_COUNT, load-more is
                    // ended at once. For example, with a page size of 10 and a total of 8, there
                    // is no second page.
                    if (pageId == 1) {
                        mAdapter?.setNewData(list)
                        onRefreshOver()
                        if (result.data.total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list!!)
                        mAdapter?.notifyDataSetChanged()
                        binding.swipe.isEnabled = true
                        // Later pages are appended, and paging ends once the loaded count reaches
                        // total. For example, with a page size of 10 and a total of 25, page 2
                        // gives 20 < 25 and completes, while page 3 gives 25 and ends.
                        if (mAdapter!!.data.size < result.data.total) {
                            mAdapter!!.loadMoreComplete()
                        } else {
                            mAdapter!!.loadMoreEnd()
                        }
                    }

                    // mState is reset to STATE_NONE after success, after a failing code, and after
                    // an error alike.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    if (binding.swipe != null) {
                        if (pageId == 1) {
                            onRefreshOver()
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            // A failed load-more steps pageId back, so the next attempt retries
                            // the same page instead of skipping it.
                            pageId--
                            mAdapter?.loadMoreFail()
                            binding.swipe.isEnabled = true
                        }
                    }
                    mState = STATE_NONE
                }
            }, { throwable: Throwable ->

                if (binding.swipe != null) {
                    // A thrown error gets the same page-1 and later-page handling as a non-zero
                    // code, plus a generic toast.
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

    /**
     * 删除规则
     */
    private fun deleteHomeWorkRule(id: String) {
        showLoadingDlg()
        homeWorkService.deleteHomeWorkRule(APP.getRunTagApi(), id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<Any> ->
                if (result.code == 0) {
                    // After a successful delete the whole list is reloaded from page 1, which also
                    // clears the selection.
                    executeRefresh()
                } else {
                    APP.showToast(result.msg)
                }
                hideLoadingDlg()
            }, { throwable: Throwable ->
                hideLoadingDlg()
                APP.showToast("删除规则失败!")
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the publish screen reloads the list. A cancelled edit keeps the
        // rows and the current selection.
        if (requestCode == Constants.PUSH_RULE_REQUEST_CODE && resultCode == RESULT_OK) {
            executeRefresh()
        }
    }
}
