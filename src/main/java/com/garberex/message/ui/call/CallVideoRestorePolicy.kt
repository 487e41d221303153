package com.garberex.message.ui.call

/** Stable UI/state decisions so video cannot be assigned to the PiP tile or wrong session. */
object CallVideoRestorePolicy {

    /** A page owns the session only when call id, room and self id all match the active call. */
    fun ownsSession(
        boundCallId: String,
        boundRoomId: Int,
        currentCallId: String,
        currentRoomId: Int,
        pageSelfId: String,
        currentSelfId: String,
        active: Boolean,
        expectedPeer: Boolean
    ): Boolean {
        // Blank ids or a non-positive room never match, even when the current values are equally
        // blank.
        return active &&
            expectedPeer &&
            boundCallId.isNotBlank() &&
            boundCallId == currentCallId &&
            boundRoomId > 0 &&
            boundRoomId == currentRoomId &&
            pageSelfId.isNotBlank() &&
            pageSelfId == currentSelfId
    }

    /** Large side needs both sides of the session; target id alone is not enough. */
    fun resolveLargeUserId(
        requestedUserId: String,
        selfUserId: String,
        peerUserId: String,
        cameraClosed: Boolean,
        hasConnectedCall: Boolean,
        participantCount: Int,
        peerViewExists: Boolean
    ): String {
        // Requires exactly two distinct, non-blank participants and a peer view; otherwise no
        // large user is chosen.
        val stableSession = hasConnectedCall &&
            participantCount == 2 &&
            peerViewExists &&
            selfUserId.isNotBlank() &&
            peerUserId.isNotBlank() &&
            selfUserId != peerUserId
        if (!stableSession) return ""
        return when (requestedUserId) {
            // Self with the camera closed falls back to the peer, e.g. request "a" with self "a"
            // and peer "b" gives "b". Unknown ids give "".
            selfUserId -> if (cameraClosed) peerUserId else selfUserId
            peerUserId -> peerUserId
            else -> ""
        }
    }

    /** A media callback counts only for the active session and its current peer. */
    fun isCurrentMediaEvent(
        expectedSession: String,
        currentSession: String,
        reportedPeer: String,
        currentPeer: String,
        active: Boolean
    ): Boolean {
        // A blank session or peer is rejected even when both sides are blank.
        return active &&
            expectedSession.isNotBlank() &&
            expectedSession == currentSession &&
            reportedPeer.isNotBlank() &&
            reportedPeer == currentPeer
    }

    /** A first frame counts only when video is available and the event is current. */
    fun acceptsFirstFrame(
        expectedSession: String,
        currentSession: String,
        reportedPeer: String,
        currentPeer: String,
        active: Boolean,
        videoAvailable: Boolean
    ): Boolean {
        return videoAvailable && isCurrentMediaEvent(
            expectedSession, currentSession, reportedPeer, currentPeer, active
        )
    }

    /** The peer is restored once it has entered or the call has a connect time. */
    fun shouldRestorePeer(
        peerEntered: Boolean,
        connectedElapsed: Long
    ): Boolean {
        // Either signal is enough; a connect time of zero or less counts as not connected.
        return peerEntered || connectedElapsed > 0L
    }

    /** Once connected the mini window follows remote video; before that, the outgoing preview. */
    fun shouldShowMiniVideo(
        connected: Boolean,
        outgoingPreview: Boolean,
        remoteAvailable: Boolean
    ): Boolean {
        // Before connect, remote availability is ignored; after connect, the outgoing preview is
        // ignored.
        return if (connected) remoteAvailable else outgoingPreview
    }

    /** Only a connected dyadic session remembers which tile was expanded. */
    fun rememberedLargeUserId(
        connectedUi: Boolean,
        participantCount: Int,
        largeUserId: String
    ): String {
        // An empty string means nothing is remembered, so unconnected or group calls clear it.
        return if (!connectedUi || participantCount != 2) "" else largeUserId
    }
}
