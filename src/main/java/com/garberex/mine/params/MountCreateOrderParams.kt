package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 *
 * @Description    挂载一个主宰订单
 */
data class MountCreateOrderParams(val userId: Int, val mountsId: Int): BaseParams()
