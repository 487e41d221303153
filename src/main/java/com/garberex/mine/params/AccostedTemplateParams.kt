package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Creates (id 0) or updates one greeting template.
 */
data class AccostedTemplateParams(
    val userId: Int,
    val contentText: String,
    val voiceLength: Int,
    val voiceUrl: String,
    val imageUrl: String,
    val id: Int = 0
) : BaseParams()
