/*
 * Passes the gift type unchanged to the view model's gift configuration request.
 */
package com.garberex.message.ui

private class GiftConfRequester(private val activity: ChatActivity) :
    (Int) -> Unit {
    override fun invoke(giftType: Int) {
        activity.mCommonViewModel.requestGetGiftConf(giftType)
    }
}
