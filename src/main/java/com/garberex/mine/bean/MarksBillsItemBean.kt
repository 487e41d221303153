package com.garberex.mine.bean

/**
 * One points bill; inOrOut 1 is income, paymentState 0..3.
 */
data class MarksBillsItemBean(
    val remark: String,
    val createTime: String,
    val inOrOut: Int,
    val amt: Double,
    val paymentState: Int
)
