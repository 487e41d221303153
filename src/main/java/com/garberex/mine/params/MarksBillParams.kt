package com.garberex.mine.params

import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams

/**
 *
 * @Description    用户账单敢返消费参数
 */
data class MarksBillParams(val userId: Int, val inOrOut: Int = -10, val page: PageInfoParams): BaseParams()
