/*
 * Chat-tip request body whose properties Gson writes under the capitalised keys from
 * SerializedName. BusinessId defaults to "chat_tip", so each instance is tagged as a chat tip.
 */
package com.garberex.common.params

import com.google.gson.annotations.SerializedName

/**
 * Callers must supply fromUserId, toUserId, chatTip and type; the rest default. Flag-like fields
 * such as IsEquality are strings, so they are written quoted, e.g. "Cp":"0.0".
 */
data class SendChatTipParams(
    @SerializedName("FromUserId")
    val fromUserId: Int,
    @SerializedName("ToUserId")
    val toUserId: Int,
    @SerializedName("BusinessId")
    val businessId: String = "chat_tip",
    @SerializedName("ChatTip")
    val chatTip: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("GiftName")
    val giftName: String = "",
    @SerializedName("GiftNumber")
    val giftNumber: Int = 0,
    @SerializedName("IsEquality")
    val isEquality: String = "0",
    @SerializedName("Id")
    val id: String = "0",
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("LvMember")
    val lvMember: String = "0",
    @SerializedName("Cp")
    val cp: String = "0.0",
) : BaseParams()
