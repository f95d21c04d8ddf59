/*
 * Supplies three approval-list pages (pending, passed and rejected) to a view pager. Each page is
 * a new ApprovalListFragment whose arguments carry that tab's state code under the key "arg_tab".
 */
package com.prividor.schoolrunning.ui.adapter

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prividor.schoolrunning.ui.applyFor.ApprovalListFragment

/**
 * A null FragmentManager fails here with a NullPointerException from the !! operator.
 */
class ApprovalPageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    private val titles = arrayOf("待审批", "已通过", "驳回")
    /**
     * Parallel to titles by index: pending = 0, passed = 1, rejected = 2.
     */
    private val states = intArrayOf(0, 1, 2)

    /**
     * Builds a new fragment each time the pager asks for this position.
     */
    override fun getItem(position: Int): Fragment {
        return getFrag(position)
    }

    private fun getFrag(position: Int): ApprovalListFragment {
        val frag = ApprovalListFragment()
        val data = Bundle()
        data.putInt("arg_tab", states[position])
        Log.d("ApprovalPageAdapter", " -------------states: " + states[position])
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
