/*
 * Holds a response made of a string payload, a message and an integer success value.
 */
package com.garberex.message.bean

data class RefuseInviteGiftBean(
    val data: String,
    val message: String,
    val success: Int
)
