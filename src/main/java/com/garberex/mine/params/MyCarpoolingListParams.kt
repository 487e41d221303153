package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 *
 * @Description    获取我的拼车列表参数
 */
data class MyCarpoolingListParams(val userId: Int, val page: PageInfoParams): BaseParams()
