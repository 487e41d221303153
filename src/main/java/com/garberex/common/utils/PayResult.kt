/*
 * Declares two top-level string constants used as payment result codes.
 */
package com.garberex.common.utils

const val PAY_SUCC = "9000"
const val PAY_NOT = "6001"
