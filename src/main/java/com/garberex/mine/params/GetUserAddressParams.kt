package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 *
 * @Description    获取收货地址
 */
data class GetUserAddressParams(val userId: Int, val page: PageInfoParams): BaseParams()
