package com.garberex.common.utils.qiNiu

/**
 * Upload token answer of Platform/GetQiNiuToken (data) and the result of one uploaded file
 * (key = stored object key, type = upload type as given by the caller, code = that type as a number).
 */
data class QiNiuInfo(
    val data: String? = null,
    val key: String = "",
    val type: String = "",
    val code: Int = 0,
)
