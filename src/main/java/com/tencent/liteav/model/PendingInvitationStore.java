/*
 * Holds at most one pending invitation behind synchronized methods. Producers offer or defer an
 * invitation, and consumers take it, or clear it by invite id. When the same invitation (same
 * non-empty invite id, inviter and group) is stored again, keepOriginalReceiveTime carries forward
 * the earliest known receive time, so a repeat does not restart isExpired.
 */
package com.tencent.liteav.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A one-slot holder for a pending invitation: a later invitation replaces the older slot.
 */
public final class PendingInvitationStore {

    /**
     * The single slot; null means nothing is pending.
     */
    private Invitation pendingInvitation;

    public synchronized boolean hasPending() {
        return pendingInvitation != null;
    }

    /** Stores an invitation, replacing any pending one. Always returns null. */
    public synchronized Invitation offer(Invitation candidate) {
        // A null candidate leaves the slot untouched.
        if (candidate == null) return null;
        candidate = keepOriginalReceiveTime(candidate);
        pendingInvitation = candidate;
        return null;
    }

    /** Puts an invitation back into the slot. */
    public synchronized void defer(Invitation candidate) {
        // Uses the same time-preserving merge as offer; null is ignored.
        if (candidate != null) pendingInvitation = keepOriginalReceiveTime(candidate);
    }

    /**
     * Reads pendingInvitation without its own lock, so it relies on every caller being
     * synchronized. Example: stored "x" received at 5000, then candidate "x" with the same inviter
     * and group at 9000, gives a copy dated 5000. A candidate at 4000, or one with a different
     * inviter, is stored as is.
     */
    private Invitation keepOriginalReceiveTime(Invitation candidate) {
        Invitation existing = pendingInvitation;
        // There is nothing to merge with when the slot is empty, the stored id is empty, the
        // invitation is a different one, or the stored receive time is unknown.
        if (existing == null || existing.getInviteId().isEmpty()
                || !existing.getInviteId().equals(candidate.getInviteId())
                || !sameText(existing.getInviter(), candidate.getInviter())
                || !sameText(existing.getGroupId(), candidate.getGroupId())
                || existing.getReceivedElapsedRealtime() <= 0L) {
            return candidate;
        }
        long candidateReceivedAt = candidate.getReceivedElapsedRealtime();
        // A known time that is earlier or equal is already the earliest, so the candidate is
        // stored unchanged.
        if (candidateReceivedAt > 0L
                && (candidateReceivedAt <= existing.getReceivedElapsedRealtime())) {
            return candidate;
        }
        // Keeps the candidate's payload but the older receive time. A candidate with an unknown
        // (0) time also ends here.
        return new Invitation(candidate.getInviteId(), candidate.getInviter(), candidate.getGroupId(),
                candidate.getInviteeList(), candidate.getData(), existing.getReceivedElapsedRealtime());
    }

    /**
     * Null and "" compare equal.
     */
    private static boolean sameText(String left, String right) {
        return (left == null ? "" : left).equals(right == null ? "" : right);
    }

    /**
     * Reads and empties the slot in one locked step, so two callers never both receive the same
     * invitation.
     */
    public synchronized Invitation takePending() {
        Invitation invitation = pendingInvitation;
        pendingInvitation = null;
        return invitation;
    }

    /** Atomically claims and forgets the current slot. */
    public synchronized Invitation consumePending() {
        return takePending();
    }

    public synchronized void clear(String inviteId) {
        // Clears only on a matching id, so a clear for an older invite leaves a newer one in
        // place. Stored ids are never null, so a null inviteId never matches.
        if (pendingInvitation != null && pendingInvitation.getInviteId().equals(inviteId)) {
            pendingInvitation = null;
        }
    }

    public synchronized void clear() {
        pendingInvitation = null;
    }

    /**
     * Immutable value. A null invite id becomes "", the invitee list is copied and wrapped
     * unmodifiable, and a negative receive time is clamped to 0, which means unknown.
     */
    public static final class Invitation {

        private final String inviteId;
        private final String inviter;
        private final String groupId;
        private final List<String> inviteeList;
        private final String data;
        private final long receivedElapsedRealtime;

        /**
         * A receive time of 0 never expires and is never merged with a stored invitation.
         */
        public Invitation(String inviteId, String inviter, String groupId, List<String> inviteeList, String data) {
            this(inviteId, inviter, groupId, inviteeList, data, 0L);
        }

        public Invitation(String inviteId, String inviter, String groupId, List<String> inviteeList, String data,
                          long receivedElapsedRealtime) {
            this.inviteId = inviteId == null ? "" : inviteId;
            this.inviter = inviter;
            this.groupId = groupId;
            this.inviteeList = Collections.unmodifiableList(
                    inviteeList == null ? Collections.<String>emptyList() : new ArrayList<>(inviteeList));
            this.data = data;
            this.receivedElapsedRealtime = Math.max(0L, receivedElapsedRealtime);
        }

        public String getInviteId() {
            return inviteId;
        }

        public String getInviter() {
            return inviter;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<String> getInviteeList() {
            return inviteeList;
        }

        public String getData() {
            return data;
        }

        public long getReceivedElapsedRealtime() {
            return receivedElapsedRealtime;
        }

        /**
         * Expired once a known receive time is at least expiryMillis old. A clock reading before
         * the receive time, or a non-positive expiry, never counts as expired. Example: received
         * 1000 with expiry 500 is expired from 1500 on.
         */
        public boolean isExpired(long nowElapsedRealtime, long expiryMillis) {
            return receivedElapsedRealtime > 0L && expiryMillis > 0L
                    && nowElapsedRealtime >= receivedElapsedRealtime
                    && nowElapsedRealtime - receivedElapsedRealtime >= expiryMillis;
        }
    }
}
