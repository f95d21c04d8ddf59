/*
 * Settings screen. It shows the app version and opens the about dialog, the agreement and privacy
 * pages, the permission guide, running settings, a QR code for downloading the app, an update
 * check, logout, account cancellation and exit. onClick routes each row by its view id. Each
 * network action builds a service from the saved server address, runs on io, and closes the
 * loading dialog on both its success and error paths on the main thread. logout and accountCancel
 * both end in backToLogin, which clears the cache and the remembered user, opens the login screen
 * and finishes the activities in ActivityCollector.
 */
package com.prividor.schoolrunning.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.prividor.common.base.BaseActivity
import com.prividor.common.base.BaseUrlActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AppVersionInfo
import com.prividor.schoolrunning.databinding.ActivitySystemSetBinding
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CheckUpdateService
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.utils.ActivityCollector
import com.prividor.schoolrunning.utils.DataCleanManager
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.tc.ui.TCLoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 描述： 系统设置
 */
class SystemSetActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySystemSetBinding

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, SystemSetActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.nvTitle.setTitle(getString(R.string.system_set), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        // The version name comes from the installed package, and a null name shows as a bare "V".
        binding.tvVersion.text = "V" + versionName()
        // 注销账号只对学生账号（会员）开放
        val userType = SPUtil.getUserType()
        // Any user type other than 1 or 3, including an unknown value, hides the cancel button, so
        // it cannot be tapped.
        binding.btnCancel.visibility = if (userType == 1 || userType == 3) View.VISIBLE else View.GONE

        binding.rlAboutUs.setOnClickListener(this)
        binding.rlAgreement.setOnClickListener(this)
        binding.rlPrivacy.setOnClickListener(this)
        binding.rlPermission.setOnClickListener(this)
        binding.llRunning.setOnClickListener(this)
        binding.rlMyQrcode.setOnClickListener(this)
        binding.rlVersion.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.quit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The about dialog shows only the app name followed by " V" and the installed version
            // name.
            R.id.rl_about_us -> DialogHelper.getMessageDialog(
                this, getString(R.string.set_item_about_us),
                getString(R.string.app_name) + " V" + versionName()
            ).show()
            R.id.rl_agreement -> openUrl(getString(R.string.set_item_agreement), getString(R.string.url_usage))
            R.id.rl_privacy -> openUrl(getString(R.string.set_item_privacy), getString(R.string.url_policy))
            R.id.rl_permission -> PermissionSetActivity.actionStart(this)
            R.id.ll_running -> RunningSetActivity.actionStart(this)
            R.id.rl_my_qrcode -> showAppQRCode()
            R.id.rl_version -> checkVersion()
            // Logout and cancellation ask for confirmation first. The positive button runs the
            // request, and the negative one only dismisses the dialog.
            R.id.btn_logout -> DialogHelper.getConfirmDialog(
                this, getString(R.string.logout), getString(R.string.str_logout),
                getString(R.string.logout), getString(android.R.string.cancel), true,
                { _, _ -> logout() }, { dialog, _ -> dialog.dismiss() }
            ).show()
            R.id.btn_cancel -> DialogHelper.getConfirmDialog(
                this, getString(R.string.account_cancel), getString(R.string.str_account_cancel),
                getString(R.string.account_cancel), getString(android.R.string.cancel), true,
                { _, _ -> accountCancel() }, { dialog, _ -> dialog.dismiss() }
            ).show()
            // Exit only finishes the tracked activities. It does not call logout or clear the
            // remembered user.
            R.id.quit -> ActivityCollector.finishAll()
        }
    }

    private fun openUrl(title: String, url: String) {
        val intent = Intent(this, BaseUrlActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun versionName(): String =
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    /**
     * PackageInfoCompat returns the long version code on every API level, so it can be compared
     * with the server's versionCode in checkVersion.
     */
    private fun versionCode(): Long =
        PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

    /**
     * 应用下载地址的二维码；没有保存的下载地址时用默认地址
     */
    private fun showAppQRCode() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to
        // Constants.DOWNLOAD_URL.
        val content = if (TextUtils.isEmpty(SPUtil.getDownloadUrl())) {
            Constants.DOWNLOAD_URL
        } else {
            SPUtil.getDownloadUrl()
        }
        try {
            val options = HmsBuildBitmapOption.Creator().setBitmapMargin(1)
                .setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE)
                .create()
            // Encodes the address as a 600 by 600 pixel QR code, black on white, with a margin of
            // 1.
            val bitmap = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, 600, 600, options)
            val imageView = ImageView(this)
            imageView.id = R.id.iv_qrcode
            imageView.setImageBitmap(bitmap)
            // The dialog has only a title and the image, with no buttons, so it is closed by
            // cancelling it.
            AlertDialog.Builder(this).setTitle(getString(R.string.set_item_my_code))
                .setView(imageView).show()
        } catch (e: WriterException) {
            // If encoding fails, only a log line is written and no dialog is shown.
            Log.e(TAG, "QR code: " + e.message)
        }
    }

    private fun checkVersion() {
        showLoadingDlg()
        ServiceFactory.newService(CheckUpdateService::class.java, SPUtil.getSeverUrl())
            .getAndroidAppVersion()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<AppVersionInfo> ->
                hideLoadingDlg()
                val info = result.data
                // On success the download URL from the response is stored first, so a later
                // showAppQRCode encodes the address the server returned.
                if (result.code == 0) SPUtil.saveDownloadUrl(info?.downloadUrl)
                if (result.code != 0 || info == null) {
                    APP.showToast(result.msg)
                } else if (info.versionCode > versionCode()) {
                    DialogHelper.getConfirmDialog(
                        this, getString(R.string.set_item_version),
                        "V" + info.versionName + "\n" + (info.updateContent ?: ""),
                        getString(R.string.set_item_version), getString(android.R.string.cancel), true,
                        { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl))) },
                        { dialog, _ -> dialog.dismiss() }
                    ).show()
                } else {
                    APP.showToast("已是最新版本")
                }
            }) {
                // On a request error the loading dialog is closed and a generic failure toast is
                // shown, and no download URL is saved.
                Log.e(TAG, "throwable:" + it.message)
                hideLoadingDlg()
                APP.showToast("请求失败!")
            }
    }

    /**
     * 退出登录：服务端登出后清除本地保存的用户，回到登录页；服务端失败也在本地退出
     */
    private fun logout() {
        showLoadingDlg()
        ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl()).logout()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoadingDlg()
                if (it.code != 0) {
                    APP.showToast(it.msg)
                }
                backToLogin()
            }) {
                Log.e(TAG, "throwable:" + it.message)
                hideLoadingDlg()
                backToLogin()
            }
    }

    /**
     * 注销账号：服务端注销成功后清除本地保存的用户，回到登录页
     */
    private fun accountCancel() {
        showLoadingDlg()
        ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl()).accountCancel()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoadingDlg()
                // Unlike logout, the account stays signed in unless the server returns code 0. A
                // non-zero code or an error only shows a toast.
                if (it.code == 0) {
                    APP.showToast("账号已注销")
                    backToLogin()
                } else {
                    APP.showToast(it.msg)
                }
            }) {
                Log.e(TAG, "throwable:" + it.message)
                hideLoadingDlg()
                APP.showToast("请求失败!")
            }
    }

    private fun backToLogin() {
        // The cache and the remembered user are cleared before the login screen starts, and then
        // every activity tracked by ActivityCollector is finished.
        DataCleanManager.clearAppCache(this)
        SPUtil.clearRememberUser()
        TCLoginActivity.actionStart(this)
        ActivityCollector.finishAll()
    }
}
