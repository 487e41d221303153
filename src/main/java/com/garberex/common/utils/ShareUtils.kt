/*
 * Shares a bitmap as an image to the given platform through Umeng's ShareAction.
 */
package com.garberex.common.utils

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * 友盟分享
 */
object ShareUtils {

    /** 以图片形式分享到 platform */
    fun toShare(activity: Activity, platform: SHARE_MEDIA, bitmap: Bitmap) {
        // No callback is set, so the share's outcome is not reported to the caller.
        ShareAction(activity)
            .setPlatform(platform)
            .withMedia(UMImage(activity, bitmap))
            .share()
    }
}
