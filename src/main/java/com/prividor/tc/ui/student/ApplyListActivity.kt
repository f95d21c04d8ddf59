/*
 * Shows the applications screen as two swipeable tabs: the pager's adapter makes one
 * ApplyListFragment per tab and passes the tab's position to it as a string argument, and the tab
 * strip takes its labels from the adapter's page titles.
 */
package com.prividor.tc.ui.student

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityTabPageBinding

/**
 * 我的申请：年度免测/缓测申请与单项免测申请两页
 */
class ApplyListActivity : BaseActivity() {
    private lateinit var binding: ActivityTabPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.setTitle("我的申请", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.vpContent.adapter = ApplyPageAdapter(supportFragmentManager)
        // With only two pages, a limit of one keeps both fragments in place, so switching tabs
        // leaves the other page as it was.
        binding.vpContent.offscreenPageLimit = 1
        binding.tabs.setTextSize(resources.getDimensionPixelSize(R.dimen.txt_13))
        binding.tabs.setViewPager(binding.vpContent)
    }

    private class ApplyPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val titles = arrayOf("年度申请", "单项申请")

        /**
         * FragmentPagerAdapter calls this only when its manager holds no fragment for the position
         * yet, so the argument is set before the fragment is ever added.
         */
        override fun getItem(position: Int): Fragment {
            val frag = ApplyListFragment()
            val data = Bundle()
            // ApplyListFragment reads its tab as a string: "0" plan applications, "1" single items.
            data.putString(ApplyListFragment.ARG_TAB_STATE, position.toString())
            frag.arguments = data
            return frag
        }

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
}
