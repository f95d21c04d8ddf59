/*
 * Sets a new password for the user. submit checks that both fields are filled and match after
 * trimming, then sends only the new password to the login service and closes the screen when the
 * server answers code 0. A loading dialog covers the request and is hidden on every outcome; a
 * server or network failure leaves the screen open with a toast.
 */
package com.prividor.schoolrunning.ui.userInfo

import android.os.Bundle
import android.util.Log
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.bean.RequestPasswordForm
import com.prividor.schoolrunning.databinding.ActivityEditPassWordBinding
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.LoginService
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 修改密码
 */
class EditPassWordActivity : BaseActivity() {

    private lateinit var binding: ActivityEditPassWordBinding
    /**
     * Uses the server URL from SPUtil rather than the run module URL that the list screens use.
     */
    private val loginService: LoginService = ServiceFactory.newService(LoginService::class.java, SPUtil.getSeverUrl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPassWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.tvTitle.text = "修改密码"
        binding.tvPasswordCommit.setOnClickListener { submit() }
    }

    private fun submit() {
        // Because of trimming, leading and trailing spaces never become part of the password, and
        // a field holding only spaces counts as empty.
        val password = binding.etPwdNew.text.toString().trim()
        val again = binding.etPwdAgain.text.toString().trim()
        if (password.isEmpty()) {
            APP.showToast("请输入新密码")
            return
        }
        if (again.isEmpty()) {
            APP.showToast("请再次输入密码")
            return
        }
        // The checks stop at the first failure, so only one toast shows: empty new field, then
        // empty repeat field, then mismatch.
        if (password != again) {
            APP.showToast("两次输入的密码不一致")
            return
        }
        val form = RequestPasswordForm()
        // Only the password field of the form is filled here.
        form.password = password
        showLoadingDlg()
        loginService.updatePassword(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    hideLoadingDlg()
                    if (result.code == 0) {
                        APP.showToast("密码修改成功")
                        // The screen closes only on code 0; any other code shows the server's
                        // message and keeps what was typed.
                        finish()
                    } else {
                        APP.showToast(result.msg)
                    }
                }, { throwable ->
                    hideLoadingDlg()
                    Log.e(TAG, "throwable:${throwable.message}")
                    APP.showToast("修改失败!")
                })
    }
}
