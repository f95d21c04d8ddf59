/*
 * Shows system notices as tab pages, with a ViewPager fed by NoticePageAdapter and a tab strip
 * bound to it. initView runs only after rootView has a real layout. firstShow makes it run once,
 * whether onCreate calls it directly or the one-shot global layout listener does.
 */
package com.prividor.tc.ui.student

import android.os.Bundle
import android.view.ViewTreeObserver

import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityTabPageBinding
import com.prividor.tc.adapter.NoticePageAdapter

class SystemNoticeActivity : BaseActivity() {
    private var mAdapter: NoticePageAdapter? = null
    private lateinit var binding: ActivityTabPageBinding

    private var firstShow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The root view is usually not measured yet in onCreate, so its height is 0 and the
        // listener path is taken.
        if(binding.rootView.height > 100 && firstShow){
            firstShow = false
            initView()
        }else{
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so later layouts do
                    // not call it again.
                    binding.rootView.viewTreeObserver.removeGlobalOnLayoutListener(this)

                    //布局完成后只初始化一次
                    if(firstShow){
                        firstShow = false
                        initView()
                    }
                }
            })
        }
    }

    private fun initView(){
        binding.nvTitle.setTitle(getString(R.string.tc_home_item_system_notice), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // Tab text size comes from the txt_13 dimension, converted to pixels.
        val font_m = resources.getDimensionPixelSize(R.dimen.txt_13)
        mAdapter = NoticePageAdapter(supportFragmentManager)

        binding.vpContent.adapter = mAdapter
        // Keeps two pages on each side of the current one alive, so their fragments are not
        // rebuilt during short swipes.
        binding.vpContent.offscreenPageLimit = 2
        binding.tabs.setTextSize(font_m)
        binding.tabs.setViewPager(binding.vpContent)
    }
}
