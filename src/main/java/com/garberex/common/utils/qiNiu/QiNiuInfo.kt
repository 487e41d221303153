package com.garberex.common.utils.qiNiu

/**
 * An upload target or result: token is the upload token the server hands out, key the stored
 * file's path (callers prefix it with the image host), type the upload type and code its number.
 */
data class QiNiuInfo(
    val token: String? = null,
    val key: String? = null,
    val type: String? = null,
    val code: Int = 0
)
