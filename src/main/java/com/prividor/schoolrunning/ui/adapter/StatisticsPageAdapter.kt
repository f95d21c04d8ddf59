/*
 * Builds the four statistics tabs. getItem creates a new StatisticsListFragment whose ARG_TAB
 * argument is the page index 0 to 3, and the tab title comes from the same index. A null fragment
 * manager throws when the adapter is constructed.
 */
package com.prividor.schoolrunning.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prividor.schoolrunning.ui.statistics.StatisticsListFragment

/**
 * The pages of the teacher's run statistics: one ranking per run category.
 */
class StatisticsPageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    private val titles = arrayOf("任务训练跑", "任务打卡跑", "竞赛训练跑", "竞赛打卡跑")

    override fun getItem(position: Int): Fragment {
        val frag = StatisticsListFragment()
        val data = Bundle()
        data.putInt(StatisticsListFragment.ARG_TAB, position)
        frag.arguments = data
        return frag
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
