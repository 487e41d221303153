/*
 * Bundles user id, bill type and nested PageInfoParams paging into one BaseParams value.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

data class QueryBillsParams(
    val userId: Int,
    val billType: Int,
    val page: PageInfoParams
) : BaseParams()
