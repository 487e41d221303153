package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 * 敢返提现
 */
data class MarksApplyCashParams(val userId: Int, val amt: Double, val marksCashId: Int, val payChannel: Int): BaseParams()
