/*
 * Bundles show type, province and city for a banner-list request.
 */
package com.garberex.common.params

data class BannerListParams(
        val showType: Int,
        val province: String,
        val city: String
) : BaseParams()
