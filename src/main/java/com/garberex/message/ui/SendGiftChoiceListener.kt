/*
 * Handles a choice index; only index 2 triggers sending a gift.
 */
package com.garberex.message.ui

class SendGiftChoiceListener(private val activity: ChatActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which == 2) {
            activity.sendGift()
        }
    }
}
