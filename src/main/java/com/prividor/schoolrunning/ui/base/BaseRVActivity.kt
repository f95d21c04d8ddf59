/*
 * Gives list screens a base activity in which pull-to-refresh and load-more both pass through one
 * state field, so only one of the two requests runs at a time. It also holds RVListSupport, the
 * list wiring that every list base in this package calls. The subclass supplies the adapter, the
 * layout manager and both requests, and reports back through onRefreshOver() and mState.
 */
package com.prividor.schoolrunning.ui.base

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.AtyCommonListBinding

/**
 * 下拉刷新、上拉加载的列表页（aty_common_list）。
 * 顺序：设置列表的 LayoutManager 与 Adapter（子类此时创建 Adapter）→ 绑定下拉刷新与加载更多 →
 * initViewsAndEvents() → 首次 executeRefresh()。
 * 每页条数为 PAGE_COUNT；子类在请求结束时调用 onRefreshOver() 并把 mState 置回 STATE_NONE
 */
abstract class BaseRVActivity : BaseActivity() {

    lateinit var binding: AtyCommonListBinding

    /**
     * Gate between the two requests. The base sets STATE_REFRESH or STATE_LOADMORE before calling
     * the subclass and never clears it, so while it stays STATE_LOADMORE every pull is dropped.
     */
    var mState = STATE_NONE

    abstract fun getAdapter(): BaseQuickAdapter<*, *>?

    abstract fun getLayoutManager(): RecyclerView.LayoutManager?

    abstract fun initViewsAndEvents()

    abstract fun executeRefresh()

    abstract fun executeLoadMore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AtyCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RVListSupport.setUp(binding.rv, binding.swipe, getLayoutManager(), getAdapter(),
            { onPullRefresh() }, { onLoadMore() })
        initViewsAndEvents()
        // Setting isRefreshing from code does not fire the refresh listener, so the first load
        // calls onPullRefresh() itself.
        binding.swipe.isRefreshing = true
        onPullRefresh()
    }

    private fun onPullRefresh() {
        // A pull during load-more is dropped; the gesture has already shown the spinner, so it is
        // retracted here.
        if (mState == STATE_LOADMORE) {
            binding.swipe.isRefreshing = false
            return
        }
        mState = STATE_REFRESH
        executeRefresh()
    }

    private fun onLoadMore() {
        if (mState == STATE_REFRESH) {
            return
        }
        mState = STATE_LOADMORE
        executeLoadMore()
    }

    /** 刷新结束：收起下拉刷新的转圈 */
    fun onRefreshOver() {
        binding.swipe.isRefreshing = false
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_REFRESH = 1
        const val STATE_LOADMORE = 2

        /** 每页条数 */
        const val PAGE_COUNT = 10
    }
}

/** 列表页共用的列表、下拉刷新和加载更多的设置 */
internal object RVListSupport {
    fun setUp(
        rv: RecyclerView,
        swipe: androidx.swiperefreshlayout.widget.SwipeRefreshLayout,
        layoutManager: RecyclerView.LayoutManager?,
        adapter: BaseQuickAdapter<*, *>?,
        refresh: () -> Unit,
        loadMore: () -> Unit
    ) {
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        swipe.setColorSchemeResources(R.color.colorPrimary)
        swipe.setOnRefreshListener { refresh() }
        // With a null adapter no load-more listener is set, so only pulls reach the subclass.
        adapter?.setOnLoadMoreListener({ loadMore() }, rv)
    }
}
