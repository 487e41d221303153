/*
 * Pure decision functions that a call controller can consult before acting on a signal or user
 * action. Each one takes the current call snapshot as plain arguments (active flag, invite ids,
 * call ids, participants, flags) and returns a verdict without reading or changing any shared
 * state. The two outgoing checks return one of three private int codes (start, incoming pending,
 * conflict); the other methods return booleans for signal matching, timeouts, terminations, UI
 * restore and media release. Most invite id checks go through isBlank, so a null, empty or
 * whitespace-only id fails to match. A non-positive incoming or snapshot call id is treated as
 * absent and matches any value.
 */
package com.tencent.liteav.model;

/**
 * Pure call state transition rules.
 */
public final class CallSessionPolicy {

    /**
     * No instances; every member is static.
     */
    private CallSessionPolicy() {
    }

    /**
     * Only the exact lowercase strings "ping" and "pong" qualify. A null kind returns false,
     * because equals is called on the literal.
     */
    public static boolean isSupportedHeartbeatKind(String kind) {
        return "ping".equals(kind) || "pong".equals(kind);
    }

    /**
     * Passes false for accepting or accepted, remote track and locally accepted invitation, so the
     * result depends only on activeCall and pendingIncomingInviteId. Idle gives START, a non-blank
     * pending id gives INCOMING_PENDING, and anything else gives CONFLICT.
     */
    public static int c2cOutgoingStartResult(boolean activeCall,
                                             String activeInviteId,
                                             String pendingIncomingInviteId) {
        return c2cOutgoingStartResult(activeCall, activeInviteId, pendingIncomingInviteId,
                false, false, false);
    }

    /**
     * The order of checks matters. An active call that is accepting or has a remote track always
     * conflicts, even when an incoming invitation was accepted locally. Only after that does a
     * locally accepted invitation win, and then an idle state allows a start. Example:
     * activeCall=true, pendingIncomingInviteId="abc" and both flags false gives INCOMING_PENDING;
     * with a blank id it gives CONFLICT.
     */
    public static int c2cOutgoingStartResult(boolean activeCall,
                                             String activeInviteId,
                                             String pendingIncomingInviteId,
                                             boolean currentCallAcceptingOrAccepted,
                                             boolean hasRemoteTrack,
                                             boolean pendingInvitationAcceptedLocally) {
        if (activeCall && (currentCallAcceptingOrAccepted || hasRemoteTrack)) {
            return C2C_OUTGOING_CONFLICT;
        }
        if (pendingInvitationAcceptedLocally) return C2C_OUTGOING_INCOMING_PENDING;
        if (!activeCall) return C2C_OUTGOING_START;
        if (isPendingIncomingCall(activeCall, pendingIncomingInviteId, currentCallAcceptingOrAccepted, hasRemoteTrack)) {
            return C2C_OUTGOING_INCOMING_PENDING;
        }
        return C2C_OUTGOING_CONFLICT;
    }

    /**
     * In the full overload, hasRemoteTrack comes before currentCallAcceptingOrAccepted, unlike in
     * c2cOutgoingStartResult. Both of the added flags are passed as false.
     */
    public static int c2cOutgoingReplacementResult(boolean activeCall,
                                                   String pendingIncomingInviteId,
                                                   boolean currentCallIsGroupCall,
                                                   boolean hasRemoteTrack) {
        return c2cOutgoingReplacementResult(activeCall, pendingIncomingInviteId, currentCallIsGroupCall,
                hasRemoteTrack, false, false);
    }

    /**
     * Runs the same first four checks as c2cOutgoingStartResult. The difference is at the end: an
     * active, unaccepted C2C call with no remote track and no pending invite id ends at START
     * rather than CONFLICT. Example: activeCall=true, blank pending id, group=false, both other
     * flags false gives START.
     */
    public static int c2cOutgoingReplacementResult(boolean activeCall,
                                                   String pendingIncomingInviteId,
                                                   boolean currentCallIsGroupCall,
                                                   boolean hasRemoteTrack,
                                                   boolean currentCallAcceptingOrAccepted,
                                                   boolean pendingInvitationAcceptedLocally) {
        if (activeCall && (currentCallAcceptingOrAccepted || hasRemoteTrack)) {
            return C2C_OUTGOING_CONFLICT;
        }
        if (pendingInvitationAcceptedLocally) return C2C_OUTGOING_INCOMING_PENDING;
        if (!activeCall) return C2C_OUTGOING_START;
        if (isPendingIncomingCall(activeCall, pendingIncomingInviteId, currentCallAcceptingOrAccepted, hasRemoteTrack)) {
            return C2C_OUTGOING_INCOMING_PENDING;
        }
        // A group call still blocks a new outgoing C2C call.
        if (currentCallIsGroupCall || hasRemoteTrack) return C2C_OUTGOING_CONFLICT;
        return C2C_OUTGOING_START;
    }

