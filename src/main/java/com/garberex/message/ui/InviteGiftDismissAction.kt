package com.garberex.message.ui

/**
 * First callback of the chat's invite-gift sheet (InviteGiftBottomDialog): the sheet asks for
 * its gift list of the given type, which the chat screen loads (giftConfData fills the sheet).
 */
internal class InviteGiftDismissAction(
    private val activity: ChatActivity,
) : (Int) -> Unit {
    override fun invoke(giftType: Int) {
        activity.mCommonViewModel.requestGetGiftConf(giftType)
    }
}
