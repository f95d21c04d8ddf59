/*
 * Supplies a two-tab pager of TrainScoreListFragment pages. Tab titles come from string resources,
 * and each tab's code travels in the fragment arguments.
 */
package com.prividor.schoolrunning.ui.adapter

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.ui.score.TrainScoreListFragment

class TrainScorePageAdapter(fm :FragmentManager?) : FragmentPagerAdapter(fm!!)  {
    var titles = arrayOf<String>(
        APP.getContext().getString(R.string.item_running_task),
        APP.getContext().getString(R.string.item_running_competition)
    )

    /**
     * Each page receives its code as "arg_tab", indexed by the same position as titles. getCount
     * uses titles.size, so both arrays must keep the same length.
     */
    var states = intArrayOf(1,2)

    override fun getItem(position: Int): Fragment {
        return getFrag(position)
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    private fun getFrag(position: Int): TrainScoreListFragment {
        // A new fragment is built on each call; FragmentPagerAdapter asks for one only when it
        // holds none for that position.
        var fragment = TrainScoreListFragment()

        //携带数据
        val bundle = Bundle()
        bundle.putInt("arg_tab", states[position])
        Log.d("TrainScorePageAdapter", " -------------states: "+states[position])
        fragment.arguments = bundle
        return fragment
    }

}
