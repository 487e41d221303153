/*
 * Uses a single ImageView as the whole item view and exposes it for binding.
 */
package com.garberex.common.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * 轮播图的单图 ViewHolder
 */
class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view
}
