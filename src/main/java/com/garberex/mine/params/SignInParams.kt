/*
 * Holds one user id in a BaseParams subtype; equals and copy use it.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SignInParams(
    val userId: Int
) : BaseParams()
