/*
 * Shows a splash screen for 3 seconds, then starts the activity held in gotoIntent and finishes.
 * If a phone number and password are stored, it logs in meanwhile and then fetches the user
 * profile, saving both through SPUtil. Only when both calls return code 0 does gotoIntent switch
 * to MainActivity. isToLogin marks that the timer has fired, and the login callbacks then stop
 * changing the destination.
 */
package com.prividor.schoolrunning.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestLoginForm
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.LoginService
import com.prividor.schoolrunning.ui.base.BaseActivity
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartActivity : BaseActivity() {

    /**
     * Set to true when the timer fires. Login results and errors that arrive afterwards are
     * ignored.
     */
    private var isToLogin = false
    /**
     * Read once, when the timer fires. It defaults to LoginActivity, and only a successful profile
     * fetch replaces it with MainActivity.
     */
    private lateinit var gotoIntent: Intent

    private var loginService = ServiceFactory.newService(LoginService::class.java, HttpUrlManager.HOST_URL)

    /**
     * Created on the main thread, so the delayed runnable runs there too. onDestroy removes it, so
     * leaving early does not start another screen.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        initView()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initView(){
        //自动登录
        if ((!TextUtils.isEmpty(SPUtil.getPhone())) && (!TextUtils.isEmpty(SPUtil.getUserPwd()))){
            val phone = SPUtil.getPhone()
            val pwd = SPUtil.getUserPwd()
            loginUser(phone, pwd)
        }
        // This is assigned after loginUser starts, but it still comes before any result, because
        // results are posted to the main thread after initView returns.
        gotoIntent = Intent(this, LoginActivity::class.java)
        // After 3000 ms the current gotoIntent is used. If login is still pending at that point,
        // it is LoginActivity.
        handler.postDelayed({
            isToLogin = true
            startActivity(gotoIntent)
            finish()
            }, 3000
        )
    }

    private fun loginUser(phone: String, pwd: String){
        val request = RequestLoginForm()
        request.phone = phone
        request.userPwd = pwd
        val call = loginService.login(request)
        val observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            { result ->
                when {
                    isToLogin -> {

                    }
                    // Token data is saved only when it is present, but getUserInfo is chained
                    // either way.
                    result.code == 0 -> {
                        val data = result.data
                        if (data != null) {
                            SPUtil.saveUserId(data.userId)
                            SPUtil.saveToken(data.accessToken)
                            SPUtil.saveRefreshToken(data.refreshToken)
                            SPUtil.saveExpiresTime(data.expiresTime)
                        }
                        getUserInfo()
                    }
                    else -> {
                        // A non-zero code keeps the user on the login path.
                        gotoIntent = Intent(this, LoginActivity::class.java)
                    }
                }
            },
            { _ ->
                if (!isToLogin){
                    gotoIntent = Intent(this, LoginActivity::class.java)
                }
            }
        )
    }

    private fun getUserInfo(){
        val call = loginService.getUserInfo()
        val observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            { result ->
                if (result.code == 0) {
                    if (result.data != null){
                        val data = result.data
                        SPUtil.saveUserType(data.userType)
                        SPUtil.saveUserSex(data.sex)
                        SPUtil.savePhone(data.mobile)
                        SPUtil.saveUserName(data.userName)
                        SPUtil.saveUserCode(data.userCode)
                        SPUtil.saveBindingId(data.bindingId)
                        SPUtil.saveBindingName(data.bindingName)
                        SPUtil.saveAddress(data.address)
                        SPUtil.saveEmail(data.email)
                        SPUtil.saveIdNumber(data.idNumber)
                        SPUtil.saveAvatar(data.avatar)
                        SPUtil.saveReviewFlag(data.reviewFlag)
                    }
                    gotoIntent = Intent(this, MainActivity::class.java)
                } else {
                    gotoIntent = Intent(this, LoginActivity::class.java)
                }
            },
            { _ ->
                if (!isToLogin){
                    gotoIntent = Intent(this, LoginActivity::class.java)
                }
            }
        )
    }
}
