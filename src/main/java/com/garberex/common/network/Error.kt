/*
 * Pairs an error code with an account, both kept as strings.
 */
package com.garberex.common.network

data class Error(
    var ErrorCode: String,
    var To_Account: String
)
