/*
 * Runs lazyLoad once per created view, at the first moment the view exists and the fragment is
 * marked visible through setUserVisibleHint. It also registers with EventBus from onCreate to
 * onDestroy, keeps a loading dialog tied to the current view, and passes EdwinEvents not sent by
 * its own class to onXEventRecv. Subclasses supply the view, set it up in initViewsAndEvents and
 * load data in lazyLoad.
 */
package com.prividor.schoolrunning.ui.base

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {

    protected var TAG: String = javaClass.simpleName

    private var isVisible = true

    private var isPrepared = false

    /**
     * Reset to true whenever the view is destroyed, so a recreated view loads again.
     */
    private var needRefresh = true  //页面可见时是否需要刷新

    //是否第一次加载数据
    private var isFirstLoad = true

    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When getContentView returns null, the default Fragment view creation is used.
        return if (getContentView()!=null){
            getContentView()
        }else{
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewsAndEvents()
        isPrepared = true
        // Every view creation tries to load here, because a visibility hint may have come before
        // the view existed. isVisible defaults to true, so a fragment that never gets a hint still
        // loads.
        onVisible()
        isFirstLoad = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing isPrepared blocks onVisible until a new view exists. The dialog is dismissed
        // and dropped so the next view builds its own.
        isPrepared = false
        needRefresh = true
        hideLoadingDlg()
        mDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    protected abstract fun getContentView(): View?

    protected abstract fun initViewsAndEvents()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i(TAG,"-------------------------->setUserVisibleHint = "+isVisibleToUser)
        // A hint that arrives before onViewCreated only records visibility; onVisible returns
        // early until the view is prepared.
        if (isVisibleToUser) {
            isVisible = true
            onVisible()
        } else {
            isVisible = false
            onInvisible()
        }
    }

    @Synchronized
    protected open fun onVisible() {
        // Example: a true hint arrives before the view, so nothing loads. onViewCreated then loads
        // once and clears needRefresh. A later false and then true hint does not load again until
        // the view is recreated.
        if (!isPrepared || !isVisible || !needRefresh) {
            return
        }
        needRefresh = false
        lazyLoad()
    }

    /**
     * 延迟加载
     * 子类必须重写此方法
     */
    protected abstract fun lazyLoad()

    /**
     * 不可见
     */
    protected open fun onInvisible() {}

    protected open fun showLoadingDlg(message: String): Dialog? {
        // Created on first use only, so the message is the one passed then; later calls reshow the
        // same dialog.
        if ((null == mDialog)) {
            val builder =
                LoadingDialog.Builder(activity).setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false)
            mDialog = builder.create()
        }
        if (mDialog != null) {
            mDialog!!.show()
        }
        return mDialog
    }

    protected open fun showLoadingDlg(messageId: Int): Dialog? {
        val msg = resources.getString(messageId)
        return showLoadingDlg(msg)
    }

    protected open fun showLoadingDlg(): Dialog? {
        return showLoadingDlg("")
    }

    protected open fun hideLoadingDlg() {
        if (mDialog != null) {
            try {
                mDialog!!.dismiss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessage(event: EdwinEvent<*>?) {
        if (event != null) {
            // Any event whose sender class equals this fragment's class is ignored, whichever
            // instance posted it.
            if (event.fromCls != null) {
                if (event.fromCls == javaClass) {
                    return
                }
            }

            when (event.eventCode) {
                else -> onXEventRecv(event)
            }
        }
    }

    protected open fun onXEventRecv(event: EdwinEvent<*>?) {}

    protected open fun postEdwinEvent(event: EdwinEvent<*>?) {
        if (event != null) {
            EventBus.getDefault().post(event)
        }
    }

    protected open fun postEdwinEvent(eventCode: Int) {
        // The sender class travels with the event so receivers of the same class skip it.
        postEdwinEvent(EdwinEvent(eventCode, null, javaClass))
    }

    protected open fun postEdwinEvent(eventCode: Int, data: Any?) {
        postEdwinEvent(EdwinEvent(eventCode, data, javaClass))
    }
}
