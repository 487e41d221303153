package com.garberex.login.params

import com.garberex.common.params.BaseParams

/**
 * 运营商一键登录 token 校验
 */
data class LoginTokenVerifyParams(
    val loginToken: String,
    val gyuid: String,
    val invitationCode: String,
) : BaseParams()
