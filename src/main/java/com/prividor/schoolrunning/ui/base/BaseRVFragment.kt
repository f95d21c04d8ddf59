/*
 * Fragment version of the list base. It builds the view once per view lifetime, wires the list in
 * onViewCreated before BaseFragment's own handling runs, and starts the first refresh from
 * lazyLoad(). An adapter observer and onRefreshOver() both feed updateEmpty(), which shows the
 * empty layout only when the list has no rows and no refresh spinner is showing.
 */
package com.prividor.schoolrunning.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.schoolrunning.databinding.FragmentRvListBinding

/**
 * 列表页 Fragment（fragment_rv_list）：视图创建后先设置列表与 Adapter，再 initViewsAndEvents()，
 * 页面可见时（lazyLoad）首次 executeRefresh()；下拉刷新、按 PAGE_COUNT 分页加载更多，
 * 刷新结束后列表为空时显示空视图
 */
abstract class BaseRVFragment : BaseFragment() {

    lateinit var binding: FragmentRvListBinding

    /**
     * Cached root view; it is cleared in onDestroyView, so the next view lifetime inflates a fresh
     * binding.
     */
    private var contentView: View? = null

    var mState = STATE_NONE

    private var adapter: BaseQuickAdapter<*, *>? = null

    /**
     * Kept so the same observer can be unregistered when the view goes, since the fragment holds
     * the adapter beyond the view's lifetime.
     */
    private var emptyObserver: RecyclerView.AdapterDataObserver? = null

    abstract fun getAdapter(): BaseQuickAdapter<*, *>?

    abstract fun getLayoutManager(): RecyclerView.LayoutManager?

    abstract fun executeRefresh()

    abstract fun executeLoadMore()

    override fun getContentView(): View? {
        if (contentView == null) {
            binding = FragmentRvListBinding.inflate(LayoutInflater.from(requireContext()))
            contentView = binding.root
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = getAdapter()
        RVListSupport.setUp(binding.rv, binding.swipe, getLayoutManager(), adapter,
            { onPullRefresh() }, { onLoadMore() })
        emptyObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = updateEmpty()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
        }.also { adapter?.registerAdapterDataObserver(it) }
        // super comes last, so the adapter and listeners are already set when BaseFragment handles
        // the view.
        super.onViewCreated(view, savedInstanceState)
    }

    /** 子类可重写并先调用 super */
    override fun initViewsAndEvents() {}

    override fun lazyLoad() {
        binding.swipe.isRefreshing = true
        onPullRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emptyObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        emptyObserver = null
        contentView = null
    }

    private fun onPullRefresh() {
        if (mState == STATE_LOADMORE) {
            binding.swipe.isRefreshing = false
            return
        }
        binding.rv.closeMenu()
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

    fun onRefreshOver() {
        // Order matters: updateEmpty() reads isRefreshing, so the spinner must be off first.
        // During a refresh, setNewData() fires the observer while the spinner is still on, which
        // hides the empty view; only this call can then show it.
        binding.swipe.isRefreshing = false
        updateEmpty()
    }

    private fun updateEmpty() {
        // A missing adapter counts as empty.
        val empty = adapter?.data?.isEmpty() ?: true
        binding.layEmpty.root.visibility = if (empty && !binding.swipe.isRefreshing) View.VISIBLE else View.GONE
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_REFRESH = 1
        const val STATE_LOADMORE = 2
        const val PAGE_COUNT = 10
    }
}
