package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 *
 * @Description    获取帮助中心列表参数
 */
data class HelpCenterParams(val type: Int) : BaseParams()
