package com.garberex.dynamic.bean

import com.garberex.common.bean.VideoShowBean

/**
 * 用户视频秀列表
 */
data class UserVideoListBean(
    val list: MutableList<VideoShowBean>? = null,
)
