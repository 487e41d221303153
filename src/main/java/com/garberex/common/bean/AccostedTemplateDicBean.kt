/*
 * Pairs a destination user id with an optional template string.
 */
package com.garberex.common.bean

data class AccostedTemplateDicBean(
    val destUserId: String = "",
    val template: String? = null,
)
