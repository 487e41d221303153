/*
 * Create-room event request giving the user, frequency, room type, destination user and room id.
 */
package com.garberex.message.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.params.BaseParams

/**
 * Version and TenantId default unless given, and Gson serializes them under capitalized names.
 */
data class CreatRoomEventParams(
    val userId :Int,
    val frequency: Int,
    val roomType:Int,
    val destUserId:Int,
    val roomId: Int,
    @SerializedName("Version")
    val version: Int=331,
    @SerializedName("TenantId")
    val tenantId: String = "20221127",
) :BaseParams()
