package com.garberex.login.params

import com.garberex.common.params.BaseParams

/**
 * 注册后更新信息
 */
data class UpdateRegisterInfoParams(
    val userId: Int,
    val name: String,
    val sex: Int,
    val birthday: String,
    val channelCode: Int,
    val invitationCode: String,
) : BaseParams()
