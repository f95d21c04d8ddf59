/*
 * Shows a grid of square cells for picking videos: items of type "2" show a cover image, a name
 * and a close button, and any other item is shown as the "add" cell. The list in addImages drives
 * every cell, and the count includes the add cell. processData strips add cells, appends incoming
 * items up to addLimitNums and appends a fresh add cell only when room is left. processDelete and
 * clearData put an add cell back whenever none remains. Clicks on the add cell or on a cover go to
 * the registered OnAddClickListener.
 */
package com.prividor.schoolrunning.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.databinding.ItemAddVideosBinding

/**
 * For addImgs, addCloseImgs and addErrImgs, a value of -1 makes onBindViewHolder use the built-in
 * drawable instead.
 */
class AddVideosAdapter(
    var mContext: Context,
    var limitNum: Int,
    var addImgs: Int,
    var addCloseImgs: Int,
    var addErrImgs: Int,
    var addLimitNums: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnAddClickListener? = null

    fun setOnAddListener(listener: OnAddClickListener) {
        this.listener = listener
    }

    var addImages: ArrayList<VideoInfo> = ArrayList()
    /**
     * Side length of each square cell in pixels: a quarter of the screen width, so a 1080px-wide
     * screen gives 270px cells.
     */
    val height: Int
        get() = getScreenWidth(mContext) / 4

    private fun dip2px(context: Context, dpValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.75 gives
        // 3.25, which becomes 3.
        return (dpValue * scale + 0.5).toInt()
    }

    /**
     * 获取屏幕宽度
     *
     */
    private fun getScreenWidth(context: Context): Int {
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil
            .inflate(LayoutInflater.from(mContext),
                R.layout.item_add_videos,
                parent,
                false)
        val itemAddVideosBinding = binding as ItemAddVideosBinding
        // Sizes the root view as a square and gives it a 1dp margin on every side.
        val params = RelativeLayout.LayoutParams(height, height)
        params.setMargins(dip2px(mContext, 1),
            dip2px(mContext, 1),
            dip2px(mContext, 1),
            dip2px(mContext, 1))
        itemAddVideosBinding.root.layoutParams = params
        val holder = AddImagesViewHolder(itemAddVideosBinding.root)
        holder.setBinding(itemAddVideosBinding)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addImagesViewHolder = (holder as? AddImagesViewHolder)!!
        val binding = addImagesViewHolder.getBinding() as ItemAddVideosBinding
        addImagesViewHolder.getBinding()?.executePendingBindings()
        if (addImgs != -1) {
            binding.ivAdd.setBackgroundResource(addImgs)
        } else {
            binding.ivAdd.setBackgroundResource(R.mipmap.iv_add_images_add)
        }
        if (addCloseImgs != -1) {
            binding.ivClose.setBackgroundResource(addCloseImgs)
        } else {
            binding.ivClose.setBackgroundResource(R.mipmap.iv_add_img_close)
        }
        // These listeners capture the position at bind time, and getItem returns null for a
        // position past the end of the list.
        binding.rlClose.setOnClickListener { processDelete(getItem(position)) }
        // The view argument lets the listener tell an add-cell click (rlAdd) apart from a cover
        // click (ivContent).
        binding.rlAdd.setOnClickListener { listener?.onAddClick(binding.rlAdd, getItem(position)) }
        binding.ivContent.setOnClickListener {
            listener
                ?.onAddClick(binding.ivContent, getItem(position))
        }
        // Type "2" marks a real video, which shows its cover and close button and hides the add
        // cell; every other type renders as the add cell.
        if (getItem(position)!!.type == "2") {
            binding.ivContent.visibility = View.VISIBLE
            binding.rlClose.visibility = View.VISIBLE
            binding.rlAdd.visibility = View.GONE
            if (addErrImgs != -1) {
                val options = RequestOptions().error(addErrImgs)
                Glide.with(mContext).load(getItem(position)!!.videoCoverImgUrl).apply(options)
                    .into(binding.ivContent)
                binding.tvVideoName.text = getItem(position)!!.videoName
            } else {
                val options = RequestOptions().error(R.mipmap.iv_add_err)
                Glide.with(mContext).load(getItem(position)!!.videoCoverImgUrl).apply(options)
                    .into(binding.ivContent)
                binding.tvVideoName.text = getItem(position)!!.videoName
            }
        } else {
            binding.ivContent.visibility = View.GONE
            binding.rlAdd.visibility = View.VISIBLE
            binding.rlClose.visibility = View.GONE
        }
    }

    private fun processDelete(item: VideoInfo?) {
        // Removes the item by equality; a null item matches nothing unless the list holds null.
        addImages.remove(item)
        // If the add cell is gone, addItem appends a new one and refreshes the list itself;
        // otherwise the list is refreshed here.
        if (!hasAdd()) {
            val videoInfo = VideoInfo()
            videoInfo.type = "1"
            addItem(videoInfo)
        } else {
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        addImages.clear()
        // After clear() hasAdd() is false, so the list always ends up holding only one add cell.
        if (!hasAdd()) {
            val videoInfo = VideoInfo()
            videoInfo.type = "1"
            addItem(videoInfo)
        } else {
            notifyDataSetChanged()
        }
    }

    fun addItems(lists: List<VideoInfo>) {
        processData(lists)
    }

    fun addItem(info: VideoInfo) {
        addImages.add(info)
        notifyDataSetChanged()
    }

    val items: ArrayList<VideoInfo>
        get() {
            if (addImages == null) {
                addImages = java.util.ArrayList<VideoInfo>()
            }
            return addImages
        }

    fun processData(addDatas: List<VideoInfo>) {
        // items returns the backing list, so processEnd and the additions below change addImages
        // in place.
        val selected = items
        val videoInfos = processEnd(selected)
        //已达到最大张数
        if (videoInfos.size >= limitNum) {
            return
        }
        //添加后张数小于限制值
        if (videoInfos.size + addDatas.size < addLimitNums) {
            // Example with addLimitNums = 3 and one existing video: adding one more gives 1 + 1 =
            // 2 < 3, so the list becomes [video, video, add cell].
            videoInfos.addAll(addDatas)
            val videoInfo = VideoInfo()
            videoInfo.type = "1"
            videoInfos.add(videoInfo)

            //添加后张数大于等于限制值
        } else {
            // Example with addLimitNums = 3 and one existing video: adding three gives 4 ≥ 3, so
            // only the first 3 − 1 = 2 are taken and no add cell is appended.
            videoInfos.addAll(addDatas.subList(0, addLimitNums - videoInfos.size))
        }
        notifyDataSetChanged()
    }

    /**
     * Removes every type "1" add cell from the given list and returns that same list instance.
     */
    fun processEnd(addDatas: ArrayList<VideoInfo>): ArrayList<VideoInfo> {
        val iterator = addDatas.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.type == "1") {
                iterator.remove()
            }
        }
        return addDatas
    }

    /**
     * True when at least one type "1" add cell is in the list.
     */
    private fun hasAdd(): Boolean {
        for (s in items) {
            if (s.type == "1") {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return addImages.size
    }

    fun getItem(position: Int): VideoInfo? {
        return if (addImages != null && position < addImages.size) addImages[position] else null
    }

    inner class AddImagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewBinding: ViewDataBinding? = null
        fun setBinding(viewBinding: ViewDataBinding) {
            this.viewBinding = viewBinding
        }

        fun getBinding(): ViewDataBinding? {
            return viewBinding
        }

    }

    interface OnAddClickListener {
        fun onAddClick(view: View?, item: VideoInfo?)
    }


}
