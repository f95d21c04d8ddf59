/*
 * List activity base with a search bar on top. It keeps the same guarded refresh and load-more as
 * the other list bases and adds search-box handlers that start a new refresh. initSearch() runs
 * before initViewsAndEvents(), so the handlers exist before the subclass touches the views and
 * before the first refresh.
 */
package com.prividor.schoolrunning.ui.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.databinding.ActivitySearchListBinding
import com.prividor.schoolrunning.utils.KeyboardUtils

/**
 * 带搜索栏（及可选的全选栏）的列表页（activity_search_list）：键盘“搜索”、清空或取消搜索词时重新刷新，
 * 子类在 executeRefresh 中读取搜索框的内容；其余同 BaseRVActivity
 */
abstract class BaseRVSearchActivity : BaseActivity() {

    lateinit var binding: ActivitySearchListBinding

    var mState = STATE_NONE

    abstract fun getAdapter(): BaseQuickAdapter<*, *>?

    abstract fun getLayoutManager(): RecyclerView.LayoutManager?

    abstract fun initViewsAndEvents()

    abstract fun executeRefresh()

    abstract fun executeLoadMore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RVListSupport.setUp(binding.rv, binding.swipe, getLayoutManager(), getAdapter(),
            { onPullRefresh() }, { onLoadMore() })
        initSearch()
        initViewsAndEvents()
        binding.swipe.isRefreshing = true
        onPullRefresh()
    }

    private fun initSearch() {
        val search = binding.laySearch
        search.etSearchLayoutSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search key hides the soft keyboard, shows the spinner and
                // refreshes. Returning true consumes the action; other actions return false and
                // fall through to the default handling.
                KeyboardUtils.hideInputSoft(this, v)
                binding.swipe.isRefreshing = true
                onPullRefresh()
                true
            } else {
                false
            }
        }
        search.etSearchLayoutSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Refreshes only on a change from some text to none. "ab" to "" reloads, while
            // setText("") on a box that is already empty does not, because before is still empty.
            override fun afterTextChanged(s: Editable?) {
                val empty = s.isNullOrEmpty()
                // The clear icon is shown only while there is text.
                search.ivDeleteLayoutSearch.visibility = if (empty) View.GONE else View.VISIBLE
                if (empty && before.isNotEmpty()) {
                    // 搜索词被清空，恢复全部列表
                    onPullRefresh()
                }
                // before is updated after the check, so the next change is compared with this
                // text.
                before = s?.toString() ?: ""
            }

            private var before = ""
        })
        search.ivDeleteLayoutSearch.setOnClickListener { search.etSearchLayoutSearch.setText("") }
        search.tvCancelLayoutSearch.setOnClickListener {
            KeyboardUtils.hideInputSoft(this, it)
            // Clearing the box goes through the watcher, which reloads the full list if there was
            // a search term.
            search.etSearchLayoutSearch.setText("")
        }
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
        binding.swipe.isRefreshing = false
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_REFRESH = 1
        const val STATE_LOADMORE = 2
        const val PAGE_COUNT = 10
    }
}
