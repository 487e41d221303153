/*
 * Groups user id, front and back id card URLs and a bank card number as BaseParams.
 */
package com.garberex.mine.params

import com.garberex.common.params.BaseParams

data class SignOnParams(
    val userId: Int,
    val idCardFrontUrl: String,
    val idCardBackUrl: String,
    val bankCardNo: String
) : BaseParams()
