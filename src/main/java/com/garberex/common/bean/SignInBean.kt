package com.garberex.common.bean

/**
 * 签到/任务奖励 shown by the prize dialogs: status, reward type and count.
 */
data class SignInBean(
    val status: Int = 0,
    val currencyType: Int = 0,
    val currencyCount: Int = 0,
) {
    /** The reward type under the name the sign dialogs use. */
    val signType: Int get() = currencyType

    /** The reward count under the name the sign dialogs use. */
    val points: Int get() = currencyCount
}
