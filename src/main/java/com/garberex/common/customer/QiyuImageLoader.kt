/*
 * Supplies images to the Qiyu SDK through Glide, both synchronously for background threads and
 * through a listener. Both paths request bitmaps with hardware config disallowed and map
 * non-positive sizes to Target.SIZE_ORIGINAL. They hand out ARGB_8888 copies, then clear the Glide
 * target so Glide can reclaim its bitmap while the caller keeps the copy.
 */
package com.garberex.common.customer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

import java.util.concurrent.TimeUnit

internal class QiyuImageLoader(context: Context) : UnicornImageLoader {
    /**
     * Uses the application context, so requests follow the application lifecycle rather than an
     * activity's.
     */
    private val context = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun loadImageSync(uri: String, width: Int, height: Int): Bitmap? {
        // target.get blocks, so calls on the main thread return null instead of waiting; a blank
        // uri also returns null.
        if (uri.isBlank() || Looper.myLooper() == Looper.getMainLooper()) {
            return null
        }
        val target = Glide.with(context)
            .asBitmap()
            .disallowHardwareConfig()
            .load(uri)
            .submit(width.targetSize(), height.targetSize())
        return try {
            // Waits at most 10 seconds; a timeout, load failure or interruption is caught and
            // yields null. The copy is needed because the target is cleared in finally.
            target.get(10, TimeUnit.SECONDS).copy(Bitmap.Config.ARGB_8888, false)
        } catch (throwable: Exception) {
            null
        } finally {
            Glide.with(context).clear(target)
        }
    }

    override fun loadImage(uri: String, width: Int, height: Int, listener: ImageLoaderListener) {
        // Glide's into() must run on the main thread, so the request is posted there and callers
        // may use any thread.
        mainHandler.post {
            Glide.with(context)
                .asBitmap()
                .disallowHardwareConfig()
                .load(uri)
                .into(
                    object : CustomTarget<Bitmap>(width.targetSize(), height.targetSize()) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            try {
                                listener.onLoadComplete(
                                    resource.copy(Bitmap.Config.ARGB_8888, false),
                                )
                            } finally {
                                // Clearing is posted, so it runs after this callback returns, and
                                // it runs even if the listener throws.
                                mainHandler.post { Glide.with(context).clear(this) }
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            try {
                                // errorDrawable is ignored; the listener only receives a fixed
                                // exception.
                                listener.onLoadFailed(IllegalStateException("客服图片加载失败"))
                            } finally {
                                mainHandler.post { Glide.with(context).clear(this) }
                            }
                        }

                        // Nothing needs releasing here, because callers only ever receive copies.
                        override fun onLoadCleared(placeholder: Drawable?) = Unit
                    },
                )
        }
    }

    /**
     * For example, 0 or -1 become SIZE_ORIGINAL (full source size), while 200 stays 200.
     */
    private fun Int.targetSize(): Int = if (this <= 0) Target.SIZE_ORIGINAL else this
}
