package com.garberex.login.bean

/**
 * Reply of the register-info update.
 */
data class UpdateUserBean(
    val data: String? = null,
)
