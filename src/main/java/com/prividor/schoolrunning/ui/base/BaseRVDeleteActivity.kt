/*
 * Runs the same request flow as BaseRVActivity on the layout whose rows open a side menu: the
 * shared RVListSupport wiring, a first refresh from onCreate, and mState keeping pull and
 * load-more apart until the subclass sets it back to STATE_NONE.
 */
package com.prividor.schoolrunning.ui.base

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.databinding.AtyWithDeleteListBinding

/**
 * 条目可侧滑出删除等按钮的列表页（aty_with_delete_list），其余同 BaseRVActivity
 */
abstract class BaseRVDeleteActivity : BaseActivity() {

    lateinit var binding: AtyWithDeleteListBinding

    var mState = STATE_NONE

    abstract fun getAdapter(): BaseQuickAdapter<*, *>?

    abstract fun getLayoutManager(): RecyclerView.LayoutManager?

    abstract fun initViewsAndEvents()

    abstract fun executeRefresh()

    abstract fun executeLoadMore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AtyWithDeleteListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RVListSupport.setUp(binding.rv, binding.swipe, getLayoutManager(), getAdapter(),
            { onPullRefresh() }, { onLoadMore() })
        initViewsAndEvents()
        // The spinner is switched on by hand because setting isRefreshing does not call the
        // refresh listener.
        binding.swipe.isRefreshing = true
        onPullRefresh()
    }

    private fun onPullRefresh() {
        if (mState == STATE_LOADMORE) {
            binding.swipe.isRefreshing = false
            return
        }
        // An open row menu is closed before the list is reloaded; a dropped pull skips this step.
        binding.rv.closeMenu()
        mState = STATE_REFRESH
        executeRefresh()
    }

    private fun onLoadMore() {
        // Load-more during a refresh is ignored and leaves mState unchanged.
        if (mState == STATE_REFRESH) {
            return
        }
        mState = STATE_LOADMORE
        executeLoadMore()
    }

    fun onRefreshOver() {
        binding.swipe.isRefreshing = false
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_REFRESH = 1
        const val STATE_LOADMORE = 2
        const val PAGE_COUNT = 10
    }
}
