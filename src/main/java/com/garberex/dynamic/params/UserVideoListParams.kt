package com.garberex.dynamic.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 * 用户视频秀列表; userId 为被查看的用户
 */
data class UserVideoListParams(val userId: Int, val pageInfo: PageInfoParams) : BaseParams()
