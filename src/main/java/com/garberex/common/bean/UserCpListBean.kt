package com.garberex.common.bean

/**
 * 亲密关系列表
 */
data class UserCpListBean(
    val userCPs: List<UserCPBean>? = null,
)
