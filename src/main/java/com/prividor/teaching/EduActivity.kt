/*
 * Hosts a web page in an SWebView that loads the URL from the launching intent and passes page
 * requests to native screens. Page scripts call the PriviDorAndroid bridge. A token or scan
 * request ends with this activity posting a JavaScript call back onto the view. For a file chooser
 * request, the page's callback is stored in one of two fields, and a three-choice dialog opens the
 * camera, gallery or file picker after a permission check. onActivityResult then sends the chosen
 * URIs, or null, back to the page through that stored callback.
 */
package com.prividor.teaching

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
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
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.PermissionSetDetailDialog
import com.prividor.schoolrunning.utils.ImageUtil
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.widget.SWebView
import com.prividor.skiprope.DefinedActivity

import org.json.JSONObject

/**
 * This hosts a web page in SWebView, exposes the PriviDorAndroid bridge to it, and routes page file
 * choosers and scan requests through native activities.
 */
class EduActivity : BaseActivity() , SWebView.Listener {

    lateinit var binding: ActivityBaseUrl2Binding
    companion object{
        /**
         * Request code for the DefinedActivity scan screen. Both when blocks in onActivityResult
         * test every result, so this value must differ from the Constants upload codes, or one
         * result would be handled twice.
         */
        const val REQUEST_CODE_CAPTURE_DEVICE_ADD = 10108
    }
    /**
     * Intent last started by checkCamera, checkImage or checkFile. ImageUtil.retrievePath reads it
     * together with the returned data, so it is assigned before each startActivityForResult.
     */
    internal var mSourceIntent:Intent ?= null
    /**
     * Single-URI chooser callback from openFileChooserCallBack. It is only ever answered and
     * cleared by restoreUploadMsg.
     */
    private var mUploadMsg:ValueCallback<Uri> ?= null
    /**
     * Array chooser callback. It is held until onActivityResult or restoreUploadMsg answers it and
     * sets it back to null.
     */
    var mUploadMsgForAndroid5:ValueCallback<Array<Uri>> ?= null
    private var mLink:String = ""
    private var mTitle:String = ""

    /**
     * initView runs after setContentView because it reads views from the freshly inflated binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseUrl2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    /**
     * The web view is resumed, paused and destroyed together with the activity, each time after
     * the matching super call.
     */
    override fun onResume() {
        super.onResume()
        if (binding.sViewUrl != null) {
            binding.sViewUrl.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.sViewUrl != null) {
            binding.sViewUrl.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binding.sViewUrl != null) {
            binding.sViewUrl.destroy()
        }
    }

