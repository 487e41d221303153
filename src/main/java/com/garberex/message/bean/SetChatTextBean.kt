/*
 * Holds a response with a string data field, a message and an integer success value.
 */
package com.garberex.message.bean

data class SetChatTextBean(
    val data: String,
    val message: String,
    val success: Int
)
