package com.garberex.login.bean

import com.garberex.common.bean.LoginInfoBean

/**
 * Reply of a third-party login: isFirst 0 means the account is already bound (loginResp holds the
 * login), anything else means a mobile number must be bound first.
 */
data class ThirdPartyInfo(
    val isFirst: Int = 0,
    val loginResp: LoginInfoBean? = null,
)
