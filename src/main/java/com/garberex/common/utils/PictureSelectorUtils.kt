package com.garberex.common.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Picks images or videos through PictureSelector and hands the chosen items to callback (not
 * called when the user cancels). isCamera, or the second argument (callers pass whether the camera
 * menu item was chosen), takes a new one with the camera instead of choosing from the gallery. chooseMode 0 means images. Every item comes back with compressPath set (to
 * its file path when it was not compressed), since callers read that field. Cropping
 * (isAdd/isCrop/enableCrop) is not done.
 */
class PictureSelectorUtils {

    fun selectPic(
        activity: Activity,
        isFullScreen: Boolean,
        chooseMode: Int = 0,
        selectNum: Int = 1,
        isAdd: Boolean = false,
        isReward: Boolean = true,
        minSelectNum: Int = 0,
        minimumCompressSize: Int = 200,
        minSecond: Int = 0,
        isCamera: Boolean = false,
        maxSecond: Int = 0,
        callback: (MutableList<LocalMedia>) -> Unit
    ) {
        open(PictureSelector.create(activity), chooseMode, selectNum, minSelectNum, isFullScreen || isCamera, maxSecond, callback)
    }

    fun selectPic(
        fragment: Fragment,
        isFullScreen: Boolean,
        chooseMode: Int = 0,
        selectNum: Int = 1,
        isAdd: Boolean = false,
        isReward: Boolean = true,
        minSelectNum: Int = 0,
        minimumCompressSize: Int = 200,
        minSecond: Int = 0,
        isCamera: Boolean = false,
        maxSecond: Int = 0,
        callback: (MutableList<LocalMedia>) -> Unit
    ) {
        open(PictureSelector.create(fragment), chooseMode, selectNum, minSelectNum, isFullScreen || isCamera, maxSecond, callback)
    }

    /** The form with crop/compress names. */
    fun selectPic(
        activity: Activity,
        isFullScreen: Boolean,
        maxSelectNum: Int,
        isCrop: Boolean,
        isCompress: Boolean,
        minimumCompressSize: Int,
        isCamera: Boolean,
        callback: (MutableList<LocalMedia>) -> Unit
    ) {
        open(PictureSelector.create(activity), 0, maxSelectNum, 0, isFullScreen || isCamera, 0, callback)
    }

    /** The single-image crop form. */
    fun selectPic(
        activity: Activity,
        isFullScreen: Boolean,
        enableCrop: Boolean,
        isCropCircle: Boolean,
        maxSelectSize: Int,
        minimumCompressSize: Int,
        callback: (MutableList<LocalMedia>) -> Unit
    ) {
        open(PictureSelector.create(activity), 0, maxSelectSize, 0, isFullScreen, 0, callback)
    }

    private fun open(
        selector: PictureSelector,
        chooseMode: Int,
        selectNum: Int,
        minSelectNum: Int,
        isCamera: Boolean,
        maxSecond: Int,
        callback: (MutableList<LocalMedia>) -> Unit
    ) {
        val mode = if (chooseMode == 0) SelectMimeType.ofImage() else chooseMode
        val model = if (isCamera) selector.openCamera(mode) else selector.openGallery(mode)
        model.setMaxSelectNum(selectNum.coerceAtLeast(1))
            .setMinSelectNum(minSelectNum)
        if (maxSecond > 0) {
            model.setRecordVideoMaxSecond(maxSecond).setSelectMaxDurationSecond(maxSecond)
        }
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                result.forEach { media ->
                    if (media.compressPath.isNullOrEmpty()) {
                        media.compressPath = media.realPath ?: media.path
                    }
                }
                callback(result)
            }

            override fun onCancel() {}
        })
    }
}