    /**
     * True for a call that exists under a non-blank invite id but has neither been accepted nor
     * produced a remote track, so it is still unanswered.
     */
    public static boolean isPendingIncomingCall(boolean activeCall,
                                                String currentInviteId,
                                                boolean currentCallAcceptingOrAccepted,
                                                boolean hasRemoteTrack) {
        return activeCall
                && !isBlank(currentInviteId)
                && !currentCallAcceptingOrAccepted
                && !hasRemoteTrack;
    }

    /**
     * A cancel is honoured only when it names exactly the active invite id, no incoming invitation
     * is pending, and the call is C2C with no remote track yet. A blank id on either side refuses
     * the cancel.
     */
    public static boolean canCancelPendingOutgoing(boolean activeCall,
                                                   String activeInviteId,
                                                   String pendingIncomingInviteId,
                                                   boolean currentCallIsGroupCall,
                                                   boolean hasRemoteTrack,
                                                   String cancelledInviteId) {
        return activeCall
                && !isBlank(activeInviteId)
                && !isBlank(cancelledInviteId)
                && activeInviteId.equals(cancelledInviteId)
                && isBlank(pendingIncomingInviteId)
                && !currentCallIsGroupCall
                && !hasRemoteTrack;
    }

    /**
     * Invite ids must be equal and non-blank, and the active call must have a known inviter. A
     * non-positive incomingCallId or a blank incomingInviter is not compared. Example: active call
     * id 7, inviter "u1"; an incoming signal with the same invite id, call id 0 and inviter null
     * gives true, while call id 8 gives false.
     */
    public static boolean isCurrentIncomingCall(boolean activeCall,
                                                String activeInviteId,
                                                int activeCallId,
                                                String activeInviter,
                                                String incomingInviteId,
                                                int incomingCallId,
                                                String incomingInviter) {
        return activeCall
                && !isBlank(activeInviter)
                && !isBlank(incomingInviteId)
                && incomingInviteId.equals(activeInviteId)
                && (incomingCallId <= 0 || incomingCallId == activeCallId)
                && (isBlank(incomingInviter) || incomingInviter.equals(activeInviter));
    }

    /**
     * Strict equality of two non-blank invite ids while a call is active. The timeout, UI restore
     * and media release checks build on it.
     */
    public static boolean isCurrentCall(boolean activeCall, String activeInviteId, String inviteId) {
        return activeCall && !isBlank(activeInviteId) && !isBlank(inviteId) && activeInviteId.equals(inviteId);
    }

    public static boolean shouldHandleInvitationTimeout(boolean activeCall,
                                                        String activeInviteId,
                                                        String expiredInviteId,
                                                        boolean groupCall,
                                                        boolean localUserAccepted) {
        // Only the current invite can time out. A C2C call ignores the timeout once the local user
        // has accepted, while a group call handles it either way.
        return isCurrentCall(activeCall, activeInviteId, expiredInviteId) && (groupCall || !localUserAccepted);
    }

    /**
     * Accepts a C2C termination only from the current remote user and only when no group id is
     * present.
     */
    public static boolean shouldHandleC2cTermination(boolean activeCall,
                                                     String activeInviteId,
                                                     int activeCallId,
                                                     String remoteUser,
                                                     int activeCallType,
                                                     String signalSender,
                                                     String signalGroupId,
                                                     String primaryInviteId,
                                                     int primaryCallId,
                                                     int callSignalType) {
        if (!activeCall || isBlank(activeInviteId) || isBlank(remoteUser) || !remoteUser.equals(signalSender)
                || !isBlank(signalGroupId)) {
            return false;
        }
        // This uses an isEmpty test, not isBlank. A null or "" primaryInviteId skips the check,
        // while any other value, even spaces, must equal activeInviteId.
        if (primaryInviteId != null && !primaryInviteId.isEmpty() && !activeInviteId.equals(primaryInviteId)) {
            return false;
        }
        // A non-positive call id or signal type is not compared. Example: active call id 5 with
        // primaryCallId 0 passes, and with primaryCallId 6 it fails.
        return (primaryCallId <= 0 || primaryCallId == activeCallId)
                && (callSignalType <= 0 || callSignalType == activeCallType);
    }

