package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 *
 * @Description    获取我的邀请好友参数
 */
data class MyInviteParams(val userId: Int): BaseParams()
