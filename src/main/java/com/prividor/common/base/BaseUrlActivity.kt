/*
 * Shows a web page or document in a WebView, taking the title and url from the intent extras
 * "title" and "url". onCreate inflates the binding before initView, which sets the title bar and
 * passes the url to initWebView. initWebView configures the settings and clients, then picks how
 * to load: .doc and .docx urls go through an online office viewer page, .pdf urls go through a
 * bundled asset page, and anything else loads directly. Page start and finish events drive the
 * inherited loading dialog.
 */
package com.prividor.common.base

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityBaseUrlBinding

class BaseUrlActivity : BaseActivity() {

    private var mTitle: String = ""
    private var mLink: String = ""
    /**
     * Assigned in onCreate before initView, which reads it.
     */
    lateinit var binding: ActivityBaseUrlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    fun initView() {
        mTitle = intent.getStringExtra("title").toString()
        mLink = intent.getStringExtra("url").toString()
        binding.nvTitle.setTitle(mTitle, resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        initWebView(mLink)
    }

    private fun initWebView(url: String) {
        println("网页url打印：$url")
        var webSettings = binding.sViewUrl.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultFontSize = 14
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // zoom  自适应屏幕
        webSettings.useWideViewPort = true
        // Together with useWideViewPort, this lays the page out at its viewport width and zooms
        // out to fit the screen.
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        // 仅pdf预览页面(本地asset)需要从file页面访问其他资源
        val previewPdf = url.endsWith(".pdf", true)
        // The match ignores case, so a url ending in .PDF also counts. Only in that case may the
        // local asset page read file resources and reach other origins.
        webSettings.allowFileAccessFromFileURLs = previewPdf
        webSettings.allowUniversalAccessFromFileURLs = previewPdf
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新的窗口
        webSettings.setGeolocationEnabled(true)
        webSettings.domStorageEnabled = true
        /** 取消滚动条白边效果  */
        binding.sViewUrl.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        /** 设置焦点  */
        binding.sViewUrl.requestFocus()
        // webView 对https 网站：不加载http资源
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Page scripts reach this activity through the global name Android.
        binding.sViewUrl.addJavascriptInterface(this, "Android")

        binding.sViewUrl.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                Log.i(TAG, "标题在这里$title")
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                return true
            }
        }

        binding.sViewUrl.webViewClient = object : WebViewClient() {
            // Every link navigation loads in this same WebView, and returning true keeps the
            // system from handling it elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Skipped while the activity is closing. Because showLoadingDlg reuses one dialog,
                // several page starts in a row show a single dialog.
                if (!isFinishing) {
                    Log.i(TAG, "开始加载了")
                    showLoadingDlg()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                Log.i(TAG, "结束加载了")
                // Hides the dialog opened in onPageStarted.
                hideLoadingDlg()
            }
        }

        /** office文件预览  */
        if (url.endsWith(".doc", true) || url.endsWith(".docx", true)) {
            // The document url is appended as the viewer's src parameter, and the method returns
            // so the direct load below is skipped.
            binding.sViewUrl.loadUrl("https://view.officeapps.live.com/op/view.aspx?src="+url)
            return
        }
        /** pdf文件预览  */
        if (previewPdf) {
            // The pdf url becomes the query string of the bundled index.html, which is why file
            // access from file URLs was enabled above only for this case.
            binding.sViewUrl.loadUrl("file:///android_asset/index.html?$url")
            return
        }
       // Any url that is neither an office document nor a pdf loads as is.
       binding.sViewUrl.loadUrl(url)
    }

}
