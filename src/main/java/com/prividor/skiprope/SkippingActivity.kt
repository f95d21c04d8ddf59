package com.prividor.skiprope

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.prividor.common.base.BaseActivity
import com.prividor.common.base.OnWebListener
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.common.permission.PermissionUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityBaseUrl2Binding
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.utils.ActivityCollector
import com.prividor.schoolrunning.utils.DataCleanManager
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.widget.SWebView
import com.prividor.tc.ui.TCLoginActivity

import org.json.JSONObject

/**
 * 跳绳模块：在SWebView中打开跳绳H5页面，并通过PriviDorAndroid桥接口与页面交互。
 * The "title" extra holds the SkippingLogin JSON handed to the page on getToken, "url" the H5
 * address. skippMatch opens the native live match screen.
 */
class SkippingActivity : BaseActivity(), SWebView.Listener {

    companion object {
        const val REQUEST_CODE_CAPTURE_DEVICE_ADD = 10108
    }

    lateinit var binding: ActivityBaseUrl2Binding
    private var mLink: String = ""
    private var mTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseUrl2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        binding.sViewUrl.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.sViewUrl.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.sViewUrl.destroy()
    }

    fun initView() {
        mTitle = intent.getStringExtra("title").toString()
        mLink = intent.getStringExtra("url").toString()
        binding.nvTitle.setTitle("首页", resources.getColor(R.color.white))
        binding.nvTitle.setImageLeftBtn(R.mipmap.icon_back_white) {
            if (binding.sViewUrl.canGoBack()) {
                binding.sViewUrl.goBack()
            } else {
                KeyboardUtils.hideInputSoft(this, binding.nvTitle)
                onBackPressed()
            }
        }

        binding.sViewUrl.setListener(this)
        binding.sViewUrl.addJavascriptInterface(object : OnWebListener {
            @JavascriptInterface
            override fun showToast(msg: String) {
                APP.showToast("Hello from JavaScript:$msg")
            }

            @JavascriptInterface
            override fun getToken(msg: String) {
                setToken(mTitle)
            }

            @JavascriptInterface
            override fun reLogin() {
                DataCleanManager.clearAppCache(this@SkippingActivity)
                SPUtil.clearRememberUser()
                TCLoginActivity.actionStart(this@SkippingActivity)
                ActivityCollector.finishAll()
            }

            @JavascriptInterface
            override fun scanQRCode(msg: String) {
                Log.e(TAG, "scanQRCode=$msg")
                binding.sViewUrl.post { onScan() }
            }

            @JavascriptInterface
            override fun skippMatch() {
                startActivity(Intent(this@SkippingActivity, MatchDisplayActivity::class.java))
            }
        }, "PriviDorAndroid")

        binding.sViewUrl.loadDetailAsync(mLink)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.sViewUrl.canGoBack()) {
            binding.sViewUrl.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //向网页发送Token
    fun setToken(info: String) {
        binding.sViewUrl.post {
            val call = "javascript:androidCallJSMethodSetToken(" + JSONObject.quote(info) + ")"
            binding.sViewUrl.evaluateJavascript(call, null)
        }
    }

    //扫描跳绳设备二维码
    private fun onScan() {
        val open = {
            PermissionHelper.requestCamera(this) {
                val intent = Intent(this, DefinedActivity::class.java)
                intent.putExtra("capture_option", Constants.OPTION_DEVICE_ID)
                intent.putExtra("trackDotList", "")
                intent.putExtra("trackDotIndex", "")
                intent.putExtra("trackDotCoordinate", "")
                intent.putExtra("taskId", "")
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_DEVICE_ADD)
            }
        }
        if (!PermissionUtils.havePermission(this, Manifest.permission.CAMERA)) {
            PermissionSetDetailDialog(this, arrayOf(Manifest.permission.CAMERA)) { open() }
                .show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            open()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_CAPTURE_DEVICE_ADD || resultCode != Activity.RESULT_OK) {
            return
        }
        val deviceId = data?.getStringExtra("deviceId")
        if (!TextUtils.isEmpty(deviceId)) {
            binding.sViewUrl.post {
                val call = "javascript:androidCallJSMethodScan(" + JSONObject.quote(deviceId) + ")"
                binding.sViewUrl.evaluateJavascript(call, null)
            }
        }
    }

    override fun onTitle(title: String?) {
        binding.nvTitle.setTitle(title, resources.getColor(R.color.white))
    }

    override fun onError(errorCode: Int) {}

    override fun onSuccess() {}

    override fun onUrlLoading(url: String?) {}

    // 跳绳页面不上传文件：选择器立即以空结果应答，页面可再次打开
    override fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>?) {
        uploadMsg?.onReceiveValue(null)
    }

    override fun openFileChooserCallBackAndroid5(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        filePathCallback?.onReceiveValue(null)
    }
}
