/*
 * Lists the running areas of the school stored in SPUtil in one request and lets each row either
 * be picked or be edited. A pick ends the screen with the area as its result. An edit opens
 * SaveRunningAreaDialogF, whose confirm builds a changed RunningArea, sends it with
 * updateRunningArea and, on success, closes the dialog and reloads the list. Load-more is switched
 * off for each request and then closed with loadMoreEnd(), so executeLoadMore() has nothing to do.
 */
package com.prividor.schoolrunning.ui.runningArea

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RunningArea
import com.prividor.schoolrunning.dialog.SaveRunningAreaDialogF
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningAreaService
import com.prividor.schoolrunning.ui.adapter.RunningAreaListAdapter
import com.prividor.schoolrunning.ui.base.BaseRVActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择跑区: lists the running areas of the user's school. Tapping an area returns it to the caller
 * as "runningArea" (RESULT_OK); 编辑 renames an area and files it under a school, college, major
 * and class through SaveRunningAreaDialogF.
 */
class RunningAreaActivity : BaseRVActivity(), BaseQuickAdapter.OnItemClickListener {

    private var mAdapter: RunningAreaListAdapter? = null
    private var saveDialog: SaveRunningAreaDialogF? = null
    /**
     * Built when the activity object is constructed, using the base URL stored for the run module.
     */
    private val runningAreaService: RunningAreaService = ServiceFactory.newService(
        RunningAreaService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // Created once. The base class calls getAdapter() from onCreate, and any later call reuses
        // the same adapter and listeners.
        if (mAdapter == null) {
            mAdapter = RunningAreaListAdapter().apply {
                onItemClickListener = this@RunningAreaActivity
                setOnDeleteClickListener(object : RunningAreaListAdapter.OnDeleteClickLister {
                    override fun onEditClick(view: View, position: Int, data: RunningArea) {
                        showSaveDialog(data)
                    }
                })
            }
        }
        return mAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun initViewsAndEvents() {
        binding.nvTitle.setTitle(getString(R.string.running_area), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val area = adapter?.getItem(position) as RunningArea
        setResult(RESULT_OK, Intent().putExtra("runningArea", area))
        finish()
    }

    override fun executeRefresh() {
        // Load-more stays off while the request runs, so no load-more callback can start in the
        // middle of it.
        mAdapter?.setEnableLoadMore(false)
        val form = RequestChooseForm()
        form.schoolId = SPUtil.getSchoolId()
        runningAreaService.getRunningAreaList(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ResultList<RunningArea> ->
                if (result.code == 0) {
                    mAdapter?.setNewData(result.data)
                    mState = STATE_NONE
                } else {
                    APP.showToast(result.msg)
                }
                // Both answer paths end by hiding the spinner and switching load-more back on.
                onRefreshOver()
                // The whole list comes in one answer, so there is never a further page.
                mAdapter?.loadMoreEnd()
                mAdapter?.setEnableLoadMore(true)
            }, {
                APP.showToast("请求失败!")
                onRefreshOver()
                mAdapter?.setEnableLoadMore(true)
            })
    }

    /**
     * Left empty because every refresh ends with loadMoreEnd(), so there is no further page to
     * fetch.
     */
    override fun executeLoadMore() {}

    private fun showSaveDialog(area: RunningArea) {
        val dialog = SaveRunningAreaDialogF.newInstance(area)
        dialog.setOnConfirmClickListener(object : SaveRunningAreaDialogF.OnConfirmClickListener {
            override fun onConfirmClick(
                runningAreaName: String,
                schoolId: String,
                collegeId: String,
                majorId: String,
                classId: String
            ) {
                // The dialog passes unchosen levels as ""; they are sent as "not filed there".
                val changed = RunningArea().apply {
                    // The change is a new object: id and checkInPointList come from the area being
                    // edited, while the name and filing come from the dialog. For example,
                    // collegeId "" is sent as null and collegeId "7" as "7".
                    id = area.id
                    checkInPointList = area.checkInPointList
                    this.runningAreaName = runningAreaName
                    this.schoolId = schoolId.ifEmpty { null }
                    this.collegeId = collegeId.ifEmpty { null }
                    this.majorId = majorId.ifEmpty { null }
                    classesId = classId.ifEmpty { null }
                }
                saveArea(changed)
            }
        })
        // Kept so saveArea() can close the dialog once the server accepts the change.
        saveDialog = dialog
        dialog.show(supportFragmentManager, "__SaveRunningArea")
    }

    private fun saveArea(area: RunningArea) {
        // The loading dialog covers the save; it is hidden first on every answer.
        showLoadingDlg()
        runningAreaService.updateRunningArea(APP.getRunTagApi(), area)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                if (result.code == 0) {
                    // The dialog closes only on code 0; on an error code or a failed request it
                    // stays open, so the user can confirm again.
                    saveDialog?.dismiss()
                    // executeRefresh() is called directly here, not through the base's pull
                    // handler, so the base does not change mState before the list reloads.
                    executeRefresh()
                } else {
                    APP.showToast(result.msg)
                }
            }, {
                hideLoadingDlg()
                APP.showToast("请求失败!")
            })
    }
}
