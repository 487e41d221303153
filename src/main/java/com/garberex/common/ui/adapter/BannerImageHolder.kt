package com.garberex.common.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** One banner page: the whole page is its image. */
class BannerImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
