package com.garberex.mine.ui.help

import com.garberex.common.callback.OnCommonCallBack

/**
 * Receives the compressed camera picture (strUrl; the original path when compression failed) and
 * adds it to the feedback pictures.
 */
internal class PickedImageCompressCallback(private val feedbackActivity: FeedbackActivity) : OnCommonCallBack {

    override fun onAchieve(strId: String, strUrl: String, type: Int) {
        if (strUrl.isNotEmpty()) feedbackActivity.addPictures(listOf(strUrl))
    }
}
