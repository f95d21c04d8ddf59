/*
 * Shows a list of schools fetched from the server, which the user can search by name and refresh
 * by pulling down. onCreate shows a loading dialog and calls executeRefresh, which passes the
 * search box text to refreshData. refreshData subscribes on an IO thread and delivers the response
 * on the main thread, where it refills schoolList in place and notifies mAdapter. mState blocks a
 * second swipe refresh until either callback resets it. Tapping a row opens SchoolDetailActivity
 * with that row's SchoolInfo.
 */
package com.prividor.schoolrunning.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.databinding.ActivitySchoolListBinding
import com.prividor.schoolrunning.global.APP
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.LoginService
import com.prividor.schoolrunning.ui.adapter.SchoolAdapter
import com.prividor.schoolrunning.ui.base.BaseActivity
import com.prividor.schoolrunning.utils.KeyboardUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 学校列表页
 */
open class SchoolListActivity : BaseActivity() {

    companion object {

        /**
         * Starts the list screen from any context, with no extras.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, SchoolListActivity::class.java)
            context.startActivity(intent)
        }
    }

    val STATE_NONE = 0
    private lateinit var binding: ActivitySchoolListBinding
    val STATE_REFRESH = 1// 下拉刷新
    val STATE_LOADMORE = 2
    val STATE_PRESSNONE = 3
    /**
     * Set to STATE_REFRESH by the swipe listener and set back to STATE_NONE by both callbacks in
     * refreshData. While it is STATE_REFRESH, further swipe gestures are ignored.
     */
    var mState = STATE_NONE
    /**
     * The adapter is built on this same instance. refreshData clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing current data.
     */
    private val schoolList = ArrayList<SchoolInfo>()
    lateinit var mAdapter: SchoolAdapter

    private var loginService = ServiceFactory.newService(LoginService::class.java, HttpUrlManager.HOST_URL)
    /**
     * Holds every list subscription so that onDestroy can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySchoolListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This dialog is hidden in both the success and error callbacks of refreshData.
        showLoadingDlg("加载中...")
        // This runs before initView assigns mAdapter. That works because the result is posted to
        // the main thread, so it can only be handled after onCreate returns.
        executeRefresh()
        initView()
    }

    private fun initView(){
        binding.nvTitle.setTitle(getString(R.string.school_list), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light, android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
        binding.swipe.setProgressBackgroundColorSchemeResource(android.R.color.white)

        mAdapter = SchoolAdapter(schoolList)
        mAdapter.setOnClickItemListener(object : SchoolAdapter.OnClickItemListener {
            override fun onClickItem(data: SchoolInfo, position: Int) {
                SchoolDetailActivity.actionStart(this@SchoolListActivity, data)
            }

        })
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rvSchoolList!!.layoutManager = manager
        binding.rvSchoolList!!.itemAnimator = DefaultItemAnimator()
        binding.rvSchoolList!!.adapter = mAdapter

        // Ignores a swipe while a refresh is already running. Otherwise it starts a reload that
        // uses the current search text.
        binding.swipe.setOnRefreshListener {
            if (mState == STATE_REFRESH) {
                return@setOnRefreshListener
            } else if (binding.rvSchoolList == null) {
                return@setOnRefreshListener
            } else {
                mState = STATE_REFRESH
                executeRefresh()
            }
        }
        // Empties the search box. The text watcher below then hides this delete icon.
        binding.laySearch.ivDeleteLayoutSearch.setOnClickListener { v ->
            binding.laySearch.etSearchLayoutSearch.setText("")
        }
        binding.laySearch.etSearchLayoutSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The delete icon is shown only while the box has text. INVISIBLE rather than GONE
            // keeps its layout space, so the row does not shift.
            override fun afterTextChanged(s: Editable?) {
                val isEmpty = TextUtils.isEmpty(s)
                if (!isEmpty) {
                    binding.laySearch.ivDeleteLayoutSearch.visibility = View.VISIBLE
                } else {
                    binding.laySearch.ivDeleteLayoutSearch.visibility = View.INVISIBLE
                }
            }

        })
        // A search runs on Send or Done, or on an Enter key-down. Returning true consumes every
        // editor action, including an Enter key-up, which does nothing here. An empty box shows a
        // toast instead of searching.
        binding.laySearch.etSearchLayoutSearch.setOnEditorActionListener { view, i, event ->
            if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode
                && KeyEvent.ACTION_DOWN == event.action
            ) {
                if (TextUtils.isEmpty(binding.laySearch.etSearchLayoutSearch.text.toString())) {
                    APP.showToast("请输入关键字")
                } else {
                    executeRefresh()
                    KeyboardUtils.hideInputSoft(this, view)
                }
            }
            true
        }
        // Runs the same empty check and search as the keyboard action above.
        binding.laySearch.tvCancelLayoutSearch.setOnClickListener { view ->
            if (TextUtils.isEmpty(binding.laySearch.etSearchLayoutSearch.text.toString())) {
                APP.showToast("请输入关键字")
            } else {
                executeRefresh()
                KeyboardUtils.hideInputSoft(this, view)
            }
        }
    }

    /**
     * An empty box still triggers a request, and it returns the unfiltered list, because
     * refreshData leaves schoolName unset.
     */
    private fun executeRefresh() {
        refreshData(binding.laySearch.etSearchLayoutSearch.text.toString())
    }

    private fun refreshData(key: String){
        val request = RequestChooseForm()
        if (!TextUtils.isEmpty(key)){
            request.schoolName = key
        }
        val call = loginService.getSchoolList(request)
        // The network call runs on the IO scheduler. The callbacks run on the main thread so they
        // can update views.
        val observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe(
            { result ->
                hideLoadingDlg()
                // Code 0 means success, and the whole list is replaced rather than appended to.
                // Any other code keeps the old rows and shows the message and code in a toast.
                if (result.code == 0) {
                    schoolList.clear()
                    schoolList.addAll(result.data)
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    APP.showToast("数据获取异常：" + result.msg +  "\n状态码：" + result.code)
                }
                // Both outcomes stop the spinner and reset mState; without this, every later swipe
                // would be ignored.
                binding.swipe.isRefreshing = false
                mState = STATE_NONE
            },
            { throwable ->
                hideLoadingDlg()
                APP.showToast("请求失败!")
                binding.swipe.isRefreshing = false
                mState = STATE_NONE
                Log.e(TAG, "throwable:" + throwable.message)
            }
        ))
    }

    override fun onDestroy() {
        // Disposes of any pending request so that its callbacks cannot touch views after the
        // activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
