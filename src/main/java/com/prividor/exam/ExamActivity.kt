/*
 * Hosts one WebView page whose URL and title arrive as intent extras. It shows a title bar that
 * takes on the page's own title, and its back controls walk the WebView history before they close
 * the activity. onCreate sets the binding before initView, because initView reads the extras and
 * then configures and loads the WebView. Links on the start URL's host stay inside the WebView,
 * and links to other hosts go to an external app through ACTION_VIEW. Page script reaches the app
 * through the PriviDorAndroid bridge, which can show a toast, push a token back into the page
 * through setToken, or clear stored login data and restart at the login screen.
 */
package com.prividor.exam

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.prividor.common.base.BaseActivity
import com.prividor.common.base.OnWebListener
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityBaseUrlBinding
import com.prividor.schoolrunning.utils.ActivityCollector
import com.prividor.schoolrunning.utils.DataCleanManager
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.ui.TCLoginActivity

import org.json.JSONObject

/**
 * 说明：通过链接打开WEB页
 */
class ExamActivity : BaseActivity() {
    companion object {
        const val REQUEST_CODE_CAPTURE_DEVICE_ADD = 10108
    }
    lateinit var binding: ActivityBaseUrlBinding
    /**
     * shouldOverrideUrlLoading compares every link's host with this value, so it has to be set
     * before the first load.
     */
    private var mLink = ""
    private var mTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        // A missing extra comes back as null, and null.toString() in Kotlin yields the literal
        // text "null", so neither field is ever null.
        mTitle = intent.getStringExtra("title").toString()
        mLink = intent.getStringExtra("url").toString()
        // This fixed title holds only until onReceivedTitle replaces it with the page's own title.
        binding.nvTitle.setTitle("首页", resources.getColor(R.color.white))
        binding.nvTitle.setImageLeftBtn(R.mipmap.icon_back_white) {
            // The on-screen back button follows the same rule as the hardware key in onKeyDown: it
            // goes back in the page history first, and only with no history left does it hide the
            // keyboard and leave.
            if (binding.sViewUrl.canGoBack()) {
                binding.sViewUrl.goBack()
            } else {
                KeyboardUtils.hideInputSoft(this, binding.nvTitle)
                onBackPressed()
            }
        }
        initWebView(mLink)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only while the WebView has history; otherwise the default
        // handling closes the activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK && binding.sViewUrl.canGoBack()) {  //表示按返回键 时的操作
            binding.sViewUrl.goBack()   //后退
            true    //已处理
        } else super.onKeyDown(keyCode, event)
    }

    private fun initWebView(url: String) {
        println("网页url打印：" + url)
        binding.sViewUrl.apply {
            settings.apply {
                cacheMode = WebSettings.LOAD_DEFAULT
                defaultTextEncodingName = "UTF-8"                                    //设置默认的文本编码名称
                setLoadsImagesAutomatically(true)                                       //支持自动加载图片
                defaultFontSize = 14
                setSupportZoom(true)                                                    //设置是否支持变焦
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = true                                                //将图片调整到合适webview的大小
                loadWithOverviewMode = true                                             //缩放至屏幕的大小
                javaScriptEnabled = true                                               //支持js  适应显示web页面的js效果
                allowFileAccess = true                                               //设置可以访问文件
                allowFileAccessFromFileURLs = false                                              //是否允许通过file url加载的Javascript读取本地文件
                allowUniversalAccessFromFileURLs = false                                             //是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
                javaScriptCanOpenWindowsAutomatically = true
                setGeolocationEnabled(true)
                domStorageEnabled = true
            }
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            requestFocus()
            // A secure page never loads plain-HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Script calls these methods on a WebView thread rather than the main thread, which is
            // why setToken hands its work to post.
            addJavascriptInterface(object : OnWebListener {
                @android.webkit.JavascriptInterface
                override fun showToast(msg : String) {
                    APP.showToast("Hello from JavaScript:$msg")
                }
                @android.webkit.JavascriptInterface
                override fun getToken(msg: String) {
                    setToken(mTitle)
                }
                @android.webkit.JavascriptInterface
                override fun reLogin() {
                    // The cache and the remembered user are cleared before the login screen
                    // starts, and ActivityCollector.finishAll runs last of all.
                    DataCleanManager.clearAppCache(this@ExamActivity)
                    SPUtil.clearRememberUser()
                    TCLoginActivity.actionStart(this@ExamActivity)
                    ActivityCollector.finishAll()
                }
                @android.webkit.JavascriptInterface
                override fun skippMatch() {
                }
                @android.webkit.JavascriptInterface
                override fun scanQRCode(msg: String) {
                }
            }, "PriviDorAndroid")//与js要一致
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String) {
                    Log.i(TAG, "标题在这里" + title)
                    // The title bar follows whatever title the loaded page reports, including
                    // after in-page navigation.
                    binding.nvTitle.setTitle(title, this@ExamActivity.resources.getColor(R.color.white))

                }

                // 不处理文件选择，直接返回true
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    return true
                }
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // 只有本模块站点的页面留在这里使用 PriviDorAndroid，其他站点交给浏览器
                    if (Uri.parse(url).host != Uri.parse(mLink).host) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            Log.e(TAG, "无法打开：$url")
                        }
                        // Returning true in both branches stops the WebView from handling the URL
                        // on its own; in-site URLs are loaded explicitly below.
                        return true
                    }
                    view.loadUrl(url)
                    return true
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // The loading dialog is not shown when the activity is already finishing, for
                    // example after reLogin.
                    if (!isFinishing) {
                        Log.i(TAG, "开始加载了")
                        showLoadingDlg()
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    Log.i(TAG, "结束加载了")
                    hideLoadingDlg()
                }
            }
        }.loadUrl(url)
    }
    //设置h5的token
    fun setToken(info: String) {
        // post moves the work onto the UI thread, where evaluateJavascript has to run, because
        // getToken arrives on the bridge thread.
        binding.sViewUrl.post {
            // 以JSON字符串字面量传入，避免内容中的引号破坏脚本
            val url: String = "javascript:androidCallJSMethodSetToken(" + JSONObject.quote(info) + ")"
            Log.e(TAG, "setToken")
            // The callback is null, so whatever the page function returns is dropped.
            binding.sViewUrl.evaluateJavascript(url, null)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
