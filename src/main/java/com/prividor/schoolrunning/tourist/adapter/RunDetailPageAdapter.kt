package com.prividor.schoolrunning.tourist.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of a run's detail screen, one fragment per tab, titled in the same order.
 */
class RunDetailPageAdapter(
    fm: FragmentManager,
    private val fragments: Array<Fragment>,
    private val titles: Array<CharSequence>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
