/*
 * Wraps only the user id whose gold balance is checked.
 */
package com.garberex.common.params

data class CheckBalanceGoldParams(val userId: Int) : BaseParams()
