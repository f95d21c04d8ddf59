/*
 * Shows a list of guide entries in a RecyclerView, each row an image taken from the item's
 * drawable resource id with the item's name as its caption. onCreateViewHolder inflates
 * item_guide_picture without attaching it to the parent, and onBindViewHolder copies the entry at
 * that position into the holder's views.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.GuideItem

// 适配器类
class GuidePictureAdapter(val guideList: List<GuideItem>) :
    RecyclerView.Adapter<GuidePictureAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_guide_picture, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = guideList[position]
        holder.image.setImageResource(currentItem.imageId)
        holder.name.text = currentItem.name
    }

    override fun getItemCount() = guideList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are found once, when the holder is created, and are then reused on every bind
         * of a recycled row.
         */
        val image: ImageView = view.findViewById(R.id.itemImage)
        val name: TextView = view.findViewById(R.id.itemName)
    }
}
