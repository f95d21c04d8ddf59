/*
 * Shows a permission guide: a horizontal strip of three guide pictures with captions, and three
 * tappable rows that open system settings for background running, battery optimization and drawing
 * over other apps. initView builds the guide list through guideItem, fills the rows and makes the
 * activity their click listener. onClick sends the background row straight to the app details page
 * through PermissionHelper. The other two rows go through openSetting, which falls back to that
 * same page when no activity handles the settings intent.
 */
package com.prividor.schoolrunning.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prividor.common.base.BaseActivity
import com.prividor.common.permission.PermissionHelper
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.GuideItem
import com.prividor.schoolrunning.databinding.ActivityPermissionSetBinding
import com.prividor.schoolrunning.ui.adapter.GuidePictureAdapter

/**
 * 描述： 权限设置引导：引导图和三个系统设置入口（后台运行、电池优化、悬浮窗）
 */
class PermissionSetActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPermissionSetBinding

    companion object {
        /**
         * Starts the screen with no extras, since onCreate reads no intent data.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, PermissionSetActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.nvTitle.setTitle(getString(R.string.set_item_permission), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        // The order of this list is the order GuidePictureAdapter shows from left to right:
        // background running, battery optimization, overlay.
        val guideList = ArrayList<GuideItem>()
        guideList.add(guideItem(R.mipmap.guide_hw1, R.string.permission_background_run))
        guideList.add(guideItem(R.mipmap.guide_hw2, R.string.permission_battery_optimization))
        guideList.add(guideItem(R.mipmap.guide_hw3, R.string.permission_overlay))
        binding.rvGuide.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvGuide.adapter = GuidePictureAdapter(guideList)

        // Each row shows its title and its description as two lines, joined with a newline.
        binding.tvPermissionBackgroundRun.text =
            getString(R.string.permission_background_run_set) + "\n" + getString(R.string.permission_background_run_desc)
        binding.tvPermissionBatteryOptimization.text =
            getString(R.string.permission_battery_optimization) + "\n" + getString(R.string.permission_battery_optimization_desc)
        binding.tvPermissionOverlaySet.text =
            getString(R.string.permission_overlay) + "\n" + getString(R.string.permission_overlay_desc)
        binding.tvPermissionBackgroundRun.setOnClickListener(this)
        binding.tvPermissionBatteryOptimization.setOnClickListener(this)
        binding.tvPermissionOverlaySet.setOnClickListener(this)
    }

    /**
     * Builds one guide entry and resolves the name from its string resource at once, so the
     * adapter receives plain text.
     */
    private fun guideItem(imageId: Int, nameId: Int): GuideItem {
        val item = GuideItem()
        item.imageId = imageId
        item.name = getString(nameId)
        return item
    }

    override fun onClick(v: View) {
        // Dispatches on the clicked row's id, and any other id is ignored.
        when (v.id) {
            // 后台运行、自启动在应用详情页中设置
            R.id.tv_permission_background_run -> PermissionHelper.toSystemSetting(this)
            R.id.tv_permission_battery_optimization ->
                openSetting(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            // The package: URI names this app to the overlay settings page, so that page can show
            // this app's switch.
            R.id.tv_permission_overlay_set -> openSetting(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
        }
    }

    /**
     * 系统没有该设置页时退回到应用详情页
     */
    private fun openSetting(intent: Intent) {
        // Only ActivityNotFoundException is caught here, so any other failure from startActivity
        // is passed on to the caller.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            PermissionHelper.toSystemSetting(this)
        }
    }
}
