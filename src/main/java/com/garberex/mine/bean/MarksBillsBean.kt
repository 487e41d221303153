package com.garberex.mine.bean

/**
 * Points bills.
 */
data class MarksBillsBean(
    val list: List<MarksBillsItemBean>?
)
