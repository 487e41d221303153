package com.garberex.common.bean

/**
 * 下载记录结果
 */
data class PlatformDownloadBean(
    val data: String? = null,
)
