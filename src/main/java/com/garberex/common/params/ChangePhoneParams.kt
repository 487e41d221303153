/*
 * Groups the user id, code, invitation code and mobile as parameters.
 */
package com.garberex.common.params

data class ChangePhoneParams(
        val userId: Int,
        val code: String,
        val invitationCode: String,
        val mobile: String
) : BaseParams()
