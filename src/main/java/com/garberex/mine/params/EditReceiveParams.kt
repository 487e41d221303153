package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Adds, edits or deletes (isDel) one receive address.
 */
data class EditReceiveParams(
    val userId: Int,
    val id: Int,
    val receiveName: String,
    val receivePhone: String,
    val receiveProvince: String,
    val receiveCity: String,
    val provinceArea: String,
    val address: String,
    val isDefault: Int,
    val isDel: Int
) : BaseParams()
