/*
 * Holds a user id, an integer thirdType and a string thirdId.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class UnBindThirdParams(
    val userId : Int,
    val thirdType : Int,
    val thirdId : String
) : BaseParams()
