/*
 * Sets up the 跑步积分 screen: a white title with a back icon, and a pager fed by
 * TrainScorePageAdapter with the tab strip bound to it.
 */
package com.prividor.schoolrunning.ui.score

import android.os.Bundle
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityTabPageBinding
import com.prividor.schoolrunning.ui.adapter.TrainScorePageAdapter

/**
 * 跑步积分: the scores of the student tasks in two tabs, 任务 and 竞赛.
 */
class TrainScoreListActivity : BaseActivity() {
    private lateinit var binding: ActivityTabPageBinding
    private var mAdapter: TrainScorePageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.setTitle(getString(R.string.item_running_score), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        mAdapter = TrainScorePageAdapter(supportFragmentManager)
        binding.vpContent.adapter = mAdapter
        // Keeps one page on each side of the current one alive, so with two tabs both fragments
        // stay loaded when switching.
        binding.vpContent.offscreenPageLimit = 1
        binding.tabs.setTextSize(resources.getDimensionPixelSize(R.dimen.txt_13))
        // The pager already has its adapter when the tab strip is bound to it.
        binding.tabs.setViewPager(binding.vpContent)
    }
}
