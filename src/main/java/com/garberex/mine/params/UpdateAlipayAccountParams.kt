/*
 * Holds user id, type, name and alipay; Gson serializes each under a capitalized key, and type
 * defaults to 1 when omitted.
 */
package com.garberex.mine.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.params.BaseParams

data class UpdateAlipayAccountParams(
    @SerializedName("UserId")
    val userId: Int,
    @SerializedName("Type")
    val type: Int = 1,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Alipay")
    val alipay: String
) : BaseParams()
