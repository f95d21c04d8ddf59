/*
 * Lets the user tick videos from the school library and returns them to the caller. Each page
 * comes from getVideoPage with the search text and the ids of videos already chosen, so those
 * videos are left out, and pageId drives replace-or-append as in the other lists. Ticks live on
 * the VideoInfo objects themselves as mChecked. After every tick, select-all and page load,
 * showCount reflects them in the select-all icon and the 确定(n) label.
 */
package com.prividor.schoolrunning.ui.video

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestVideoForm
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.ui.adapter.VideoListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVSearchActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择视频: the school's video library, searched by name, less the videos already chosen (extra
 * EXTRA_CHOSEN_IDS). Ticked videos go back as EXTRA_CHOSEN (RESULT_OK).
 */
class VideoSelectListActivity : BaseRVSearchActivity() {

    private var mAdapter: VideoListAdapter? = null
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Ids handed in by the caller; empty when the extra is absent, in which case nothing is
     * excluded.
     */
    private var chosenIds: List<String> = emptyList()
    private var pageId = 1

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = VideoListAdapter()
            mAdapter!!.setOnChooseClickListener(object : VideoListAdapter.OnChooseClickLister {
                override fun onChooseClick(view: View, position: Int, data: VideoInfo) {
                    // Flips the tick on the row's own object, so it survives load-more appends but
                    // not a refresh, which replaces the objects with new ones from the server.
                    data.mChecked = !data.mChecked
                    // Redraws every row rather than only this one, then updates the count.
                    mAdapter?.notifyDataSetChanged()
                    showCount()
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        chosenIds = intent.getStringArrayListExtra(EXTRA_CHOSEN_IDS) ?: emptyList()
        binding.nvTitle.setTitle("选择视频", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.laySelectAll.laySelect.visibility = View.VISIBLE
        binding.laySelectAll.ivCheckAll.setOnClickListener {
            // Select-all toggles: when every loaded row is ticked it clears them all, otherwise it
            // ticks them all. For example, 2 of 3 ticked becomes 3 of 3 and the button reads
            // 确定(3). On an empty list all is false and nothing changes.
            val all = mAdapter!!.data.isNotEmpty() && mAdapter!!.data.all { it.mChecked }
            mAdapter!!.data.forEach { it.mChecked = !all }
            mAdapter!!.notifyDataSetChanged()
            showCount()
        }
        binding.laySelectAll.tvSure.setOnClickListener {
            // Copied into an ArrayList, which is Serializable, so it can travel in the Intent.
            // Only rows loaded so far can be returned.
            val picked = ArrayList(mAdapter!!.data.filter { it.mChecked })
            setResult(RESULT_OK, Intent().putExtra(EXTRA_CHOSEN, picked))
            finish()
        }
    }

    private fun showCount() {
        val data = mAdapter!!.data
        val count = data.count { it.mChecked }
        // The icon is selected only when the list is non-empty and every row is ticked.
        binding.laySelectAll.ivCheckAll.isSelected = data.isNotEmpty() && count == data.size
        // The count appears only when at least one row is ticked: 0 shows 确定, and 2 shows 确定(2).
        binding.laySelectAll.tvSure.text = if (count > 0) "确定($count)" else "确定"
    }

    override fun executeRefresh() {
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        binding.swipe.isEnabled = false
        pageId++
        refreshData()
    }

    private fun refreshData() {
        val form = RequestVideoForm()
        form.pageNo = pageId
        form.pageSize = PAGE_COUNT
        // Read at every request, load-more included, so later pages follow the current text in the
        // box.
        form.videoName = binding.laySearch.etSearchLayoutSearch.text.toString()
        // Videos whose ids were passed in never come back from the server.
        form.notInIdList = chosenIds
        videoService.getVideoPage(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<ResultListData<List<VideoInfo>>> ->
                if (result.code == 0 && result.data != null) {
                    if (pageId == 1) {
                        mAdapter?.setNewData(result.data.list)
                        onRefreshOver()
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(result.data.list ?: emptyList())
                        binding.swipe.isEnabled = true
                    }
                    if (mAdapter!!.data.size < result.data.total) mAdapter?.loadMoreComplete() else mAdapter?.loadMoreEnd()
                    // Recomputed after each page so that the icon and label match the rows now
                    // loaded.
                    showCount()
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

    /**
     * A failed later page steps pageId back, so retrying repeats that page; a failed first page
     * only stops the spinner.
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

    companion object {
        const val EXTRA_CHOSEN_IDS = "chooseVideoIds"
        const val EXTRA_CHOSEN = "chooseVideoList"
    }
}
