package com.garberex.common.bean

/**
 * 版本信息; the is* flags are 1 where the update applies (force, home page, per store).
 */
data class VersionBean(
    val innerVersion: Int = 0,
    val isForceUpdate: Int = 0,
    val isHome: Int = 0,
    val isHuaWei: Int = 0,
    val isMI: Int = 0,
    val isOPPO: Int = 0,
    val isVIVO: Int = 0,
    val privateDownUrl: String? = null,
    val version: String? = null,
    val updateContext: String? = null,
)
