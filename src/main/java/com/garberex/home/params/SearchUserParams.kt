/*
 * Carries a user id, search keyword, type and page info, all required, as BaseParams data.
 */
package com.garberex.home.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

data class SearchUserParams(
    val userId: Int,
    val keyword: String,
    val type: Int,
    val page: PageInfoParams
): BaseParams()
