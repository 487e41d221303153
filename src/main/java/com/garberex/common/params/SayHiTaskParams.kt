/*
 * Two user ids as request parameters; Gson writes them under property names.
 */
package com.garberex.common.params

data class SayHiTaskParams(
    val userId: Int,
    val destUserId: Int
):BaseParams()
