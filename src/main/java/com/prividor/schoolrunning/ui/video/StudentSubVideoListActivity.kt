/*
 * Loads the whole video list of one task in a single request and shows it without paging.
 * executeLoadMore does nothing, and the footer is set to its end after each load. The task id from
 * the intent is kept in taskId and passed on to both the player and the check-in record screen.
 * When the player returns RESULT_OK, this screen reloads its list and also sets RESULT_OK so the
 * screen that opened it can reload too.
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
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.ui.adapter.StudentSubVideoAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 视频作业的视频: the videos of one of the student's video tasks (extra EXTRA_TASK_ID) with how
 * far each was watched. 播放 opens the player, which checks the watch in; 打卡记录 lists the
 * check-ins of that video.
 */
class StudentSubVideoListActivity : BaseRVActivity() {

    private var mAdapter: StudentSubVideoAdapter? = null
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Null when the intent has no EXTRA_TASK_ID; it is then passed on as null to the request and
     * to the screens opened from here.
     */
    private var taskId: String? = null

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = StudentSubVideoAdapter()
            mAdapter!!.setOnVideoClickListener(object : StudentSubVideoAdapter.OnVideoClickLister {
                override fun onPlayClick(view: View?, position: Int, data: VideoInfo) {
                    // Opened for a result so that a finished watch can refresh the progress shown
                    // here.
                    startActivityForResult(Intent(this@StudentSubVideoListActivity, VideoPlayActivity::class.java)
                        .putExtra(VideoPlayActivity.EXTRA_VIDEO, data)
                        .putExtra(VideoPlayActivity.EXTRA_TASK_ID, taskId), REQUEST_PLAY)
                }

                override fun onRecordClick(view: View?, position: Int, data: VideoInfo?) {
                    // A null video opens nothing.
                    data ?: return
                    startActivity(Intent(this@StudentSubVideoListActivity, VideoPlayRecordActivity::class.java)
                        .putExtra(VideoPlayRecordActivity.EXTRA_VIDEO, data)
                        .putExtra(VideoPlayRecordActivity.EXTRA_TASK_ID, taskId))
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        taskId = intent.getStringExtra(EXTRA_TASK_ID)
        // Falls back to the running_video string when the intent has no title.
        binding.nvTitle.setTitle(intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.running_video),
            resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    /** The videos of a task come in one answer. */
    override fun executeRefresh() {
        // Load-more stays off during the request and is turned back on however the request ends.
        mAdapter?.setEnableLoadMore(false)
        val form = RequestVideoForm()
        form.taskId = taskId
        videoService.getTaskVideoList(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ResultList<VideoInfo> ->
                if (result.code == 0) {
                    // On any code other than 0 the rows stay as they were and only the server's
                    // message is shown.
                    mAdapter?.setNewData(result.data)
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                }
                // Whatever the code, the spinner stops and the footer shows its end, since there
                // is never a second page.
                onRefreshOver()
                mAdapter?.loadMoreEnd()
                mAdapter?.setEnableLoadMore(true)
            }, {
                // On a network error the footer is not set to its end; load-more is only turned
                // back on.
                APP.showToast("请求失败!")
                onRefreshOver()
                mAdapter?.setEnableLoadMore(true)
            })
    }

    /**
     * Left empty because the first answer already holds every video of the task.
     */
    override fun executeLoadMore() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PLAY && resultCode == RESULT_OK) {
            // The result is passed on before reloading so the caller's own list can learn of the
            // new check-in.
            setResult(RESULT_OK)
            executeRefresh()
        }
    }

    companion object {
        const val EXTRA_TASK_ID = "taskId"
        const val EXTRA_TITLE = "title"
        /**
         * Request code that marks results coming back from VideoPlayActivity.
         */
        private const val REQUEST_PLAY = 10031
    }
}
