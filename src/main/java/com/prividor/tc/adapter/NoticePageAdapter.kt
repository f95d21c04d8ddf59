package com.prividor.tc.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prividor.tc.ui.student.NoticeListFragment

/**
 * 系统通知的两页：未读、已读
 */
class NoticePageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    private val titles = arrayOf("未读", "已读")

    override fun getItem(position: Int): Fragment {
        val frag = NoticeListFragment()
        val data = Bundle()
        // NoticeListFragment reads its tab from "arg_tab": 0 unread, 1 read.
        data.putInt(NoticeListFragment.ARG_TAB, position)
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
