/*
 * Base activity that screens extend. In onCreate it fixes the screen orientation from the display
 * size, makes the status bar transparent with dark text, registers with ActivityCollector and
 * EventBus, and builds a forced-logout dialog, and onDestroy undoes these registrations and
 * dismisses the dialogs. EdwinEvents arrive in onMessage on the main thread: the connect-conflict
 * code opens the logout dialog, and every other code goes to the onXEventRecv hook for subclasses.
 * postEdwinEvent tags outgoing events with the sender's class, which onMessage uses as a filter.
 * One shared loading dialog is shown and hidden through showLoadingDlg and hideLoadingDlg.
 */
package com.prividor.common.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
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
import com.prividor.schoolrunning.utils.ActivityCollector
import com.prividor.schoolrunning.utils.DataCleanManager
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.ui.TCLoginActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity基类
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {
    //屏幕方向
    private var orientation = 0
    /**
     * Loading dialog shared by every showLoadingDlg overload; it is created on the first show and
     * reused afterwards.
     */
    private var mDialog: Dialog? = null

    //获取类名，用于打印LOG时使用
    @get:JvmName("tagName")
    var TAG = javaClass.simpleName
        protected set

    /**
     * The property getter is renamed to tagName on the JVM because it would otherwise have the
     * same signature as this explicit getTAG() method.
     */
    fun getTAG(): String = TAG

    //是否打开确认对话框
    private var isShowDialog = false

    /**
     * Assigned in onCreate, so nothing may touch it before onCreate runs; onDestroy dismisses it.
     */
    private lateinit var confirmDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // 该方法必须放在onCreate方法前面
        initOrientation()
        super.onCreate(savedInstanceState)
        //加入Activity 管理器
        ActivityCollector.addActivity(this)
        val window = window
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself, so the transparent statusBarColor takes effect while
        // the layout flags let content extend beneath it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 全屏显示，状态栏覆盖在activity上面 ， 状态栏透明
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        //设置状态栏文字颜色
        setStatusBarLightModeOrigin(window, true)

        // The button handler clears the app cache and the remembered user, opens the login screen,
        // finishes every tracked activity, and resets isShowDialog so a later conflict can show
        // the dialog again.
        confirmDialog =
            DialogHelper.getConfirmDialog(
                this,
                getString(R.string.Logoff_notification),
                getString(R.string.connect_conflict),
                getString(R.string.logout_login),
                false
            ) { dialog, which ->
                DataCleanManager.clearAppCache(this@BaseActivity)
                SPUtil.clearRememberUser()
                //退回登录页面
                TCLoginActivity.actionStart(this@BaseActivity)
                ActivityCollector.finishAll()
                isShowDialog = false
            }.create()

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 设置状态栏文字颜色
     */
    private fun setStatusBarLightModeOrigin(window: Window, lightMode: Boolean) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so earlier versions return
        // without any change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val decorView = window.decorView
        var systemUi = decorView.systemUiVisibility
        // The flag is OR-ed into the current value, so the fullscreen and stable layout flags set
        // in onCreate survive. If the flag is already present, the same value is written back.
        if (lightMode && systemUi and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == 0) {
            systemUi = systemUi or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        decorView.systemUiVisibility = systemUi
    }

    /**
     * 初始化屏幕方向
     */
    private fun initOrientation() {
        //获取WindowManager
        val windowManager = window.windowManager

        //获取屏幕的宽和高
        val outPoint = Point()
        // getRealSize measures the whole display including system bars. For example, 1080x2340
        // gives portrait, while 2340x1080 or a square display gives landscape because the
        // comparison uses >=.
        windowManager.defaultDisplay.getRealSize(outPoint)
        val width = outPoint.x
        val height = outPoint.y
        Log.d("zsz", "屏幕像素：width * height = $width*$height")

        //比较宽和高，作出决定
        orientation = if (width >= height) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        //设置决定了的屏幕方向
        requestedOrientation = orientation
    }

    /**
     * Both dialogs are dismissed before super.onDestroy so their windows are not left attached to
     * the finishing activity.
     */
    override fun onDestroy() {
        confirmDialog.dismiss()
        mDialog?.dismiss()
        super.onDestroy()
        //移除Activity 管理器
        ActivityCollector.removeActivity(this)
        // Pairs with the registration in onCreate so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this)
    }


    /**
     * 显示Loading Dialog
     *
     * @param msg 提示的文本
     * @return
     */
    protected open fun showLoadingDlg(msg: String): Dialog? {
        // The message applies only when the dialog is first created. Later calls with different
        // text show the existing dialog with its original message.
        if (null == mDialog) {
            mDialog = LoadingDialog.Builder(this@BaseActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setCancelOutside(false)
                .create()
        }
        mDialog?.show()
        return mDialog
    }

    /**
     * 显示Loading Dialog
     *
     * @param msgId 提示的文本(使用XML的资源ID)
     * @return
     */
    protected open fun showLoadingDlg(msgId: Int): Dialog? {
        val msg = resources.getString(msgId)
        return showLoadingDlg(msg)
    }

    /**
     * 显示Loading Dialog
     *
     * @return
     */
    protected open fun showLoadingDlg(): Dialog? {
        return showLoadingDlg("")
    }

    /**
     * 隐藏Loading Dialog
     */
    open fun hideLoadingDlg() {
        // If no dialog was ever created, nothing happens. Any exception from dismiss is printed
        // instead of propagating to the caller.
        mDialog?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Edwin事件接收方法(在主线程里执行)
     *
     * @param xevent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessage(xevent: EdwinEvent<*>?) {
        xevent?.let {
            // An event whose fromCls equals this class is dropped unless this instance is the
            // current activity. For example, with two instances of one class, where A1 is behind
            // and A2 is in front, an event posted by either reaches only A2. Events with a null
            // fromCls reach every registered activity.
            if (ActivityCollector.currentActivity() != this@BaseActivity && null != it.fromCls && it.fromCls == javaClass) {
                return
            }
            // The connect-conflict code is handled here and never reaches onXEventRecv.
            if (xevent.eventCode == Constants.EVENT_CONNECT_CONFLICT) {
                showConflictDialog()
            } else {
                onXEventRecv(xevent)
            }
        }
    }

    /**
     * 发送Edwin事件(快捷调用)
     *
     * @param xevent
     */
    protected open fun postEdwinEvent(xevent: EdwinEvent<*>?) {
        // A null event is ignored rather than posted.
        xevent?.let { EventBus.getDefault().post(it) }
    }

    /**
     * 发送Edwin事件(快捷调用)
     *
     * @param eventCode
     */
    protected open fun postEdwinEvent(eventCode: Int) {
        // fromCls is the runtime subclass, which is what onMessage compares against when
        // filtering.
        postEdwinEvent(EdwinEvent(eventCode, null, javaClass))
    }

    /**
     * 发送Edwin事件(快捷调用)
     *
     * @param eventCode
     * @param data
     */
    protected open fun postEdwinEvent(eventCode: Int, data: Any?) {
        postEdwinEvent(EdwinEvent(eventCode, data, javaClass))
    }

    /**
     * Edwin事件响应函数
     *
     * @param xevent
     */
    protected open fun onXEventRecv(xevent: EdwinEvent<*>?) {}

    /**
     * 显示下线提示弹窗
     */
    private fun showConflictDialog() {
        // isShowDialog stays true until the dialog's button resets it, so repeated conflict events
        // open the dialog only once.
        if (!isShowDialog) {
            isShowDialog = true
            confirmDialog.show()
        }
    }

}
