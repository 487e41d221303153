/*
 * Loads an image from url into imageView with Glide, tied to the given context.
 */
package com.garberex.common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Glide 加载图片
 */
class GlideEngine {
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
