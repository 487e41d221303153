package com.garberex.mine.bean

/**
 * Wallet bills.
 */
data class QueryBillsBean(
    val list: List<QueryBillsItemBean>?
)
