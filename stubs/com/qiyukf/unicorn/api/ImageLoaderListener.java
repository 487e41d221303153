// Stand-in for ImageLoaderListener of the Qiyu customer-service SDK (com.qiyukf.unicorn.api).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable throwable);
}
