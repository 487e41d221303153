/*
 * Decides how a call page opened from an Intent should proceed. It reads the call direction, the
 * quick-match and after-call flags, the peer model and the call id from the extras. It then checks
 * runtime state, entry policy, the SDK and the media gate in a fixed order. It returns an Entry
 * holding the call id, whether an existing call is being restored, and the code of the first check
 * that failed. currentSelfModel supplies the local user's model from the profile manager or from
 * login info.
 */
package com.garberex.common.call

import android.content.Intent
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.isForceUpdatePriorityActive
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall

internal object CallPageEntryResolver {
    data class Entry(
        val callId: String,
        val restoring: Boolean,
        val rejection: Int = 0,
    )

    /**
     * Uses the cached profile only when its userId equals the login id as a string; otherwise it
     * builds a fresh model from login info, so another account's cached profile is not returned.
     */
    fun currentSelfModel(): UserModel {
        /**
         * Read once, so the id check and the fallback fields come from the same login snapshot.
         */
        val currentLoginInfo = loginInfo
        return ProfileManager.getInstance().userModel?.takeIf {
            it.userId == currentLoginInfo.userId.toString()
        } ?: UserModel().apply {
            userId = currentLoginInfo.userId.toString()
            userName = currentLoginInfo.nickName
            userAvatar = currentLoginInfo.headPortrait
        }
    }

    fun resolve(
        intent: Intent?,
        savedCallId: String,
        recreated: Boolean,
        mediaType: Int,
        call: ITRTCAVCall,
    ): Entry {
        // With a null intent each flag is false, because null never equals 2 or true; any callType
        // other than 2 is treated as incoming.
        val isRequest = intent?.getIntExtra("callType", 1) == 2
        val isMatching = intent?.getBooleanExtra("avCallMatching", false) == true
        val isAfterCall = intent?.getBooleanExtra("avCallAfterCall", false) == true
        // Matching takes precedence over request when choosing the extra key.
        val requestExtra = when {
            isMatching -> "callQuickMatingUserBean"
            isRequest -> "user_model"
            else -> "beingcall_user_model"
        }
        // For a quick match, falls back to "user_model" when the matching extra is absent or is
        // not a UserModel.
        val requestModel = intent?.getSerializableExtra(requestExtra) as? UserModel
            ?: if (isMatching) intent?.getSerializableExtra("user_model") as? UserModel else null
        val requestedPeerId = requestModel?.userId.orEmpty()
        // The id comes from the intent, then the saved id, then the SDK's current call id; the SDK
        // id is used only for incoming or after-call entries, so a fresh outgoing request stays
        // blank and takes the dialing path.
        val requestedCallId = intent?.getStringExtra("CallInviteId").orEmpty()
            .ifBlank { savedCallId }
            .ifBlank { if (!isRequest || isAfterCall) call.callId.orEmpty() else "" }

        // A recreated page with no active runtime call is rejected before any other check.
        if (recreated && !CallRuntimeState.snapshot().active) {
            return Entry(requestedCallId, false, 5)
        }
        if (requestedPeerId.isBlank()) {
            return Entry(requestedCallId, false, 4)
        }
        // True only when an id is known and the SDK confirms it matches the room, peer, media type
        // and direction; a missing CallRoomID is passed as 0.
        val currentUiCallMatches = requestedCallId.isNotBlank() &&
            call.isCurrentCallForUi(
                requestedCallId,
                intent?.getIntExtra("CallRoomID", 0) ?: 0,
                requestedPeerId,
                mediaType,
                isRequest,
            )
        // The match is passed as restoringOwnedCall, so the policy can tell re-entry to an owned
        // call apart from a new outgoing call.
        if (CallPageEntryPolicy.shouldBlockOutgoing(
                outgoing = isRequest,
                teenMode = Constants.isTeenOn(),
                forceUpdate = isForceUpdatePriorityActive(),
                restoringOwnedCall = currentUiCallMatches,
            )
        ) {
            return Entry(requestedCallId, false, 5)
        }

        if (requestedCallId.isNotBlank()) {
            // A known id that does not match the SDK's call returns 1 if the SDK has a pending
            // incoming call, and 5 otherwise.
            if (!currentUiCallMatches) {
                return Entry(
                    requestedCallId,
                    false,
                    if (call.hasPendingIncomingCall()) 1 else 5,
                )
            }
            // This is the only path that returns restoring = true, and it still requires the media
            // gate to interrupt other media.
            if (!CallMediaGate.interruptForCall()) return Entry(requestedCallId, false, 5)
            return Entry(requestedCallId, true)
        }

        // From here the id is blank, and only fresh outgoing requests that are not after-call may
        // continue.
        if (!isRequest || isAfterCall) return Entry("", false, 5)
        val sdkBlock = call.getOutgoingCallStartResult()
        // Any nonzero SDK start result is passed through unchanged as the rejection code.
        if (sdkBlock != 0) return Entry("", false, sdkBlock)
        val runtime = CallRuntimeState.snapshot()
        // An active runtime with a blank callId, the same peer, the same media type and an
        // outgoing direction is a quick match still starting, so it is adopted instead of being
        // rejected with 2.
        val canAdoptStartingQuickMatch = isMatching && runtime.active &&
            runtime.callId.isBlank() &&
            runtime.remoteUserId == requestedPeerId &&
            runtime.mediaType == mediaType &&
            runtime.isOutgoing == isRequest
        if (runtime.active && !canAdoptStartingQuickMatch) {
            return Entry("", false, 2)
        }
        val dialRequestId = intent?.getStringExtra("CallDialRequestId").orEmpty()
        // The dial request id is optional, but when present it must validate against the peer and
        // the media type.
        if (dialRequestId.isNotBlank() &&
            !CallDialRequestCoordinator.validatePageEntry(
                dialRequestId,
                requestedPeerId,
                mediaType,
            )
        ) {
            return Entry("", false, 5)
        }
        if (!CallMediaGate.interruptForCall()) {
            return Entry("", false, 5)
        }
        // A blank id, no restore and rejection 0 tell the page to start a new outgoing call.
        return Entry("", false)
    }
}
