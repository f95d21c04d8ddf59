package com.prividor.schoolrunning.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityMainBinding
import com.prividor.schoolrunning.ui.fragment.HomeFragment
import com.prividor.schoolrunning.ui.fragment.MyFragment
import com.prividor.schoolrunning.ui.fragment.RunningFragment

/**
 * Running module main screen: the Home, Running and My tabs in a pager over the tab bar. The
 * pager hands its pages visibility hints, so each tab loads its data when it is first shown.
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After a restore the pager finds the fragment manager's own pages by tag and does not ask
        // getItem again, so new instances here are only used on a first start.
        val fragments = arrayOf<Fragment>(HomeFragment(), RunningFragment(), MyFragment())
        @Suppress("DEPRECATION")
        binding.vpContent.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        // All three pages stay alive, so switching tabs keeps what each has loaded.
        binding.vpContent.offscreenPageLimit = fragments.size - 1
        binding.vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showTab(position)
            }
        })
        binding.llHome.setOnClickListener(this)
        binding.llRunning.setOnClickListener(this)
        binding.llMy.setOnClickListener(this)
        showTab(binding.vpContent.currentItem)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_home -> binding.vpContent.currentItem = 0
            R.id.ll_running -> binding.vpContent.currentItem = 1
            R.id.ll_my -> binding.vpContent.currentItem = 2
        }
    }

    /** Marks the tab at position as selected in the tab bar. */
    private fun showTab(position: Int) {
        val selected = resources.getColor(R.color.colorPrimary)
        val normal = resources.getColor(android.R.color.darker_gray)
        binding.ivHome.setImageResource(if (position == 0) R.mipmap.home_selected else R.mipmap.home)
        binding.ivRunning.setImageResource(if (position == 1) R.mipmap.running_selected else R.mipmap.running)
        binding.ivMy.setImageResource(if (position == 2) R.mipmap.my_selected else R.mipmap.my)
        binding.tvHome.setTextColor(if (position == 0) selected else normal)
        binding.tvRunning.setTextColor(if (position == 1) selected else normal)
        binding.tvMy.setTextColor(if (position == 2) selected else normal)
    }
}