    fun initView(){
        // Calling toString on a missing extra gives the text "null", so a launch without "url"
        // loads "null" and mTitle becomes "null".
        mTitle = intent.getStringExtra("title").toString()
        mLink = intent.getStringExtra("url").toString()
        binding.nvTitle.setTitle("首页", resources.getColor(R.color.white))
        // The title-bar back button first steps back through the page history. Only when there is
        // none does it hide the keyboard and leave the activity.
        binding.nvTitle.setImageLeftBtn(R.mipmap.icon_back_white) {
            if (binding.sViewUrl.canGoBack()) {
                binding.sViewUrl.goBack()
            } else {
                KeyboardUtils.hideInputSoft(this, binding.nvTitle)
                onBackPressed()
            }
        }

        // The listener receives onTitle and the two file chooser callbacks implemented below.
        binding.sViewUrl.setListener(this)
        // Pages reach these methods as window.PriviDorAndroid.<method>. Each one runs off the UI
        // thread.
        binding.sViewUrl.addJavascriptInterface(object : OnWebListener {
            @JavascriptInterface
            override fun showToast(msg: String){
                APP.showToast("Hello from JavaScript:" + msg)
            }
            @JavascriptInterface
            override fun getToken(msg: String){
                // The msg argument is not used. The value sent to the page is mTitle, the intent's
                // "title" extra.
                setToken(mTitle)
            }
            @JavascriptInterface
            override fun reLogin() {

            }
            @JavascriptInterface
            override fun scanQRCode(msg: String){
                Log.e(getTAG(), "=================scanQRCode=${msg}")
                // The raw msg from the page is only logged here and passed on to onScan.
                onScan(msg)
            }
            @JavascriptInterface
            override fun skippMatch() {

            }
        }, "PriviDorAndroid")

        // The page loads only after the bridge is added, so its scripts can reach PriviDorAndroid
        // from the start.
        binding.sViewUrl.loadDetailAsync(mLink.toString())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key is consumed only while the web view has history, which matches the
        // title-bar button. Otherwise the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.sViewUrl.canGoBack()) {
            binding.sViewUrl.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //向网页发送Token
    fun setToken(info: String) {
        // Bridge calls arrive off the UI thread, and evaluateJavascript must run on the view's
        // thread. Posting to the view moves the call there.
        binding.sViewUrl.post(object : Runnable {
            override fun run() {
                // Quoted as a JS string literal so the value cannot break out of the call
                val call = "javascript:androidCallJSMethodSetToken(" + JSONObject.quote(info) + ")"
                Log.e(getTAG(), "setToken")
                binding.sViewUrl.evaluateJavascript(call, null)
            }
        })
    }

    //扫码方法
    fun onScan(info: String){
        // Without camera permission, an explanation dialog is shown first, and its confirm action
        // starts the permission request. Both branches end by opening the same scan screen.
        if (!PermissionUtils.havePermission(this, Manifest.permission.CAMERA)) {
            val dialog =
                    PermissionSetDetailDialog(this, arrayOf(Manifest.permission.CAMERA)){
                        PermissionHelper.requestCamera(this, {

                            val intent = Intent(this, DefinedActivity::class.java)
                            // Only capture_option carries a value. The track and task extras are
                            // sent as empty strings.
                            intent.putExtra("capture_option", Constants.OPTION_DEVICE_ID)
                            intent.putExtra("trackDotList", "")
                            intent.putExtra("trackDotIndex", "")
                            intent.putExtra("trackDotCoordinate", "")
                            intent.putExtra("taskId", "")

                            startActivityForResult(intent, REQUEST_CODE_CAPTURE_DEVICE_ADD)

                        })
                    }

            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestCamera(this, {

                val intent = Intent(this, DefinedActivity::class.java)
                intent.putExtra("capture_option", Constants.OPTION_DEVICE_ID)
                intent.putExtra("trackDotList", "")
                intent.putExtra("trackDotIndex", "")
                intent.putExtra("trackDotCoordinate", "")
                intent.putExtra("taskId", "")

                startActivityForResult(intent, REQUEST_CODE_CAPTURE_DEVICE_ADD)

            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CAPTURE_DEVICE_ADD -> {
                // This return leaves the whole method, which is harmless here because the upload
                // cases in the second when use other request codes.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                var deviceId = data?.getStringExtra("deviceId")
                Log.e(getTAG(), "deviceId = $deviceId")

                // TextUtils.isEmpty is true for both null and "", so a missing or blank deviceId
                // sends nothing to the page.
                if (!TextUtils.isEmpty(deviceId)) {
                    binding.sViewUrl.post(object : Runnable {
                        override fun run() {
                            // Quoted as a JS string literal so the scanned text cannot break out of the call
                            val call = "javascript:androidCallJSMethodScan(" + JSONObject.quote(deviceId) + ")"
                            Log.e(getTAG(), call.toString())
                            binding.sViewUrl.evaluateJavascript(call, null)
                        }
                    })
                }
            }
        }

        when (requestCode) {
            Constants.REQUEST_CODE_UPLOAD_CAMERA, Constants.REQUEST_CODE_UPLOAD_IMAGE, Constants.REQUEST_CODE_UPLOAD_FILE -> {
                if (resultCode != Activity.RESULT_OK) {
                    // On a cancel, the pending chooser callback gets null, so the page's chooser
                    // is released and can open again.
                    restoreUploadMsg()
                    return
                }

                try {

                    // Only the array callback is answered on success. If it is null, the method
                    // returns without delivering anything.
                    if (mUploadMsgForAndroid5 == null) {
                        return
                    }


                    val results = ImageUtil.retrievePath(this, mSourceIntent, data)
                    mUploadMsgForAndroid5!!.onReceiveValue(results)
                    mUploadMsgForAndroid5 = null

                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any failure while resolving paths, the page receives null instead of
                    // being left waiting.
                    mUploadMsgForAndroid5?.onReceiveValue(null)
                    mUploadMsgForAndroid5 = null
                }

            }

            // On API 30 and above, if all-files access is still not granted when returning from
            // the settings screen, requestManager is called again with showOptions as its
            // callback.
            Constants.REQUEST_MANAGER_PERMISSION -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (!Environment.isExternalStorageManager()) {
                    PermissionHelper.requestManager(this, {
                        showOptions()
                    })
                }
            }
        }
    }

    /**
     * The page's own title replaces the initial title set in initView.
     */
    override fun onTitle(title: String?) {
        binding.nvTitle.setTitle(title, resources.getColor(R.color.white))
    }

    override fun onError(errorCode: Int) {

    }

    override fun onSuccess() {

    }

    override fun onUrlLoading(url: String?) {

    }

    override fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>?) {
        mUploadMsg = uploadMsg
        showOptions()
    }

    override fun openFileChooserCallBackAndroid5(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
        // An earlier array callback that was never answered receives null before it is replaced,
        // so no page request is left open.
        if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5!!.onReceiveValue(null)
        }
        mUploadMsgForAndroid5 = filePathCallback
        showOptions()
    }

