/*
 * Maps template content from JSON as text plus image url, each null when missing.
 */
package com.garberex.common.bean

import com.google.gson.annotations.SerializedName

data class AccostedTemplateContentBean(
    @SerializedName(value = "contenttext", alternate = ["ContentText", "contentText"])
    val contentText: String? = null,
    @SerializedName(value = "imageurl", alternate = ["ImageUrl", "imageUrl"])
    val imageUrl: String? = null,
)
