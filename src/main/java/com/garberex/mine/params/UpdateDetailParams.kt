package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Syncs one kind (type) of personal info; unused fields stay null.
 */
data class UpdateDetailParams(
    val userId: Int,
    val type: Int,
    val keyWord: String?,
    val province: String?,
    val city: String?,
    val area: String?,
    val town: String?,
    val address: String?,
    val chatSkinUrl: String?,
    val homeSkinUrl: String?
) : BaseParams()
