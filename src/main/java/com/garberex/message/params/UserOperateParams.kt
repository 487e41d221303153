/*
 * Bundles a user id, an operation type and paging info as params.
 */
package com.garberex.message.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

data class UserOperateParams(
    val userId: Int,
    val opType: Int,
    val page: PageInfoParams
) : BaseParams()
