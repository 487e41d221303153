/*
 * Receives the result of the background image load and runs a BitmapApplier for the bitmap on the
 * main thread: at once when already on it, otherwise by posting it to the main handler. The
 * drawable is held only through a weak reference.
 */
package com.qiyukf.unicorn.ui.a2ui;

import android.graphics.Bitmap;
import android.os.Looper;

import com.qiyukf.MainHandler;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.lang.ref.WeakReference;

class BackgroundLoadListener implements ImageLoaderListener {
    final WeakReference<A2uiBackgroundDrawable> drawable;

    BackgroundLoadListener(A2uiBackgroundDrawable drawable, WeakReference<A2uiBackgroundDrawable> drawable2) {
        this.drawable = drawable2;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap) {
        Runnable runnable = new BitmapApplier(this, bitmap);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.get().post(runnable);
        }
    }

    @Override
    public void onLoadFailed(Throwable th) {
    }
}
