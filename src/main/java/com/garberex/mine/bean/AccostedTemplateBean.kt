package com.garberex.mine.bean

import java.io.Serializable

/**
 * One greeting template of the user (AccostedTemplate/QueryTemplate): the fields its create/update request sends.
 */
data class AccostedTemplateBean(
    val id: Int = 0,
    val contentText: String? = null,
    val voiceLength: Int = 0,
    val voiceUrl: String? = null,
    val imageUrl: String? = null,
) : Serializable
