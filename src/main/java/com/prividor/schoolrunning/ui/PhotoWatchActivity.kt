/*
 * Shows a list of images full screen in a ViewPager, starting at a chosen index, with a
 * current/total counter in the title. actionStart puts the images in the intent as a Parcelable
 * list, together with the start index. onCreate reads them back, clamps the index, installs
 * PhotoPagerAdapter and keeps the counter in step with page changes. The adapter builds each page
 * when the pager asks for it and removes it when the pager lets it go.
 */
package com.prividor.schoolrunning.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.prividor.common.base.BaseActivity
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.databinding.ActivityPhotoWatchBinding
import com.prividor.schoolrunning.databinding.LayoutShowPhotoBinding

/**
 * 描述： 图片查看：全屏左右翻看图片，从选中的那一张开始
 */
class PhotoWatchActivity : BaseActivity() {
    private lateinit var binding: ActivityPhotoWatchBinding
    private var images: List<AddImagesInfo> = ArrayList()

    companion object {
        fun actionStart(context: Context, images: List<AddImagesInfo>, position: Int) {
            val intent = Intent(context, PhotoWatchActivity::class.java)
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only an ArrayList of Parcelable items.
            intent.putParcelableArrayListExtra("images", ArrayList(images))
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoWatchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives an empty list, which leaves the pager without pages and the title
        // blank.
        images = intent.getParcelableArrayListExtra<AddImagesInfo>("images") ?: ArrayList()
        // Clamps the index into the list. With 5 images, 7 becomes 4 and -1 becomes 0. With no
        // images the range is 0..0, so the index is 0.
        val position = intent.getIntExtra("position", 0).coerceIn(0, maxOf(images.size - 1, 0))

        binding.toolbar.setNavigationIcon(R.mipmap.icon_back_white)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.vpPhoto.adapter = PhotoPagerAdapter()
        binding.vpPhoto.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex(position)
            }
        })
        // showIndex is also called directly, so the title is set even when the start page is
        // already the current one and no page change is reported.
        binding.vpPhoto.currentItem = position
        showIndex(position)
    }

    private fun showIndex(position: Int) {
        // The counter is one-based, so index 0 of 3 images reads "1/3".
        binding.tvTitle.text = if (images.isEmpty()) "" else "${position + 1}/${images.size}"
    }

    /**
     * 每页一个 layout_show_photo，图片（本地路径、网址或资源 id）用 Glide 加载
     */
    private inner class PhotoPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = images.size

        /**
         * The key returned by instantiateItem is the page's root view itself, so a view matches
         * its key only by identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is inflated without attaching and is added to the container below, and its
            // root is returned as the page key.
            val page = LayoutShowPhotoBinding.inflate(layoutInflater, container, false)
            val imageView = ImageView(this@PhotoWatchActivity)
            imageView.id = R.id.iv_photo
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            page.llApp.addView(
                imageView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            imageView.tag = images[position].imgUrl
            // Glide loads whatever imgUrl holds, and the request is tied to this activity's
            // lifecycle through Glide.with.
            Glide.with(this@PhotoWatchActivity).load(images[position].imgUrl).into(imageView)
            container.addView(page.root)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the root view added in instantiateItem, which is also the key passed in
            // here.
            container.removeView(`object` as View)
        }
    }
}
