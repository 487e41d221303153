package com.garberex.message.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one first-recharge banner page: the page is the image itself.
 */
class ChatActivityHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
