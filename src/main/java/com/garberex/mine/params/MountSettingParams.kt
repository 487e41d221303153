package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 *
 * @Description    挂载设置参数
 */
data class MountSettingParams(val userId: Int, val mountsId: Int): BaseParams()
