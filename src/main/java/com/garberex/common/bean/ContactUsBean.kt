package com.garberex.common.bean

/**
 * 联系我们
 */
data class ContactUsBean(
    val content: String = "",
)
