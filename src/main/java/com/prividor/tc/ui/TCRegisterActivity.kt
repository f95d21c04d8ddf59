/*
 * Runs the student registration screen: it shows a title and a tappable user agreement line, and
 * on submit checks the typed fields before sending a register request. Tapping the agreement line
 * opens BaseUrlActivity with a title and a URL from a string resource. Submitting hides the
 * keyboard, then registerUser reads the trimmed inputs, derives a six-character open id from the
 * student id, and stops at the first failed check with a toast. The request runs through RxJava on
 * an IO thread and its result is handled on the main thread, where success closes the screen.
 */
package com.prividor.tc.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.prividor.common.base.BaseActivity
import com.prividor.common.base.BaseUrlActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestRegisterForm
import com.prividor.schoolrunning.databinding.TcActivityRegisterBinding
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.utils.KeyboardUtils
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  Describe: 注册
 */

class TCRegisterActivity :
    BaseActivity(),
    View.OnClickListener {

    /**
     * Built once per activity instance, so the server URL from SPUtil is read when the activity
     * object is created, not on each submit.
     */
    private val studentService: StudentService =
        ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl())

    /**
     * Assigned in onCreate before initView runs, and every click handler reads it, so no handler
     * may run before onCreate.
     */
    private lateinit var binding: TcActivityRegisterBinding

    companion object {
        /**
         * Starts the screen with no extras, since all of its input comes from its own fields.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, TCRegisterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating and setting the content view must come before initView, which reads views
        // through binding.
        binding = TcActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {

        binding.nvTitle.tvTitle.text = getString(R.string.login_register)

        // Html.fromHtml renders the font tag so only the agreement title is coloured, but the
        // click listener covers the whole text view.
        binding.tvTips.text = Html.fromHtml("我已阅读并同意<font color='#215Fff'>《用户协议》</font>")

        binding.btnSubmit.setOnClickListener(this)
        binding.tvTips.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.btn_submit -> {
                KeyboardUtils.hideInputSoft(this, v)
                registerUser()
            }
            R.id.tv_tips -> {
                //用户协议
                val intent = Intent(this, BaseUrlActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", getString(R.string.url_usage))

                startActivity(intent)
            }
        }
    }

    private fun showAgreementDialog(title: String, content: String) {

        val dialog = AlertDialog.Builder(this@TCRegisterActivity)
        val view = LayoutInflater.from(this@TCRegisterActivity).inflate(R.layout.dialog_xieyi_yinsi_style, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        dialog.setView(view)
        dialog.setCancelable(false)
        tvTitle.text = title
        tvContent.text = content

        val dlg = dialog.show()
        val window = dlg.window
        val lp = window!!.attributes
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        lp.width = dm.widthPixels - 100
        lp.height = dm.heightPixels - 200
        window.attributes = lp
        window.setBackgroundDrawableResource(android.R.color.transparent)

        tvCancel.setOnClickListener { dlg.dismiss() }
    }

    /**
     * Checks run in a fixed order: student id, open id, password, confirmation, match, agreement
     * box; only when all pass is a request sent.
     */
    private fun registerUser() {
        val studentId = binding.etStudentId.text.toString().trim()
        var usrId = binding.etOpenId.text.toString().trim()
        val usrName = binding.etUser.text.toString().trim()
        val usePwd = binding.etPwd.text.toString().trim()
        val pwdAgain = binding.etPwdAgain.text.toString().trim()

        if (TextUtils.isEmpty(studentId)) {
            APP.showToast("请输入学号！")
            return
        }

        // The open id is the student id's last six digits, left-padded with zeros
        if (studentId.length >= 6) {
            // For example "20231234" gives "231234", and "123" takes the length-3 branch and gives
            // "000123".
            usrId = studentId.substring(studentId.length - 6, studentId.length)
        } else if (studentId.length == 5) {
            usrId = "0$studentId"
        } else if (studentId.length == 4) {
            usrId = "00$studentId"
        } else if (studentId.length == 3) {
            usrId = "000$studentId"
        } else if (studentId.length == 2) {
            usrId = "0000$studentId"
        } else if (studentId.length == 1) {
            usrId = "00000$studentId"
        }

        if (TextUtils.isEmpty(usrId)) {
            APP.showToast("请输入口令！")
            return
        }

        if (TextUtils.isEmpty(usePwd)) {
            APP.showToast("请输入密码！")
            return
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            APP.showToast("请输入确认密码！")
            return
        }
        // Both values were trimmed above, so passwords that differ only in leading or trailing
        // spaces count as equal.
        if (usePwd != pwdAgain) {
            APP.showToast("密码和确认密码不一致！")
            return
        }

        if (!binding.cbTips.isChecked) {
            APP.showToast("协议未勾选！")
            return
        }

        // userCode carries the full student id while openId carries the derived six-character
        // value; userType is always 1 here.
        val form = RequestRegisterForm()
        form.userCode = studentId
        form.openId = usrId
        form.password = usePwd
        form.userType = 1

        // observeOn the main thread lets the callbacks show toasts and call finish safely.
        studentService.register(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoadingDlg()
                // A code of 0 means success and closes the screen; any other code shows the
                // server's msg and leaves the form filled in.
                if (it.code == 0) {
                    APP.showToast("注册成功")
                    finish()
                } else {
                    APP.showToast(it.msg)
                }
            }, {
                // A thrown error is logged with its message and shows a general failure toast,
                // leaving the screen open for another try.
                Log.e(getTAG(), "throwable:" + it.message)
                hideLoadingDlg()
                APP.showToast("注册失败!")
            })
    }
}
