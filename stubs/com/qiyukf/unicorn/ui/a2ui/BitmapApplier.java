// Part of the Qiyu customer-service SDK stand-in (com.qiyukf.unicorn.ui.a2ui): an SDK-internal type the app's
// patched files use: puts a loaded background image into its drawable (on the main thread).
package com.qiyukf.unicorn.ui.a2ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;

final class BitmapApplier implements Runnable {
    private final BackgroundLoadListener listener;
    private final Bitmap bitmap;

    BitmapApplier(BackgroundLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        A2uiBackgroundDrawable drawable = listener.drawable.get();
        if (drawable == null || drawable.released || bitmap == null || bitmap.isRecycled()) return;
        drawable.bitmap = bitmap;
        drawable.bitmapShader = new BitmapShader(bitmap,
                drawable.style.repeatX ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP,
                drawable.style.repeatY ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP);
        drawable.invalidateSelf();
        View view = drawable.view == null ? null : drawable.view.get();
        if (view != null) view.invalidate();
    }
}
