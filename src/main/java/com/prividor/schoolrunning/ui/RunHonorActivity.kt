/*
 * Shows the run-honor list page by page and opens a chosen honor's file as an image.
 * Pull-to-refresh and load-more both set `pageId` and call `refreshData`, which fetches one page
 * on the IO thread and returns to the main thread to update `mAdapter`, the header and the swipe
 * and load-more states. Pull-to-refresh and load-more each turn off the other until a response or
 * error arrives. A preview click may first ask for all-files access, then `previewFile` downloads
 * Base64 data, decodes it to a bitmap, saves it and opens `PhotoWatchActivity` on the saved path.
 */
package com.prividor.schoolrunning.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.common.permission.PermissionHelper
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.bean.HonorFileForm
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.bean.ResponseHonorFile
import com.prividor.schoolrunning.bean.ResponseHonorInfo
import com.prividor.schoolrunning.bean.RunHonor
import com.prividor.schoolrunning.databinding.LayoutHonorHeaderBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.HomeWorkService
import com.prividor.schoolrunning.ui.adapter.RunHonorAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.BitmapUtils
import com.prividor.schoolrunning.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class RunHonorActivity : BaseRVActivity() {
    private lateinit var bindingHeader: LayoutHonorHeaderBinding

    /**
     * Built when the activity is constructed, so the base URL is read from `SPUtil` once per
     * activity instance.
     */
    private val homeWorkService = ServiceFactory.newService(HomeWorkService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    // 页面ID
    private var pageId = 1
    /**
     * Created lazily by `getAdapter`; stays null until that call.
     */
    private var mAdapter: RunHonorAdapter? = null

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        if (null == mAdapter) {
            mAdapter = RunHonorAdapter()
            mAdapter?.setOnPreviewClickLister(object : RunHonorAdapter.OnPreviewClickLister{
                override fun onPreviewClick(view: View, position: Int, data: RunHonor) {
                    // On Android 11 and later, all-files access is requested before previewing if
                    // it is missing, and `previewFile` runs in the grant callback. Older versions
                    // preview at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            PermissionHelper.requestManager(this@RunHonorActivity){
                                previewFile(data)
                            }
                        }else{
                            previewFile(data)
                        }
                    }else{
                        previewFile(data)
                    }
                }
            })
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle("跑步荣誉", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        initHeaderView()
    }

    private fun initHeaderView(){
        // Inflated invisible, so the header stays hidden until a loaded page has items. Because of
        // `mAdapter?.`, it is only added if `getAdapter` has already created the adapter.
        bindingHeader = LayoutHonorHeaderBinding.inflate(layoutInflater)
        bindingHeader.root.visibility = View.INVISIBLE
        mAdapter?.addHeaderView(bindingHeader.root)
    }

    private fun refreshHeaderAndFooter(){
        bindingHeader.root.visibility = View.VISIBLE
    }

    override fun executeRefresh() {
        // Load-more is off during a refresh. Each branch of `refreshData` turns it back on for
        // page 1.
        mAdapter?.setEnableLoadMore(false)
        pageId = 1
        refreshData()
    }

    override fun executeLoadMore() {
        // Pull-to-refresh is off while a page loads, and every outcome for a later page turns it
        // back on.
        binding.swipe.isEnabled = false
        // Incremented before the request; the failure paths decrement it so the next load-more
        // asks for the same page again.
        pageId++
        refreshData()
    }

    private fun refreshData(){
        val request = RequestTaskForm()
        request.pageNo = pageId
        request.pageSize = PAGE_COUNT
        homeWorkService.getHonorPage(APP.getRunTagApi(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ResponseHonorInfo ->
                if (result.code == 0) {
                    val list = result.data.list
                    // Page 1 replaces the list. For example, with a page size of 10 and a total of
                    // 8, `loadMoreEnd` is called at once because no second page exists.
                    if (pageId == 1) {
                        mAdapter?.setNewData(list)
                        onRefreshOver()

                        if (result.data.total <= PAGE_COUNT) {
                            mAdapter?.loadMoreEnd()
                        }
                        mAdapter?.setEnableLoadMore(true)
                    } else {
                        mAdapter?.addData(list)
                        mAdapter?.notifyDataSetChanged()
                        binding.swipe.isEnabled = true
                        // For later pages, the loaded count is compared with the server total. For
                        // example, 20 of 25 loaded allows another load-more, while 25 of 25 ends
                        // it.
                        if (mAdapter!!.data.size < result.data.total) {
                            mAdapter!!.loadMoreComplete()
                        } else {
                            mAdapter!!.loadMoreEnd()
                        }
                    }

                    // The header becomes visible only when a page returns at least one item, and
                    // is never hidden again here.
                    if (list.size > 0){
                        refreshHeaderAndFooter()
                    }

                    // The state is reset after every response, failed ones included.
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                    if (null != binding.swipe) {
                        if (pageId == 1) {
                            onRefreshOver()
                            mAdapter?.setEnableLoadMore(true)
                        } else {
                            // A failed later page is rolled back and marked as failed, so the user
                            // can retry that page.
                            pageId--
                            mAdapter?.loadMoreFail()
                            binding.swipe.isEnabled = true
                        }
                    }
                    mState = STATE_NONE
                }
            }) { throwable: Throwable? ->
                if (null != binding.swipe) {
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
            }
    }

    fun previewFile(data: RunHonor){
        showLoadingDlg()
        homeWorkService.getHonorFile(APP.getRunTagApi(), HonorFileForm(data.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ResponseHonorFile ->
                hideLoadingDlg()
                if (result.code == 0) {
                    // Decoded with `NO_WRAP`, which expects the Base64 text without line breaks.
                    val decodeString = Base64.decode(result.data.base64, Base64.NO_WRAP)
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    options.inMutable = true
                    try {
                        // Full decode rather than bounds only, into a mutable ARGB_8888 bitmap.
                        options.inJustDecodeBounds = false
                        val bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.size, options)
                        val imgPath = BitmapUtils.saveCameraCapturePic(bitmap)
                        // An empty path means nothing was saved. No viewer opens and a message is
                        // shown.
                        if (imgPath.isNotEmpty()) {
                            val imgs = ArrayList<AddImagesInfo>()
                            // A one-item list opened at index 0, so the viewer shows only this
                            // file.
                            imgs.add(AddImagesInfo(imgPath, ""))
                            PhotoWatchActivity.actionStart(this, imgs, 0)
                        } else {
                            APP.showToast("文件预览失败!")
                        }
                    } catch (e: java.lang.Exception) {
                        // Decode and save failures are logged and shown. The dialog was already hidden
                        // before the try block.
                        Log.e(TAG, "decode error: " + e.message)
                        APP.showToast("文件预览失败!")
                    }

                } else {
                    APP.showToast(result.msg)
                }
            }){throwable: Throwable ->
                hideLoadingDlg()
                APP.showToast("请求失败!")
            }
    }
}
