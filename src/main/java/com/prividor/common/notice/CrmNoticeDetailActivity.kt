/*
 * Shows one notice received under the extra key "crmNotice". The title appears in the bar and as
 * the heading, followed by the relative time from getTimeStr and the content.
 */
package com.prividor.common.notice

import android.os.Bundle

import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.CrmNoticeDetailActivityBinding

class CrmNoticeDetailActivity : BaseActivity() {

    private var crmNotice: CrmNotice? = null
    private lateinit var binding: CrmNoticeDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CrmNoticeDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        // The extra must be present. The title and time lines tolerate null, but the content line
        // uses !! and throws if no notice was passed.
        crmNotice = intent.getParcelableExtra("crmNotice") as CrmNotice?
        binding.nvTitle.setTitle(crmNotice?.title, resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.tvNoticeTitle.text = crmNotice?.title
        binding.tvNoticeTime.text = crmNotice?.getTimeStr()
        binding.tvContent.text = crmNotice!!.content
    }

}
