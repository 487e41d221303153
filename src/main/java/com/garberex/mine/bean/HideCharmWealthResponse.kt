/*
 * Gson maps the save reply, accepting lowercase or capitalised keys and a nested result of the
 * same shape; callers read only the two helper methods.
 */
package com.garberex.mine.bean

import com.google.gson.annotations.SerializedName

data class HideCharmWealthResponse(
    @SerializedName("success", alternate = ["Success"])
    val success: Int? = null,
    @SerializedName("message", alternate = ["Message"])
    val message: String? = null,
    @SerializedName("code", alternate = ["Code"])
    val code: Int? = null,
    @SerializedName("msg", alternate = ["Msg"])
    val msg: String? = null,
    @SerializedName("result", alternate = ["Result"])
    val result: HideCharmWealthResponse? = null
) {
    /**
     * A missing code counts as 200, and the nested success takes priority, so code 200 with
     * result.success 0 is a failure.
     */
    fun isSuccess(): Boolean =
        (code == null || code == 200) && (result?.success ?: success) == 1

    fun getErrorMessage(): String =
        listOf(result?.message, message, msg)
            .firstOrNull { !it.isNullOrBlank() }
            ?: "设置失败，请稍后重试"
}