    private fun showOptions() {
        // The order of these items sets the indices handled in the when below.
        val DIALOG_ITEM = arrayOf("拍照", "选择图片", "选择文件(仅支持doc,docx,pdf格式)")

        // Index 0 opens the camera and 1 opens the gallery. Index 2, and any other index, opens
        // the file picker. The second lambda runs when the dialog is dismissed and answers the
        // pending callback with null.
        DialogHelper.getSelectDialog(this, "请选择操作", DIALOG_ITEM, { dialog, which ->
            when (which) {
                0 //拍照
                -> checkCamera()

                1 //相册
                -> checkImage()

                2 //选择文件
                -> checkFile()

                else -> checkFile()
            }
        }, {
            restoreUploadMsg()
        }).show()
    }

    /**
     * Follows the same permission pattern as onScan. The capture intent is kept in mSourceIntent
     * so retrievePath can resolve the photo later.
     */
    private fun checkCamera() {

        if (!PermissionUtils.havePermission(this, Manifest.permission.CAMERA)) {
            val dialog =
                    PermissionSetDetailDialog(this, arrayOf<String>(Manifest.permission.CAMERA)){
                        PermissionHelper.requestCamera(this, {
                            mSourceIntent = ImageUtil.takeBigPicture(this)
                            startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
                        })
                    }
            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestCamera(this, {
                mSourceIntent = ImageUtil.takeBigPicture(this)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_CAMERA)
            })
        }
    }

    private fun checkImage() {
        // Both the write and read storage permissions are required. If either is missing, the
        // dialog lists both.
        if (!PermissionUtils.havePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PermissionUtils.havePermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val dialog =
                    PermissionSetDetailDialog(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PermissionHelper.requestStorage(this, {
                            mSourceIntent = ImageUtil.choosePicture(true)
                            startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
                        })
                    }
            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestStorage(this, {
                mSourceIntent = ImageUtil.choosePicture(true)
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_IMAGE)
            })
        }
    }

    /**
     * Works like checkImage, but starts ImageUtil.chooseFile under REQUEST_CODE_UPLOAD_FILE.
     */
    private fun checkFile() {
        if (!PermissionUtils.havePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PermissionUtils.havePermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val dialog =
                    PermissionSetDetailDialog(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PermissionHelper.requestStorage(this, {
                            mSourceIntent = ImageUtil.chooseFile()
                            startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_FILE)
                        })
                    }
            dialog.show(supportFragmentManager, "__PermissionSetDetailDialog__")
        } else {
            PermissionHelper.requestStorage(this, {
                mSourceIntent = ImageUtil.chooseFile()
                startActivityForResult(mSourceIntent, Constants.REQUEST_CODE_UPLOAD_FILE)
            })
        }
    }

    /**
     * Answers at most one callback with null. The single-URI callback takes precedence, and the
     * array callback is answered only when the first is null. Clearing the field afterwards stops
     * a second answer.
     */
    private fun restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg!!.onReceiveValue(null)
            mUploadMsg = null
        } else if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5!!.onReceiveValue(null)
            mUploadMsgForAndroid5 = null
        }
    }

}
