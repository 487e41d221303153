package com.garberex.message.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One page of the chat screen's first-recharge banner: a bare ImageView.
 */
class ChatActivityHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
