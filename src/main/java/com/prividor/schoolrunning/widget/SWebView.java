/*
 * Provides a WebView with JavaScript, DOM storage and database storage turned on, which reports
 * page events to one optional Listener. The nested Client and ChromeClient share the listener
 * field, and Client also shares the failed flag and the home host. loadDetailAsync records the
 * host of the given address, and main-frame navigations to any other host are then handed to an
 * outside activity instead of loading here. failed is cleared when a page starts and set by a
 * main-frame error, so onPageFinished reports success only for a load that had no such error.
 */
package com.prividor.schoolrunning.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页控件：开启JS与DOM存储，页面标题、加载结果、链接跳转、文件选择都回调给 Listener
 */
public class SWebView extends WebView {
    public interface Listener {
        void onTitle(String title);

        void onError(int errorCode);

        void onSuccess();

        void onUrlLoading(String url);

        /** Android 5.0 以下的文件选择 */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg);

        /** Android 5.0 及以上的文件选择 */
        void openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Null means events are simply not reported; every callback checks it before use.
     */
    private Listener listener;
    /**
     * Set only by a main-frame load error and cleared at the next page start; it gates onSuccess
     * in onPageFinished.
     */
    private boolean failed;
    /** loadDetailAsync 所给页面的站点，只有它的页面在本控件中打开 */
    private String home;

    public SWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 在界面线程的下一帧加载地址 */
    public void loadDetailAsync(String url) {
        // The host is stored at once, before the posted load runs, so the host check already has
        // it when links on the first page are followed.
        home = Uri.parse(url).getHost();
        post(() -> loadUrl(url));
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            failed = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (listener != null) {
                // The listener hears every navigation, including those sent to an outside activity
                // below.
                listener.onUrlLoading(request.getUrl().toString());
            }
            // 其他站点的页面交给浏览器，不让它用到页面接口
            if (request.isForMainFrame() && !TextUtils.equals(request.getUrl().getHost(), home)) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    Log.e("SWebView", "无法打开：" + request.getUrl());
                }
                // Returning true stops this view from loading the address, whether or not an
                // outside activity could be started.
                return true;
            }
            // False lets the WebView load same-host pages and sub-frame navigations itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors on images, scripts and other sub-resources are ignored so they don't mark the
            // page as failed.
            if (request.isForMainFrame()) {
                failed = true;
                if (listener != null) {
                    listener.onError(error.getErrorCode());
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished still fires after a main-frame error, so the flag keeps a single load
            // from reporting both onError and onSuccess.
            if (!failed && listener != null) {
                listener.onSuccess();
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null) {
                listener.onTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (listener == null) {
                // False tells the WebView the chooser request was not handled here.
                return false;
            }
            listener.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
            // Returning true makes the listener responsible for answering filePathCallback; the
            // WebView expects it to be called, with null to cancel.
            return true;
        }

        /** Android 5.0 以下的系统按名字调用 */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (listener != null) {
                listener.openFileChooserCallBack(uploadMsg);
            }
        }
    }
}
