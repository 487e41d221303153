package com.garberex.common.params

/**
 * 校验旧手机验证码 (Login/VerifyOldMobile): the user, the sms type and the code received.
 */
data class VerifyOldMobileParams(val userId: Int, val type: Int, val code: String) : BaseParams()
