/*
 * Pairs an integer type code with an image URL string as BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class OcrParams(
    val type: Int,
    val imgUrl: String
) : BaseParams()
