/*
 * Calls the view model's requestGoldQueryList with the argument 1. It takes no input.
 */
package com.garberex.message.ui

private class GoldQueryRequester(private val activity: ChatActivity) :
    () -> Unit {
    override fun invoke() {
        activity.mCommonViewModel.requestGoldQueryList(1)
    }
}
