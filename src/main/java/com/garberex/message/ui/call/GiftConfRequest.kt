/*
 * Forwards a gift-configuration type to the activity's mCommonViewModel.requestGetGiftConf, as an
 * (Int) -> Unit.
 */
package com.garberex.message.ui.call

internal class GiftConfRequest(private val activity: TRTCAudioCallActivity) : (Int) -> Unit {
    override fun invoke(type: Int) { activity.mCommonViewModel.requestGetGiftConf(type) }
}
