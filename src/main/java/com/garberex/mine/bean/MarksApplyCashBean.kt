/*
 * Holds a reply made of a data string, a message and an integer success flag.
 */
package com.garberex.mine.bean

data class MarksApplyCashBean(
    val data: String,
    val message: String,
    val success: Int
)
