package com.garberex.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image preview: showImagePreview opens a full-screen black dialog with urls[index]; a tap moves
 * to the next image and a tap on the last one (or back) closes it. captureView draws a laid-out
 * view into a new bitmap of its size.
 */
class ImageUtils {

    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun showImagePreview(context: Context?, urls: List<String>, index: Int) {
        if (context == null || urls.isEmpty()) return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        var current = index.coerceIn(0, urls.size - 1)
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
        }
        fun show() {
            Glide.with(context).load(urls[current]).into(imageView)
        }
        imageView.setOnClickListener {
            if (current < urls.size - 1) {
                current++
                show()
            } else {
                dialog.dismiss()
            }
        }
        dialog.setContentView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        show()
        dialog.show()
    }
}
