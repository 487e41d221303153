package com.garberex.common.bean

/**
 * 登录信息. Kept as JSON under the SP key "loginInfo"; every field has a default, so an empty
 * store gives a bean with userId 0.
 */
data class LoginInfoBean(
    val userId: Int = 0,
    val token: String = "",
    var sex: Int = 1,  // 0：女  1：男
    var goldBalance: Double = 0.0,
    var nickName: String = "",
    var headPortrait: String = "",
    var lvMember: Int = 0,
    var mobile: String? = "",
    val invitationCode: String = "",
    val imLoginSign: String? = "",
    var status: Int = 0,
) {
    /** Getter form some Kotlin callers use; the JVM name keeps it apart from the property getter. */
    @JvmName("userIdValue")
    fun getUserId(): Int = userId
}
