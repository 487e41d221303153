/*
 * Gathers user, location, paging and fixed defaults into one BaseParams data object. Gson writes
 * version and tenantId under the keys Version and TenantId.
 */
package com.garberex.home.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 * Only userId, channelCode, innerVersion and page must be given. The rest have defaults, such as
 * type 1, ran 1 and an empty age list.
 */
data class PreferentialZoneParams(
    val userId: Int,
    val type: Int = 1,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val ran: Int = 1,
    val channelCode: Int,
    val innerVersion: Int,
    val ageQuery: List<AgeQuery> = arrayListOf(),
    val page: PageInfoParams,
    @SerializedName("Version")
    val version: Int = 331,
    @SerializedName("TenantId")
    val tenantId: String = "20221127",
) : BaseParams()
