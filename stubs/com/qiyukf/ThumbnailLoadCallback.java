// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: shows a loaded thumbnail, unless the cell was bound to another item meanwhile.
package com.qiyukf;

import android.graphics.Bitmap;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.mediaselect.internal.entity.Item;

class ThumbnailLoadCallback implements ImageLoaderListener {
    private final MediaGridAdapter adapter;
    private final MediaGridAdapter.ViewHolder holder;
    private final Item item;

    ThumbnailLoadCallback(MediaGridAdapter adapter, MediaGridAdapter.ViewHolder holder, Item item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLoadComplete(final Bitmap bitmap) {
        MainHandler.get().post(() -> {
            if (item.uri != null && item.uri.toString().equals(holder.photoView.getTag())) {
                holder.photoView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
    }
}
