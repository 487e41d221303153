package com.garberex.common.bean

/**
 * A piece of a secretary message; haveClick marks a link piece.
 */
data class HelperStringBean(
    val content: String,
    val haveClick: Boolean,
)
