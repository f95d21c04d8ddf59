/*
 * Lists the files attached to one application and opens the pictures among them in a viewer. The
 * base list screen calls executeRefresh, which fetches every file in one request keyed by the
 * "applyCode" extra and ends paging at once; executeLoadMore only closes paging again. Both answer
 * paths of the request call onRefreshOver and set mState back to STATE_NONE, success or not. Taps
 * on paths that look like documents are ignored.
 */
package com.prividor.tc.ui.student

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.TCService
import com.prividor.schoolrunning.ui.PhotoWatchActivity
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.adapter.AttachmentFileAdapter
import com.prividor.tc.bean.AttachmentFile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 申请附件：一份申请（extra "applyCode"）上传的文件；点图片查看大图
 */
class AttachmentFileActivity : BaseRVActivity() {

    private val tcService = ServiceFactory.newService(
        TCService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_TC_CODE))

    private var mAdapter: AttachmentFileAdapter? = null

    /**
     * Built on the first call and then reused, so the click listener is attached once and refresh
     * results land in the same adapter the list shows.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (mAdapter == null) {
            mAdapter = AttachmentFileAdapter()
            mAdapter!!.setOnItemClickListener { adapter, _, position ->
                val file = adapter.getItem(position) as AttachmentFile
                if (!isDocument(file)) {
                    // The viewer gets only the pictures, in list order, and starts at the tapped
                    // one found by path: for files a.jpg, b.pdf, c.png, tapping c.png passes
                    // [a.jpg, c.png] and index 1. With two equal paths the first one is opened.
                    val pictures = mAdapter!!.data.filter { !isDocument(it) }
                        .map { AddImagesInfo(it.attachmentFilePath, "2") }
                    PhotoWatchActivity.actionStart(this, pictures, pictures.indexOfFirst { it.imgUrl == file.attachmentFilePath })
                }
            }
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle("申请附件", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun executeRefresh() {
        // A missing extra sends an empty code rather than failing here.
        tcService.getAttachmentFiles(intent.getStringExtra("applyCode") ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onRefreshOver()
                if (it.code == 1) {
                    // A null list shows as empty; loadMoreEnd follows because the answer already
                    // holds every file.
                    mAdapter?.setNewData(it.data ?: emptyList())
                    mAdapter?.loadMoreEnd()
                } else {
                    APP.showToast(it.msg)
                }
                mState = STATE_NONE
            }, {
                onRefreshOver()
                Log.e(TAG, "throwable:${it.message}")
                APP.showToast("请求失败!")
                mState = STATE_NONE
            })
    }

    /** All files come in one answer, so there is no further page. */
    override fun executeLoadMore() {
        mAdapter?.loadMoreEnd()
        mState = STATE_NONE
    }

    /**
     * Case-insensitive substring test on the whole path, so "report.DOCX" also counts, and every
     * other path is treated as a picture.
     */
    private fun isDocument(file: AttachmentFile): Boolean {
        return file.attachmentFilePath.contains(".doc", true) || file.attachmentFilePath.contains(".pdf", true)
    }
}
