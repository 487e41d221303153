package com.garberex.message.bean

/**
 * A page of interactive messages.
 */
data class UserOperateListBean(
    val list: List<UserOperateBean>? = null,
)
