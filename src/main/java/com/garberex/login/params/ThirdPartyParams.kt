package com.garberex.login.params

import com.garberex.common.params.BaseParams

/**
 * 第三方登录(openId)
 */
data class ThirdPartyParams(val openId: String) : BaseParams()
