package com.garberex.message.params

import com.garberex.common.params.BaseParams

/**
 * 创建速配请求参数
 */
data class CreatSpeedManBeatParams(
    val userId :Int,
    val frequency: Int,
    val roomType:Int,
) : BaseParams()
