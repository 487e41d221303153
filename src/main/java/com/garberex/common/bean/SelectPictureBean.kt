package com.garberex.common.bean

/**
 * 选择的图片: imageType (1 camera, 2 album) and its path.
 */
data class SelectPictureBean(
    val imageType: Int,
    val imagePath: String,
)
