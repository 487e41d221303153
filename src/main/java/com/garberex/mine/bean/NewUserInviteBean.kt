package com.garberex.mine.bean

import java.io.Serializable

/**
 * Invite rewards of the user, passed to the invited-users page.
 */
data class NewUserInviteBean(
    val inviteTopup: Double,
    val inviteRebate: Double
) : Serializable
