package com.garberex.login.params

import com.garberex.common.params.BaseParams

/**
 * 手机号验证码登录
 */
data class LoginParams(
    val mobile: String,
    val code: String,
    val invitationCode: String?,
) : BaseParams()
