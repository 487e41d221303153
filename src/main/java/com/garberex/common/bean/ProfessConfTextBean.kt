package com.garberex.common.bean

/**
 * 表白文案
 */
data class ProfessConfTextBean(
    var content: String = "",
)
