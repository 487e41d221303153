package com.garberex.common.bean

import java.io.Serializable

/**
 * 视频秀
 */
data class VideoShowBean(
    var userId: Int = 0,
    var headPortrait: String = "",
    var nickName: String = "",
    var videoPrice: String = "",
    var videoUrl: String = "",
    var onLine: Int = 0,
) : Serializable
