/*
 * Passes the gift id from the gift dialog to the common view model, which requests that gift's
 * configuration.
 */
package com.garberex.message.ui.call

/**
 * 礼物弹窗中拉取礼物配置的回调。
 * GiftConfigRequest(activity=TRTCVideoCallActivity)，invoke(id) 调 activity.mCommonViewModel.requestGetGiftConf(id)。
 */
class GiftConfigRequest(private val activity: TRTCVideoCallActivity) : (Int) -> Unit {
    override fun invoke(id: Int) {
        activity.mCommonViewModel.requestGetGiftConf(id)
    }
}
