package com.garberex.mine.ui.personalData

import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.callback.OnCommonCallBack

/**
 * Receives the compressed camera picture (strUrl; the original path when compression failed) and
 * adds it to the picture list the same way picked album pictures are added.
 */
class PickedImageCompressCallback(private val activity: PersonalDataActivity) : OnCommonCallBack {

    override fun onAchieve(strId: String, strUrl: String, type: Int) {
        if (strUrl.isEmpty()) return
        activity.mAdapter.run {
            // Only the add slot present: the picture becomes the first one (type 1).
            if (itemCount == 1) {
                addData(0, SelectPictureBean(1, strUrl))
            } else {
                addData(itemCount - 1, SelectPictureBean(2, strUrl))
            }
            if (itemCount == activity.maxImageCount + 1) {
                removeAt(activity.maxImageCount)
            }
        }
        activity.imageType = 2
        activity.dealImgData()
    }
}
