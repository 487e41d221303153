/*
 * Holds one user id in a BaseParams subtype, shaped like SignInParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SignInLotteryParams(
    val userId: Int
) : BaseParams()
