/*
 * Reads a running record from the intent extras, finds the smallest and largest configSpeed in its
 * speed-config list, and then builds a two-tab pager holding a track fragment and a detail
 * fragment. Tab and pager setup in initView waits until the root view has a measured height. If
 * the height is already above 100 it runs at once; otherwise a one-shot global layout listener
 * runs it. The firstShow flag makes sure initView runs only once.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.databinding.ActivityTabMapPageBinding
import com.prividor.schoolrunning.tourist.RunDetailFragment
import com.prividor.schoolrunning.tourist.adapter.RunDetailPageAdapter

class RunDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityTabMapPageBinding
    private lateinit var fragRunDetailMap: RunDetailTrackFragment
    private lateinit var fragRunDetail: RunDetailFragment
    private lateinit var mAdapter: RunDetailPageAdapter
    private var firstShow = true

    var recordInfo: RunningRecordInfo? = null
    /**
     * fastSpeed ends as the minimum configSpeed and slowSpeed as the maximum. For speeds 5, 3, 7:
     * entry 0 sets both to 5, then 3 lowers fastSpeed, then 7 raises slowSpeed, giving 3 and 7.
     * Every entry's configSpeed must be non-null, because the loop unwraps it with !!.
     */
    var fastSpeed = 0f
    var slowSpeed = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabMapPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recordInfo = intent.extras?.getParcelable("record")
        if (!recordInfo?.infoConfigSpeedList.isNullOrEmpty()){
            for ((j, i) in recordInfo!!.infoConfigSpeedList!!.withIndex()){
                if (j == 0){
                    fastSpeed = i.configSpeed!!
                }
                if (slowSpeed < i.configSpeed!!){
                    slowSpeed = i.configSpeed!!
                }
                if (fastSpeed > i.configSpeed!!){
                    fastSpeed = i.configSpeed!!
                }
            }
        }
        // In onCreate the root view has normally not been laid out yet, so its height is 0 and the
        // listener branch is taken.
        if (binding.rootView.height > 100 && firstShow) {
            firstShow = false
            initView()
        } else {
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first stops it from firing on later layout passes.
                    binding.rootView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    if (firstShow) {
                        firstShow = false
                        initView()
                    }
                }
            })
        }
    }

    private fun initView() {
        binding.nvTitle.setTitle(recordInfo?.taskname ?: "户外跑步", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        fragRunDetailMap = RunDetailTrackFragment()
        fragRunDetail = RunDetailFragment()
        val mFragments = arrayOf<Fragment>(fragRunDetailMap, fragRunDetail)
        val mTitles = arrayOf<CharSequence>(
            "轨迹",
            "详情"
        )
        val textSize = resources.getDimensionPixelSize(R.dimen.txt_13)
        mAdapter = RunDetailPageAdapter(supportFragmentManager, mFragments, mTitles)
        binding.vpContent.adapter = mAdapter
        // A limit of 2 keeps both pages in memory, so switching tabs does not rebuild either
        // fragment.
        binding.vpContent.offscreenPageLimit = 2
        binding.vpContent.setPagingEnabled(false)
        binding.tabs.setTextSize(textSize)
        binding.tabs.setViewPager(binding.vpContent)
    }

}
