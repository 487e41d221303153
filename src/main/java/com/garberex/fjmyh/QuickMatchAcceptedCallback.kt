/*
 * Completes a quick match once the peer's profile loads: it opens the matching call screen, then
 * clears the waiting tag, announces the ticket id and tells the coordinator the match is done.
 * Nothing happens on profile failure. Nothing happens either if the activity is gone, the profile
 * is not the matched peer, or the coordinator no longer ties this call to this activity.
 */
package com.garberex.fjmyh

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.AVDialBean
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.network.config.NetWorkConstants
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl

class QuickMatchAcceptedCallback(
    private val activity: MainActivity,
    private val matchCall: CallQuickMatchGate.Call,
    private val price: AVDialBean
) : ProfileManager.GetUserInfoCallback {
    override fun onFailed(code: Int, msg: String) {

    }

    override fun onSuccess(model: UserModel) {
        // A late profile result for a stale call or another user fails these checks, so no screen
        // opens and the cleanup below is skipped.
        if (!activity.isDestroyed &&
            model.userId == matchCall.peerUserId &&
            CallQuickMatchCoordinator.owns(matchCall, activity)
        ) {
            (TRTCAVCallImpl.sharedInstance(activity.mContext) as TRTCAVCallImpl)
                .setWaitingLastActivityFinished(false)
            // mediaType 1 picks audio with voicePrice; any other value, such as 2, picks video
            // with videoPrice; the same mediaType is also sent as CALL_ROOM_TYPE.
            ARouter.getInstance().build(
                if (matchCall.ticket.mediaType == 1) "/message/TRTCAudioCallActivity"
                else "/message/TRTCVideoCallActivity"
            )
                .withString(
                    "price",
                    "${if (matchCall.ticket.mediaType == 1) price.voicePrice else price.videoPrice}"
                )
                .withInt("cardCount", price.cardCount)
                .withInt("callType", 2)
                .withString("CallInviteId", matchCall.callId)
                .withSerializable("user_model", model)
                .withString("chatVideo", price.chatVideo)
                .withBoolean("avCallMatching", false)
                .withBoolean("avCallAfterCall", true)
                .withInt("CALL_ROOM_TYPE", matchCall.ticket.mediaType)
                .navigation()
            // Cleanup follows the navigation request, so the tag is reset, the ticket id is
            // broadcast and the coordinator is told only after a call screen was requested.
            NetWorkConstants.QUICK_DATING_WATING_TAG = "0"
            LiveEventBus.get<Any>("QuickMating_USER").post(matchCall.ticket.id)
            CallQuickMatchCoordinator.finish(matchCall.ticket.id)
        }
    }

}
