/*
 * Hosts a full-screen WebView that loads the "url" extra and lets page scripts call back into the
 * app through a JavaScript bridge. onCreate registers the activity with ActivityCollector,
 * inflates the layout and calls initView, which reads the extras, wires the hidden title bar's
 * back button and hands the URL to initWebView. initWebView configures the settings and installs
 * the bridge. It also adds a chrome client that mirrors page titles into the title bar and a
 * client that keeps same-host links inside and sends other links to outside apps. Bridge calls
 * reach setToken, which posts a script back to the page on the UI thread.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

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

class TeacherSeatWorkActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initView runs; every other member reads it, so nothing may touch
     * it earlier.
     */
    lateinit var binding: ActivityBaseUrlBinding
    protected var TAG: String = javaClass.simpleName
    /**
     * The host of this URL is the reference shouldOverrideUrlLoading uses to decide which links
     * stay in this WebView.
     */
    private var mLink = ""
    /**
     * Read from the "title" extra; it is the value the getToken bridge call sends back to the
     * page.
     */
    private var mTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with removal in onDestroy, so ActivityCollector.finishAll,
        // called from reLogin, can reach this activity while it is alive.
        ActivityCollector.addActivity(this)
        window.statusBarColor = Color.TRANSPARENT

        binding = ActivityBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    fun initView() {

        mTitle = intent.getStringExtra("title").toString()
        mLink =
            intent.getStringExtra("url").toString()

        // The bar gets a placeholder title and is then hidden; onReceivedTitle keeps overwriting
        // the text, so it is current if the bar is ever shown.
        binding.nvTitle.setTitle("首页", resources.getColor(R.color.white))
        binding.nvTitle.visibility = View.GONE
        binding.nvTitle.setImageLeftBtn(
            R.mipmap.icon_back_white
        ) {
            // The toolbar back button walks the WebView history first. It drops the soft keyboard
            // and leaves the activity only when there is no earlier page.
            if (binding.sViewUrl.canGoBack()) {
                binding.sViewUrl.goBack()
            } else {
                KeyboardUtils.hideInputSoft(this@TeacherSeatWorkActivity, binding.nvTitle)
                onBackPressed()
            }
        }

        initWebView(mLink)
    }

    /**
     * The hardware back key is consumed only while the WebView has history; otherwise it falls
     * through to the default handling, which closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //调用WebView中的OnBack
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.sViewUrl.canGoBack()) {
            binding.sViewUrl.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initWebView(url: String) {
        println("网页url打印：$url")

        val webSettings = binding.sViewUrl.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultFontSize = 14
        webSettings.setSupportZoom(true) //支持缩放
        webSettings.builtInZoomControls = true //设置内置的缩放控件
        webSettings.displayZoomControls = false //隐藏原生的缩放控件
        webSettings.useWideViewPort = true //支持viewport属性
        webSettings.loadWithOverviewMode = true //自适应屏幕
        // JavaScript and DOM storage must stay enabled for the page to run its scripts and reach
        // the bridge registered below.
        webSettings.javaScriptEnabled = true //支持js
        webSettings.allowFileAccess = true //设置可以访问文件
        // File URLs may still be loaded, but their scripts are blocked from reading other file
        // URLs or any other origin.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过js打开新窗口
        webSettings.setGeolocationEnabled(true) //启用地理定位
        webSettings.domStorageEnabled = true

        binding.sViewUrl.scrollBarStyle =
            WebView.SCROLLBARS_OUTSIDE_OVERLAY //滚动条风格，滚动条覆盖在网页上
        binding.sViewUrl.requestFocus()

        // With MIXED_CONTENT_NEVER_ALLOW, an HTTPS page will not load HTTP subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        //添加js监听
        binding.sViewUrl.addJavascriptInterface(object : OnWebListener {
            @JavascriptInterface
            override fun showToast(msg: String) {
                APP.showToast("Hello from JavaScript:$msg")
            }

            @JavascriptInterface
            override fun getToken(msg: String) {
                // Ignores msg and passes the title extra to setToken, which switches to the UI
                // thread before running script.
                setToken(mTitle)
            }

            @JavascriptInterface
            override fun scanQRCode(msg: String) {
                Log.e(TAG, "=================scanQRCode=$msg")
            }

            @JavascriptInterface
            override fun skippMatch() {

            }

            @JavascriptInterface
            override fun reLogin() {
                // Cached files and the remembered user are cleared first. The login screen is then
                // started, and only after that is every collected activity, this one included,
                // finished.
                DataCleanManager.clearAppCache(this@TeacherSeatWorkActivity);    //清除app的缓存
                SPUtil.clearRememberUser()

                TCLoginActivity.actionStart(this@TeacherSeatWorkActivity)
                ActivityCollector.finishAll()
            }
        }, "PriviDorAndroid")


        //设置setWebChromeClient对象
        binding.sViewUrl.setWebChromeClient(object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView, title: String) {
                Log.i(TAG, "标题在这里$title")

                // Runs each time the loaded page reports a title, so the bar follows navigation
                // inside the WebView.
                binding.nvTitle.setTitle(title, resources.getColor(R.color.white))
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                return true
            }

        })

        binding.sViewUrl.setWebViewClient(object : WebViewClient() {

            // Only hosts are compared, so any path or scheme on the same host stays here. For
            // example, a tel: link has no host, so, when mLink has one, it goes to ACTION_VIEW; if
            // no app handles it, the failure is logged and true still cancels the navigation.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 只有本模块站点的页面留在这里使用 PriviDorAndroid，其他站点交给浏览器
                if (Uri.parse(url).host != Uri.parse(mLink).host) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Log.e(TAG, "无法打开：$url")
                    }
                    return true
                }
                // Same-host links are loaded explicitly and true is returned, so the WebView
                // itself performs every in-app load.
                view.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // No start log while the activity is finishing.
                if (!isFinishing)
                    Log.i(TAG, "开始加载了")
            }

            override fun onPageFinished(view: WebView, url: String) {
                Log.i(TAG, "结束加载了")
            }
        })

        // Loading starts only after the settings, bridge and clients are in place, so the first
        // page already has all of them.
        binding.sViewUrl.loadUrl(url)
    }

    fun setToken(info: String) {
        // post moves the work to the UI thread, which evaluateJavascript requires, because the
        // bridge calls setToken from its background thread.
        binding.sViewUrl.post {
            // the value is quoted as a JS string literal so it cannot break out of the call
            val msg = "javascript:androidCallJSMethodSetToken(${JSONObject.quote(info)})"
            Log.e(TAG, "setToken")
            // A null callback discards whatever the page function returns.
            binding.sViewUrl.evaluateJavascript(msg, null)
        }
    }
}
