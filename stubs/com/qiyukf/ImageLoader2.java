// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: loads images through the loader the app handed to Unicorn.config.
package com.qiyukf;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public final class ImageLoader2 {
    public static void load(String uri, int width, int height, ImageLoaderListener listener) {
        UnicornImageLoader loader = UnicornCore.getImageLoader();
        if (loader == null) {
            if (listener != null) listener.onLoadFailed(new IllegalStateException("No image loader"));
            return;
        }
        loader.loadImage(uri, width, height, listener);
    }

    /** At the image's own size. */
    public static void load(String uri, ImageLoaderListener listener) {
        load(uri, 0, 0, listener);
    }

    /** Shows the image in the view, unless the view was given another uri (its tag) meanwhile. */
    public static void loadThumbnail(final String uri, final ImageView view, int width, int height) {
        view.setTag(uri);
        load(uri, width, height, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(final Bitmap bitmap) {
                MainHandler.get().post(() -> {
                    if (uri.equals(view.getTag())) view.setImageBitmap(bitmap);
                });
            }

            @Override
            public void onLoadFailed(Throwable throwable) {
            }
        });
    }
}
