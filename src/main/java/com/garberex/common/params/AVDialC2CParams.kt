/*
 * Holds the fields for a one-to-one dial request; Gson writes version and tenantId under the keys
 * "Version" and "TenantId".
 */
package com.garberex.common.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.call.CallQuickMatchGate

data class AVDialC2CParams(
    val userId: Int,
    val destUserId: Int,
    val type: Int,
    val enterType: Int = 0,
    val enterRoomID: Int = 0,
    @SerializedName("Version")
    val version: Int = 331,
    @SerializedName("TenantId")
    val tenantId: String = "20221127",
) : BaseParams() {
    @Transient
    var quickMatchCall: CallQuickMatchGate.Call? = null

    override fun toString(): String {
        return "AVDialC2CParams(userId=$userId, destUserId=$destUserId, type=$type)"
    }
}
