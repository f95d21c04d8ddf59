/*
 * Shows the check-in records of one video within one task, loaded in a single request from
 * getVideoRecordList with the task id and video id taken from the intent. There is no paging:
 * executeLoadMore does nothing, and each successful load marks the list as ended, so
 * pull-to-refresh is the only way to reload. The video's cover URL is passed to the adapter for
 * use in the rows.
 */
package com.prividor.schoolrunning.ui.video

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestVideoForm
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.ui.adapter.VideoPlayRecordAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 打卡记录: the check-ins (watches) of one video of a student's task, newest first, each with how
 * long it was watched and when.
 */
class VideoPlayRecordActivity : BaseRVActivity() {

    private var mAdapter: VideoPlayRecordAdapter? = null
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Read from EXTRA_VIDEO; its id, name and cover URL feed the request, the title and the rows.
     */
    private var video: VideoInfo? = null
    private var taskId: String? = null

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = VideoPlayRecordAdapter()
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        video = intent.getSerializableExtra(EXTRA_VIDEO) as VideoInfo?
        taskId = intent.getStringExtra(EXTRA_TASK_ID)
        // A missing cover URL is passed on as an empty string.
        mAdapter?.setVideoCoverImgUrl(video?.videoCoverImgUrl ?: "")
        // Falls back to the video_play_record title when no video or name was passed.
        binding.nvTitle.setTitle(video?.videoName ?: getString(R.string.video_play_record),
            resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun executeRefresh() {
        // Load-more is off during the request and on again afterwards; after loadMoreEnd the
        // footer only shows that there is nothing more.
        mAdapter?.setEnableLoadMore(false)
        val form = RequestVideoForm()
        form.taskId = taskId
        form.videoId = video?.id
        videoService.getVideoRecordList(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ResultList<VideoInfo> ->
                if (result.code == 0) {
                    // The whole list replaces the rows, while a non-zero code keeps the old rows.
                    mAdapter?.setNewData(result.data)
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                }
                // Runs after both a success and a server error, so the spinner always stops.
                onRefreshOver()
                mAdapter?.loadMoreEnd()
                mAdapter?.setEnableLoadMore(true)
            }, {
                APP.showToast("请求失败!")
                // A network failure keeps the old rows and skips loadMoreEnd.
                onRefreshOver()
                mAdapter?.setEnableLoadMore(true)
            })
    }

    /**
     * Empty because every record arrives in the one request made by executeRefresh.
     */
    override fun executeLoadMore() {}

    companion object {
        const val EXTRA_VIDEO = "videoInfo"
        const val EXTRA_TASK_ID = "taskId"
    }
}
