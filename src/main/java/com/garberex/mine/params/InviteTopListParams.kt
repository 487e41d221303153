package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 * One page of the invite ranking.
 */
data class InviteTopListParams(
    val userId: Int,
    val page: PageInfoParams
) : BaseParams()
