// Stand-in for UnicornImageLoader of the Qiyu customer-service SDK (com.qiyukf.unicorn.api): the app's image
// loader, handed in with Unicorn.config.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
