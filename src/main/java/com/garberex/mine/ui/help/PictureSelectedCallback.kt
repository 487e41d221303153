package com.garberex.mine.ui.help

import com.luck.picture.lib.entity.LocalMedia

/**
 * Adds the pictures picked from the album (their compressed copies) to the feedback pictures.
 */
internal class PictureSelectedCallback(private val feedbackActivity: FeedbackActivity) : (MutableList<LocalMedia>) -> Unit {

    override fun invoke(result: MutableList<LocalMedia>) {
        feedbackActivity.addPictures(result.mapNotNull { it.compressPath })
    }
}
