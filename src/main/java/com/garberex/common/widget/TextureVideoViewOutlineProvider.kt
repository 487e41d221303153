/*
 * Gives a view a rounded-rectangle outline spanning its current width and height, with a fixed
 * corner radius in pixels.
 */
package com.garberex.common.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 视频视图圆角轮廓：按 radius（px）裁出圆角矩形
 */
class TextureVideoViewOutlineProvider(private val radius: Int) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
