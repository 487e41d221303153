package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 *
 * @Description    兴趣列表
 */
data class InterestListParams(val userId: Int, val page: PageInfoParams): BaseParams()
