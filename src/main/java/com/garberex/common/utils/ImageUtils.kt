/*
 * Loads an image from a string URI into an ImageView with Glide. Every load is center-cropped and
 * uses every disk cache level. The functions differ in what they show and report on failure. A
 * null ImageView skips the load, and only loadChatImage reports that, as onLoadFailed.
 */
package com.garberex.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garberex.common.R

fun loadChatImage(context: Context, imageView: ImageView?, uri: String?, loadFailedResId: Int, listener: ChatImageLoadListener) {
    imageView?.run {
        try {
            Glide.with(context)
                    .load(uri)
                    .error(ContextCompat.getDrawable(context, loadFailedResId))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // Looks through the failure's causes for an HTTP status: a 404
                            // response gives 404, while a failure with no HttpException in its
                            // chain gives null.
                            val httpCode = e.findHttpStatusCode()
                            // Only a found status other than 200 counts as an HTTP error; a null
                            // or 200 status falls back to onLoadFailed.
                            if (httpCode != null && httpCode != 200) {
                                listener.onHttpError(httpCode)
                            } else {
                                listener.onLoadFailed()
                            }

                            // Returning false leaves the failure unhandled here, so Glide still
                            // puts the error drawable into the view.
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // False lets Glide set the loaded drawable on the view as usual.
                            return false
                        }
                    })
                    .into(this)
        } catch (e: Exception) {
            // Reached only by exceptions thrown while building or starting the request; load
            // failures arrive in onLoadFailed instead. Here the fallback image is set directly.
            e.printStackTrace()
            this.setImageResource(loadFailedResId)
            listener.onLoadFailed()
        }
    } ?: listener.onLoadFailed()
}

// Walks every root cause and its cause chain for the first HttpException with a positive status code
private fun GlideException?.findHttpStatusCode(): Int? {
    // Each root cause is followed down its cause chain; the first HttpException with a positive
    // status wins, and the non-local return leaves the function at once.
    this?.rootCauses?.forEach { rootCause ->
        generateSequence(rootCause) { it.cause }
                .filterIsInstance<HttpException>()
                .firstOrNull { it.statusCode > 0 }
                ?.let { return it.statusCode }
    }
    return null
}

/**
 * Shows drawableResId, by default ic_blind_date_default, when the load fails; exceptions while
 * starting the request are only printed.
 */
fun loadImage(context: Context, imageView: ImageView?, uri: String?, drawableResId: Int = R.drawable.ic_blind_date_default) {
    imageView?.let {
        try {
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ContextCompat.getDrawable(context, drawableResId))
                    .into(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/**
 * Same load with no error image, so a failed load sets no fallback drawable.
 */
fun loadImage(context: Context, imageView: ImageView?, uri: String?) {
    imageView?.let {
        try {
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

fun loadBlurImage(context: Context, imageView: ImageView?, uri: String?) {
    imageView?.let {
        try {
            // If the blurred request fails, Glide runs the error request, which loads the same URI
            // center-cropped without BlurTransformation.
            Glide.with(context)
                    .load(uri)
                    .transform(CenterCrop(), BlurTransformation(context, 25, 6))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(Glide.with(context)
                            .load(uri)
                            .transform(CenterCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
