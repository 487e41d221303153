/*
 * Bundles a user id, an online state defaulting to -10, and paging info.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

data class UserCpParams(
    val userId: Int,
    val onlineState: Int = -10,
    val page: PageInfoParams
) : BaseParams()
