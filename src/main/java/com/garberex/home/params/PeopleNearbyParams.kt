/*
 * Bundles a user id, location, filters, age ranges and paging into one BaseParams data object.
 * Gson writes the excluded ids under the key ExcludeUserIds.
 */
package com.garberex.home.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 * Coordinates default to 0.0, province to an empty string and sex to -10. ran, channelCode and
 * innerVersion have no default and may be null.
 */
data class PeopleNearbyParams(
    val userId: Int,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val province: String? = "",
    val sex: Int? = -10,
    val type: Int,
    val ran: Int?,
    val channelCode: Int?,
    val innerVersion: Int?,
    val ageQuery: List<AgeQuery>,
    val page: PageInfoParams,
    @SerializedName("ExcludeUserIds")
    val excludeUserIds: List<Int>? = null,
) : BaseParams()
