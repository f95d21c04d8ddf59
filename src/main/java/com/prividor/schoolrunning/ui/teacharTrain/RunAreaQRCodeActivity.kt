/*
 * Shows the QR codes for the run area of the task passed in the "homeWork" extra, in a horizontal
 * list. onCreate first inflates the layout, then initView reads the task and attaches the adapter,
 * and only then does getQRCodeList request the codes for the task's homeworkAreaId. The request
 * runs on the IO scheduler, and its result is delivered on the main thread. On success the
 * returned list goes into the adapter.
 */
package com.prividor.schoolrunning.ui.teacharTrain

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RunAreaQRCode
import com.prividor.schoolrunning.databinding.ActivityRunareaQrcodeBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningAreaService
import com.prividor.schoolrunning.ui.adapter.RunAreaQRCodeAdapter
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *开跑区域二维码
 *
 */
class RunAreaQRCodeActivity : BaseActivity() {

    /**
     * Inflated in onCreate and lateinit, so nothing may touch it before setContentView runs.
     */
    private lateinit var binding: ActivityRunareaQrcodeBinding

    /**
     * Built when the activity is constructed, against the base URL that SPUtil returns for
     * MODULE_RUN_CODE.
     */
    private val runningAreaService: RunningAreaService = ServiceFactory.newService(
        RunningAreaService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )

    /**
     * Stays null when the starting intent has no "homeWork" extra, and then getQRCodeList sends
     * nothing.
     */
    private var homeWork: PublishTask? = null

    private lateinit var mAdapter: RunAreaQRCodeAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunareaQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before getQRCodeList, which reads homeWork and writes into mAdapter; both are
        // set here.
        initView()
        getQRCodeList()
    }

    private fun initView() {
        homeWork = intent.getParcelableExtra("homeWork")
        binding.nvTitle.setTitle("二维码", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        val manager = LinearLayoutManager(this)
        // Horizontal, so the codes sit side by side and scroll sideways.
        manager.orientation = RecyclerView.HORIZONTAL
        binding.rvQrcode.layoutManager = manager
        binding.rvQrcode.itemAnimator = DefaultItemAnimator()
        mAdapter = RunAreaQRCodeAdapter()
        binding.rvQrcode.adapter = mAdapter

    }

    /**
     * 获取二维码列表
     */
    private fun getQRCodeList() {
        if (null != homeWork) {
            // The request is sent only when both the task and its homeworkAreaId are non-null.
            // Otherwise no loading dialog appears and the list stays empty.
            homeWork?.homeworkAreaId?.let {
                showLoadingDlg()
                runningAreaService.getQRCodeList(APP.getRunTagApi(), it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: ResultList<RunAreaQRCode?> ->
                        hideLoadingDlg()
                        // Code 0 means success. If the data is null, the adapter keeps whatever it
                        // held. Any other code shows the server's message.
                        if (result.code == 0) {
                            if (result.data != null) {
                                mAdapter.setNewData(result.data)
                            }
                        } else {
                            APP.showToast(result.msg)
                        }
                    }, { throwable: Throwable ->
                        hideLoadingDlg()
                        // Any error thrown by the call ends here, after the loading dialog has
                        // been hidden.
                        APP.showToast("请求失败!")
                    })
            }

        }


    }
}
