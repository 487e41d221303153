/*
 * Call heartbeat request giving the room, both user ids, the call count and the type.
 */
package com.garberex.message.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.params.BaseParams

/**
 * Version and TenantId take fixed defaults unless passed, and Gson writes them under capitalized
 * keys.
 */
data class CallHeartBeatParams(
    val roomId: Int,
    val sendUserId: Int,
    val receiveUserId: Int,
    val callCount: Int,
    val type: Int,
    @SerializedName("Version")
    val version: Int = 331,
    @SerializedName("TenantId")
    val tenantId: String = "20221127",
) :BaseParams()
