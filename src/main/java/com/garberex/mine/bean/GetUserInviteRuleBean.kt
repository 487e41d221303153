package com.garberex.mine.bean

/**
 * Invite rule picture; isShow 1 shows it.
 */
data class GetUserInviteRuleBean(
    val isShow: Int,
    val ruleImgUrl: String?
)
