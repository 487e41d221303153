/*
 * Shrinks the image by the sampling factor while drawing it onto a pooled bitmap. It then blurs
 * the pixels with a box filter, one horizontal pass followed by one vertical pass, on the same
 * pixel array. Glide caching depends on updateDiskCacheKey, equals and hashCode, and all three use
 * only radius and sampling.
 */
package com.garberex.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs the image: it is scaled down by sampling, then box-blurred
 * with radius (in pixels of the scaled image) in two passes. The result keeps the scaled-down
 * size; the ImageView stretches it back.
 */
class BlurTransformation(
    context: Context,
    private val radius: Int = 25,
    private val sampling: Int = 1
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val step = sampling.coerceAtLeast(1)
        // For example, a 1080×1920 image with sampling 4 becomes 270×480; each side is kept at
        // least 1 pixel.
        val width = (toTransform.width / step).coerceAtLeast(1)
        val height = (toTransform.height / step).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas draws the full-size source into the smaller bitmap, and the filter
        // flag smooths the downscale.
        canvas.scale(1f / step, 1f / step)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // The radius is kept between 1 and the longer side minus 1: radius 25 on 270×480 stays 25,
        // and a 1×1 image gets 1.
        val r = radius.coerceIn(1, maxOf(1, maxOf(width, height) - 1))
        boxBlur(pixels, width, height, r, horizontal = true)
        // Running the vertical pass over the horizontal result gives a two-dimensional box blur at
        // linear cost per pass.
        boxBlur(pixels, width, height, r, horizontal = false)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            // Each row or column is copied into line first, so writing blurred values back into
            // pixels never feeds into the sums still being computed.
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            var a = 0; var rr = 0; var g = 0; var b = 0
            // Running sums over the window [i - r, i + r], edges clamped.
            for (k in -r..r) {
                // Indices before the start are clamped, so the edge pixel is counted once for each
                // missing neighbour.
                val c = line[k.coerceIn(0, length - 1)]
                a += c ushr 24; rr += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val size = 2 * r + 1
            for (i in 0 until length) {
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / size) shl 24) or ((rr / size) shl 16) or ((g / size) shl 8) or (b / size)
                // The window slides by one: the pixel leaving on the left is subtracted and the
                // next one on the right is added, with indices past either end clamped to the
                // edge.
                val out = line[(i - r).coerceIn(0, length - 1)]
                val inn = line[(i + r + 1).coerceIn(0, length - 1)]
                a += (inn ushr 24) - (out ushr 24)
                rr += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inn and 0xFF) - (out and 0xFF)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The cache key includes radius and sampling, so results with different settings are never
        // shared in the cache.
        messageDigest.update("$ID$radius$sampling".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    /**
     * Matches equals, since it depends only on radius and sampling.
     */
    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    companion object {
        private const val ID = "com.garberex.common.utils.BlurTransformation.1"
    }
}
