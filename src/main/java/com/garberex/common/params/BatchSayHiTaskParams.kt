/*
 * Pairs one user id with a list of destination user ids.
 */
package com.garberex.common.params

data class BatchSayHiTaskParams(val userId: Int, val destUserId: List<Int>) : BaseParams()
