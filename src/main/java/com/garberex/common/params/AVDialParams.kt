/*
 * Holds the user id and type sent for a dial request.
 */
package com.garberex.common.params

data class AVDialParams(val userId: Int, val type: Int) : BaseParams()
