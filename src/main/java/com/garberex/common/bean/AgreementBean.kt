package com.garberex.common.bean

/**
 * 协议
 */
data class AgreementBean(
    val code: String? = null,
    val title: String? = null,
    val content: String? = null,
)
