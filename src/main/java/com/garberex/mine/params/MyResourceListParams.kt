/*
 * Pairs a user id with PageInfoParams paging, as a BaseParams subtype.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

data class MyResourceListParams(val userId: Int, val page: PageInfoParams): BaseParams()