    /**
     * Records any non-blank invite id, except one naming the active call when the signal's call id
     * is invalid. Example: active "a", primary "a", signalCallIdValid=false gives false; primary
     * "b" gives true.
     */
    public static boolean shouldRecordTerminalAcknowledgement(boolean activeCall,
                                                             String activeInviteId,
                                                             String primaryInviteId,
                                                             boolean signalCallIdValid) {
        return !isBlank(primaryInviteId)
                && (!activeCall || !primaryInviteId.equals(activeInviteId) || signalCallIdValid);
    }

    /**
     * Time left before an incoming invitation may be rejected, so that it stays shown for at least
     * minimumDisplayMillis. Example: received 1000, now 1300, minimum 800 gives 500. A clock
     * reading earlier than the receive time counts as zero elapsed. An unknown receive time or a
     * non-positive minimum gives 0.
     */
    public static long remainingIncomingRejectDelay(long receivedElapsedRealtime,
                                                    long nowElapsedRealtime,
                                                    long minimumDisplayMillis) {
        if (receivedElapsedRealtime <= 0L || minimumDisplayMillis <= 0L) return 0L;
        long elapsed = Math.max(0L, nowElapsedRealtime - receivedElapsedRealtime);
        return Math.max(0L, minimumDisplayMillis - elapsed);
    }

    /**
     * Inside a group any remote user is accepted. For C2C the remote id must equal a non-blank
     * expected id.
     */
    public static boolean isExpectedRemoteUser(String groupId, String expectedUserId, String remoteUserId) {
        if (!isBlank(groupId)) return true;
        return !isBlank(expectedUserId) && expectedUserId.equals(remoteUserId);
    }

    /**
     * Restore the previous call page only when the snapshot still describes the same C2C session.
     */
    public static boolean canRestoreCallUi(boolean activeCall,
                                           String activeInviteId,
                                           int activeCallId,
                                           String activeParticipant,
                                           int activeCallType,
                                           boolean activeOutgoing,
                                           String snapshotInviteId,
                                           int snapshotCallId,
                                           String snapshotParticipant,
                                           int snapshotCallType,
                                           boolean snapshotOutgoing) {
        // Participant, call type and direction must match exactly. Only the snapshot call id may
        // be absent (non-positive).
        return isCurrentCall(activeCall, activeInviteId, snapshotInviteId)
                && !isBlank(snapshotParticipant)
                && snapshotParticipant.equals(activeParticipant)
                && activeCallType == snapshotCallType
                && activeOutgoing == snapshotOutgoing
                && (snapshotCallId <= 0 || activeCallId == snapshotCallId);
    }

    /**
     * Local media may be released when no call is active or when the snapshot belongs to the current call.
     */
    public static boolean canReleaseLocalMedia(boolean active, String activeInviteId, String snapshotInviteId) {
        // Passing true forces an id comparison when a call is active, so a blank or different
        // snapshot id keeps the media.
        return !active || isCurrentCall(true, activeInviteId, snapshotInviteId);
    }

    /**
     * Whitespace-only strings count as blank.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * True once an active call has no remote user and no invitee still pending. It is always false
     * when no call is active.
     */
    public static boolean shouldEndCallAfterParticipantChange(boolean activeCall,
                                                              boolean hasRemoteUser,
                                                              boolean hasPendingInvitee) {
        return activeCall && !hasRemoteUser && !hasPendingInvitee;
    }
    /**
     * These codes are private, so code outside this class sees only the int values 0, 1 and 2.
     */
    private static final int C2C_OUTGOING_START = 0;
    private static final int C2C_OUTGOING_INCOMING_PENDING = 1;
    private static final int C2C_OUTGOING_CONFLICT = 2;
}
