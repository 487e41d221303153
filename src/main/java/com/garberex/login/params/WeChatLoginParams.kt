package com.garberex.login.params

import com.garberex.common.params.BaseParams

/**
 * 微信登录：传 code
 */
data class WeChatLoginParams(
    val code: String,
    val fullInvitationCode: String,
) : BaseParams()
