package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * Request body holding only the logged-in user's id (third accounts, contact us, VIP set meal lists).
 */
data class MineUserParams(
    val userId: Int
) : BaseParams()
