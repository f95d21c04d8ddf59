/*
 * Shows the signed-in user's profile from values cached in SPUtil and lets them toggle whether
 * registrations need review. Nickname, avatar and sex icon are drawn by refreshData, which runs in
 * onCreate and again whenever the update-user-info event arrives. Ticking the review checkbox
 * calls submit, which sends the new flag to the teacher service. The cached flag is stored only
 * after a success; on any failure, restoreReviewCheck puts the checkbox back to the cached value.
 */
package com.prividor.schoolrunning.ui.userInfo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.UpdateUserForm
import com.prividor.schoolrunning.databinding.ActivityUserInfoBinding
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.TeacherService
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.widget.GlideCircleTransform
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 用户详情
 */
class UserInfoActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityUserInfoBinding
    /**
     * The server URL is read from SPUtil once, when the activity is constructed, so a URL change
     * takes effect only in a new instance.
     */
    private val teacherService: TeacherService = ServiceFactory.newService(TeacherService::class.java, SPUtil.getSeverUrl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        refreshData()
    }

    private fun initView() {
        binding.nvTitle.tvTitle.text = "用户信息"
        binding.rlEditPassword.visibility = View.GONE

        binding.tvPhoneNumber.text = SPUtil.getUserCode()
        // Only codes 1, 2 and 4 have labels (student, staff, administrator); any other code, 3
        // included, shows the visitor label.
        binding.tvUserType.text = when (SPUtil.getUserType()) {
            1 -> "学生"
            2 -> "教职工"
            4 -> "管理员"
            else -> "游客"
        }

        //是否需要审核
        binding.cbReviewRegister.isChecked = SPUtil.getReviewFlag() == 1

        binding.rlEditPassword.setOnClickListener(this)
        // The password row is hidden above, but both rows share this activity as their click
        // listener and onClick tells them apart by id.
        binding.rlEditUserInfo.setOnClickListener(this)
        //注册审核
        binding.cbReviewRegister.setOnCheckedChangeListener { _, _ -> submit() }
    }

    private fun refreshData() {
        binding.tvUsername.text = "${SPUtil.getNickName()}"
        val url = SPUtil.getAvatar()
        // A URL avatar is loaded as a circle, with the default head as the error image; the
        // sex-specific head and name icon are used only when the avatar is not a URL.
        if (StringUtil.isURL(url)) {
            Glide.with(this)
                    .load(SPUtil.getAvatar())
                    .centerCrop()
                    .error(R.mipmap.head)
                    .transform(GlideCircleTransform(this))
                    .into(binding.ivHead)
        } else {
            when (SPUtil.getUserSex()) {
                1 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_male)
                    val drawable = APP.getContext().resources.getDrawable(R.mipmap.ic_sex_male)
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable is
                    // sized to its own minimum width and height first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.tvUsername.setCompoundDrawables(null, null, drawable, null)
                }

                2 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_femal)
                    val drawable = APP.getContext().resources.getDrawable(R.mipmap.ic_sex_female)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.tvUsername.setCompoundDrawables(null, null, drawable, null)
                }
                else -> binding.ivHead.setImageResource(R.mipmap.head)
            }
        }

    }

    override fun onClick(view: View?) {
        // A null view gives a null id, so neither branch runs.
        when (view?.id) {
            R.id.rl_edit_password -> {
                //密码修改
                startActivity(Intent(this, EditPassWordActivity::class.java))
            }

            R.id.rl_edit_user_info -> {
                //编辑用户信息
                startActivity(Intent(this, EditUserInfoActivity::class.java))
            }
        }
    }

    private fun submit() {
        val form = UpdateUserForm()
        // The listener fires after the check state has changed, so this reads the state the user
        // just chose.
        val reviewFlag = if (binding.cbReviewRegister.isChecked) 1 else 0
        form.reviewFlag = reviewFlag
        showLoadingDlg()
        teacherService.updateUser(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    hideLoadingDlg()
                    if (result.code == 0) {
                        // The flag is cached only once the server accepts it, so the cached value
                        // always holds the last confirmed state that restoreReviewCheck reverts
                        // to.
                        SPUtil.setReviewFlag(reviewFlag)
                    } else {
                        APP.showToast(result.msg)
                        restoreReviewCheck()
                    }
                }, { throwable ->
                    hideLoadingDlg()
                    Log.e(TAG, "throwable:${throwable.message}")
                    APP.showToast("更新失败!")
                    restoreReviewCheck()
                })
    }

    private fun restoreReviewCheck() {
        // The listener is detached first; otherwise setting isChecked here would call submit again
        // and send the rejected value back to the server.
        binding.cbReviewRegister.setOnCheckedChangeListener(null)
        binding.cbReviewRegister.isChecked = SPUtil.getReviewFlag() == 1
        binding.cbReviewRegister.setOnCheckedChangeListener { _, _ -> submit() }
    }

    /**
     * Only EVENT_UPDATE_USERINFO is handled here; it re-reads the name and avatar from SPUtil,
     * while user type and phone number keep the values set in initView.
     */
    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)
        when (event?.eventCode) {
            Constants.EVENT_UPDATE_USERINFO -> refreshData()
        }

    }

}
