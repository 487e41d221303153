package com.garberex.common.bean

/**
 * 支付下单: the WeChat Pay fields, or the Alipay order string in body.
 */
data class SubPayBean(
    val partnerid: String = "",
    val prepayid: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = "",
    val body: String = "",
)
