package com.garberex.common.bean

/**
 * 首页视频/语音在线人数
 */
data class HomeNumberBean(
    val videoNum: Int = 0,
    val voiceNum: Int = 0,
)
