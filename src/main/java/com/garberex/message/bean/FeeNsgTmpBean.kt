package com.garberex.message.bean

/**
 * One paid-SMS template.
 */
data class FeeNsgTmpBean(
    val id: Int = 0,
    val content: String? = null,
)
