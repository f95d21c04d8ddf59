package com.prividor.tc.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcHomeStudentActivityBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.TCService
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.adapter.TcModuleChooseAdapter
import com.prividor.tc.bean.ItemImageNews
import com.prividor.tc.ui.student.NoTestRequestActivity
import com.prividor.tc.ui.student.StudentCodeActivity
import com.prividor.tc.ui.student.SystemNoticeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 体测首页（学生）：学生码、免测/缓测申请、系统通知（角标为未读数）
 */
class HomeStudentActivity : BaseActivity() {

    private lateinit var binding: TcHomeStudentActivityBinding

    private val tcService = ServiceFactory.newService(
        TCService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_TC_CODE))

    private val mAdapter = TcModuleChooseAdapter()

    private val noticeTile = ItemImageNews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TcHomeStudentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.setTitle("体质测试", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        noticeTile.imgUrl = R.mipmap.tc_ic_system_notice
        noticeTile.type = getString(R.string.tc_home_item_system_notice)
        val tiles = listOf(
            tile(R.mipmap.tc_ic_qrcode, R.string.tc_student_code),
            tile(R.mipmap.tc_ic_no_test, R.string.tc_home_item_no_test_approval),
            noticeTile
        )
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        binding.rv.adapter = mAdapter
        mAdapter.setNewData(tiles)
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> StudentCodeActivity.actionStart(this)
                1 -> startActivity(Intent(this, NoTestRequestActivity::class.java))
                2 -> startActivity(Intent(this, SystemNoticeActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadUnreadCount()
    }

    private fun tile(icon: Int, name: Int): ItemImageNews {
        val item = ItemImageNews()
        item.imgUrl = icon
        item.type = getString(name)
        return item
    }

    /** The badge of the notice tile is the number of unread notices. */
    private fun loadUnreadCount() {
        tcService.getNoticeList(SPUtil.getUserCode(), SPUtil.getCSPlatformId(), 0, 1, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 1) {
                    noticeTile.count = it.data?.page?.total ?: 0
                    mAdapter.notifyItemChanged(2)
                }
            }, {
                Log.e(TAG, "throwable:${it.message}")
            })
    }
}
