/*
 * Immutable value holder pairing an integer code with a text message.
 */
package com.garberex.common.bean

data class VivoOaidBean(val code: Int, val message: String)
