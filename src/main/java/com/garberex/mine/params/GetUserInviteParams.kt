package com.garberex.mine.params

import com.garberex.common.params.BaseParams

/**
 *
 * @Description    获取用户的邀请好友说明
 */
data class GetUserInviteParams(val userId: Int): BaseParams()
