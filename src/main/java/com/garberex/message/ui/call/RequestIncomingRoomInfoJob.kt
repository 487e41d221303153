/*
 * Fetches the room order info for an incoming call invite and reports the validated room type, or
 * null on any failure, to the session controller. The request is bounded in time, and a result
 * that arrives after the request or identity has gone stale is dropped without completing.
 */
package com.garberex.message.ui.call

import android.content.Context

import com.garberex.common.api.CommonApi
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.RetrofitManager
import com.tencent.liteav.model.TRTCAVCallImpl

import java.util.concurrent.CancellationException

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun requestIncomingRoomInfoJob(
    appContext: Context,
    callId: String,
    request: CallIncomingRoomInfoGate.Request,
    identity: CallIncomingRoomInfoGate.Identity,
    trace: CallTraceLogger.ContextToken
) {
    try {
        // With 4000 ms left on the invite the timeout is 4 s; at 0 or less, withTimeoutOrNull
        // returns null at once and the job reports failure.
        val remaining = TRTCAVCallImpl.sharedInstance(appContext)
            .getIncomingInviteRemainingMillis(callId)
        // The lookup is capped at 10 s and never outlives the pending invite.
        val response = withTimeoutOrNull(
            kotlin.math.min(10000L, remaining)
        ) {
            RetrofitManager.getService(CommonApi::class.java).getAvOrderInfo(identity.roomId)
        }
        // Checked after the await because the request or identity may have changed while the
        // lookup ran; a stale result returns without completing anything.
        if (!CallSessionController.incomingRoomInfoGate.isCurrent(request) ||
            !CallSessionController.isCurrentRoomInfoIdentity(identity)
        ) return
        if (response != null && BusinessResponseErrorHandler.handle(
                response.code, response.msg, identity.selfUserId, identity.loginToken
            )
        ) {
            CallSessionController.markIncomingRinging(callId)
            CallSessionController.completeIncomingRoomInfo(request, null)
            return
        }
        val roomType = response?.takeIf { it.isSuccess }?.result?.let {
            CallIncomingRoomInfoGate.validatedRoomType(
                identity, it.status, it.roomType, it.roomId, it.createUserId, it.destUserId
            )
        }
        CallTraceLogger.event(
            "incoming_room_result",
            mapOf(
                "room" to identity.roomId,
                "roomType" to roomType,
                "result" to if (roomType != null) "ready" else "failed"
            ),
            trace
        )
        CallSessionController.completeIncomingRoomInfo(request, roomType)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        CallSessionController.completeIncomingRoomInfo(request, null)
    }
}
