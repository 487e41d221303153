package com.garberex.mine.bean

/**
 * One wallet bill; inOrOut 1 is income.
 */
data class QueryBillsItemBean(
    val remark: String,
    val createTime: String,
    val inOrOut: Int,
    val amt: Double
)
