/*
 * Shows a tabbed page of approval lists: a ViewPager filled by ApprovalPageAdapter, with the tab
 * strip bound to it. Setup waits for the root view's first layout pass unless the view is already
 * taller than 100 pixels, and the firstShow flag keeps initView to a single run.
 */
package com.prividor.schoolrunning.ui.applyFor

import android.os.Bundle
import android.view.ViewTreeObserver
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityTabPageBinding
import com.prividor.schoolrunning.ui.adapter.ApprovalPageAdapter

class ApprovalListActivity: BaseActivity() {
    private lateinit var binding: ActivityTabPageBinding
    private var mAdapter: ApprovalPageAdapter? = null
    /**
     * Cleared just before initView runs, so a later layout callback cannot build the adapter a
     * second time.
     */
    private var firstShow = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (binding.rootView.height > 100 && firstShow) {
            firstShow = false
            initView()
        } else {
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so later layout passes do
                    // not trigger it again.
                    binding.rootView.viewTreeObserver
                        .removeGlobalOnLayoutListener(this)
                    if (firstShow) {
                        firstShow = false
                        initView()
                    }
                }
            })
        }
    }
    private fun initView(){
        binding.nvTitle.setTitle("审批免测列表", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        val textSize = resources.getDimensionPixelSize(R.dimen.txt_13)
        mAdapter = ApprovalPageAdapter(supportFragmentManager)
        binding.vpContent.adapter = mAdapter
        // Keeps two pages on each side of the current one alive, so their fragments are not
        // rebuilt when moving to a nearby tab.
        binding.vpContent.offscreenPageLimit = 2
        binding.tabs.setTextSize(textSize)
        binding.tabs.setViewPager(binding.vpContent)

    }
}
