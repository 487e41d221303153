// Stand-in for Item of the Qiyu customer-service SDK's media picker (com.qiyukf.unicorn.mediaselect.internal.entity).
package com.qiyukf.unicorn.mediaselect.internal.entity;

import android.net.Uri;

public class Item {
    public final Uri uri;
    public final String mimeType;

    public Item(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
