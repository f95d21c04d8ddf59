/*
 * Registers itself with ActivityCollector and EventBus, draws content under a transparent light
 * status bar, and provides a shared loading dialog plus EdwinEvent posting and receiving. Incoming
 * events are filtered by sender class. The connection-conflict code shows a logout dialog whose
 * button clears the cache and remembered user, opens the login screen and finishes every collected
 * activity. All other codes go to onXEventRecv for subclasses. Registration happens in onCreate
 * and is undone in onDestroy.
 */
package com.prividor.schoolrunning.ui.base

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.LoadingDialog
import com.prividor.schoolrunning.ui.LoginActivity
import com.prividor.schoolrunning.utils.ActivityCollector
import com.prividor.schoolrunning.utils.DataCleanManager
import com.prividor.schoolrunning.utils.SPUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : AppCompatActivity() {

    protected var TAG: String = javaClass.simpleName
    private var isShowDialog = false//是否有连接冲突弹窗
    private var mDialog: Dialog? = null
    private lateinit var confirmDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        val window: Window = this.window
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // These flags let content extend under the status bar with stable insets; with the
        // transparent colour set below, the bar shows the page behind it.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        setStatusBarLightModeOrigin(window, true)

        // Built once here and reused by showConflictDialog.
        confirmDialog = DialogHelper.getConfirmDialog(
            this,
            getString(R.string.Logoff_notification),
            getString(R.string.connect_conflict),
            getString(R.string.logout_login),
            false
        ) { _, _ ->
            DataCleanManager.clearAppCache(this)
            SPUtil.clearRememberUser()
            LoginActivity.actionStart(this)
            ActivityCollector.finishAll()
            // Resetting the flag lets a later conflict event show the dialog again.
            isShowDialog = false
        }.create()

        // The check stops the same subscriber from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun setStatusBarLightModeOrigin(window: Window, bLight: Boolean) {
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            var vis = decorView.systemUiVisibility
            // The light flag is only ever added: with bLight false, or the flag already set, vis
            // is written back unchanged.
            vis = if (bLight && vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == 0) {
                vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                vis
            }
            decorView.systemUiVisibility = vis
        }
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog windows from outliving the activity. This
        // needs onCreate to have run, since confirmDialog is lateinit.
        confirmDialog.dismiss()
        mDialog?.dismiss()
        super.onDestroy()
        ActivityCollector.removeActivity(this)
        EventBus.getDefault().unregister(this)
    }

    protected open fun showLoadingDlg(message: String): Dialog? {
        // The dialog is created on the first call only, so its message is the one passed then;
        // later calls just show the same dialog again.
        if ((null == mDialog)) {
            val builder = LoadingDialog.Builder(this).setMessage(message).setCancelable(false)
                .setCancelOutside(false)
            mDialog = builder.create()
        }
        mDialog?.show()
        return mDialog
    }

    protected open fun showLoadingDlg(messageId: Int): Dialog? {
        val msg = resources.getString(messageId)
        return showLoadingDlg(msg)
    }

    protected open fun showLoadingDlg(): Dialog? {
        return showLoadingDlg("")
    }

    open fun hideLoadingDlg() {
        mDialog?.let {
            try {
                it.dismiss()
            } catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessage(event: EdwinEvent<*>?) {
        event?.let {
            //非当前Activity时，忽略本类自己发出的消息
            if ((ActivityCollector.currentActivity() == this) || (it.fromCls==null) || (it.fromCls != javaClass)
            ) {
                when (event.eventCode) {
                    Constants.EVENT_CONNECT_CONFLICT -> showConflictDialog()
                    else -> onXEventRecv(event)
                }
            }
        }
    }

    protected open fun onXEventRecv(event: EdwinEvent<*>?) {}

    protected open fun postEdwinEvent(event: EdwinEvent<*>?) {
        event?.let { EventBus.getDefault().post(event) }
    }

    protected open fun postEdwinEvent(eventCode: Int) {
        // The sender class is stamped on the event so receivers can apply the filter in onMessage.
        postEdwinEvent(EdwinEvent(eventCode, null, javaClass))
    }

    protected open fun postEdwinEvent(eventCode: Int, data: Any?) {
        postEdwinEvent(EdwinEvent(eventCode, data, javaClass))
    }

    private fun showConflictDialog() {
        // The flag stops repeated conflict events from calling show again while the dialog is
        // already up.
        if (!isShowDialog) {
            isShowDialog = true
            confirmDialog.show()
        }
    }
}
