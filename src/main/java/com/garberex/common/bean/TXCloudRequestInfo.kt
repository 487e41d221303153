package com.garberex.common.bean

/**
 * An upload's key and type, handed back with its result.
 */
data class TXCloudRequestInfo(
    val key: String = "",
    val type: String = "",
)
