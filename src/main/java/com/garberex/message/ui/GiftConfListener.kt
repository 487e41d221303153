/*
 * Passes the selected index unchanged to the view model's gift configuration request.
 */
package com.garberex.message.ui

private class GiftConfListener(private val activity: ChatActivity) :
    (Int) -> Unit {
    override fun invoke(selIndex: Int) {
        activity.mCommonViewModel.requestGetGiftConf(selIndex)
    }
}
