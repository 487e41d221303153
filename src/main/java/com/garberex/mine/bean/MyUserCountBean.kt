package com.garberex.mine.bean

/**
 * Friend counts shown on the mine page.
 */
data class MyUserCountBean(
    val follow: Int,
    val fans: Int,
    val appreciate: Int,
    val colloect: Int
)
