/*
 * Complaint request body that Gson serializes under the given JSON keys. Every field has a
 * default, so a blank instance can be built.
 */
package com.garberex.common.network

import com.google.gson.annotations.SerializedName

data class ComplaintsParams(

    @SerializedName("userId")
    val userId: Int = 0,

    @SerializedName("nickName")
    val nickName: String = "",

    @SerializedName("mobile")
    val mobile: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("busId")
    val busId: String = "",

    @SerializedName("busTitle")
    val busTitle: String = "",

    @SerializedName("content")
    val content: String = "")
