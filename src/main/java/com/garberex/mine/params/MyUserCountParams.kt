/*
 * Holds one user id in a BaseParams subtype, with equality and copy generated from it.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class MyUserCountParams(
    val userId: Int
) : BaseParams()
