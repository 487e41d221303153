/*
 * Invite-gift request body: Gson writes each property under its capitalised SerializedName key,
 * and BusinessId defaults to "invite_gift". Id, Name, LvMember and Cp use the same defaults as
 * SendChatTipParams.
 */
package com.garberex.common.params

import com.google.gson.annotations.SerializedName

/**
 * Every gift field must be passed in. GiftId and GiftNumber are Ints and are written as JSON
 * numbers, while GiftGold and GiftAmt are strings and are written quoted.
 */
data class SendInviteGiftParams(
    @SerializedName("FromUserId")
    val fromUserId: Int,
    @SerializedName("ToUserId")
    val toUserId: Int,
    @SerializedName("BusinessId")
    val businessId: String = "invite_gift",
    @SerializedName("GiftId")
    val giftId: Int,
    @SerializedName("GiftType")
    val giftType: String,
    @SerializedName("GiftName")
    val giftName: String,
    @SerializedName("GiftAnimation")
    val giftAnimation: String,
    @SerializedName("GiftImage")
    val giftImage: String,
    @SerializedName("GiftNumber")
    val giftNumber: Int,
    @SerializedName("GiftGold")
    val giftGold: String,
    @SerializedName("GiftAmt")
    val giftAmt: String,
    @SerializedName("SendUserId")
    val sendUserId: String,
    @SerializedName("OrderNo")
    val orderNo: String,
    @SerializedName("Id")
    val id: String = "0",
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("LvMember")
    val lvMember: String = "0",
    @SerializedName("Cp")
    val cp: String = "0.0",

    ) : BaseParams()
