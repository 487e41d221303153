package com.garberex.common.bean

/**
 * 支付方式 row: name, icon, payType (1 WeChat, 2 Alipay), selected.
 */
data class DialogPayBean(
    val name: String,
    val icon: Int,
    val clickType: Int,
    var select: Boolean = false,
) {
    val payType: Int get() = clickType
}
