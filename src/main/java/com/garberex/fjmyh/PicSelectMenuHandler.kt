/*
 * Turns a chosen menu item into a single-image pick, then stores the compressed path on the
 * activity and uploads it through the activity's view model.
 */
package com.garberex.fjmyh

import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.UploadType
import com.garberex.common.utils.PictureSelectorUtils

/* 选择图片后上传 */
class PicSelectMenuHandler(private val activity: MainActivity) : (DialogMenuBean) -> Unit {
    override fun invoke(
        it: DialogMenuBean
    ) {
        // The picker's first flag is true only when clickType is 1; the crop is circular and at
        // most one image is picked.
        PictureSelectorUtils().selectPic(
            activity,
            it.clickType == 1,
            enableCrop = true,
            isCropCircle = true,
            maxSelectSize = 1,
            minimumCompressSize = 200
        ) {
            // Only the first result is read, which matches maxSelectSize 1.
            activity.imagePath = it[0].compressPath
            activity.mViewModel.uploadImage2(
                activity,
                activity.imagePath,
                UploadType.TYPE_0,
                true,
                3
            )
        }
    }
}
