package com.garberex.common.widget.nineGrid

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Nine-image grid; every grid shares the one image loader the application sets at start-up.
 */
class NineGridViewGroup {

    /** Loads a grid cell's image and answers a cached bitmap for a url, or null when none. */
    interface ImageLoader {
        fun onDisplayImage(context: Context, imageView: ImageView, url: String)

        fun getCacheImage(url: String): Bitmap?
    }

    companion object {
        private var loader: ImageLoader? = null

        @JvmStatic
        fun setImageLoader(loader: ImageLoader) {
            this.loader = loader
        }

        @JvmStatic
        fun getImageLoader(): ImageLoader? = loader
    }
}
