// Stand-in for the TRTC calling demo's (customised) com.tencent.liteav.model.TRTCAVCallImpl: C2C audio/video
// calls with no media. Invite, accept, reject, cancel and timeout go through the IM stand-in's signalling
// between the accounts of this machine; once a call is accepted both sides enter a room of the TRTC stand-in,
// and the room events become the call events the app listens for.
package com.tencent.liteav.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garberex.common.bean.AVCallBean;
import com.garberex.common.call.CallDialRequestCoordinator;
import com.garberex.common.call.CallQuickMatchCoordinator;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSignalingManager;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one C2C call at a time as a process-wide singleton whose session fields are guarded by its
 * own lock. call() admits a dial through CallSessionPolicy and the dial and quick-match
 * coordinators, then sends a signalling invitation whose JSON names the call type and a random
 * room id. SignalingListener turns invitations, acceptances, refusals, cancellations and timeouts
 * into session changes; after acceptance both sides join the room, and RoomListener maps room
 * events onto connection states and call end. Signalling and listener calls run after the lock is
 * released, and listeners are called on the main thread.
 */
public class TRTCAVCallImpl implements ITRTCAVCall {
    private static final int INVITE_TIMEOUT_SECONDS = 30;
    private static final long INVITE_TIMEOUT_MILLIS = INVITE_TIMEOUT_SECONDS * 1000L;
    private static final String BUSINESS_ID = "av_call";
    private static final String REASON_REJECT = "reject";
    private static final String REASON_LINE_BUSY = "line_busy";
    private static final String REASON_UNAVAILABLE = "unavailable";
    private static final String REASON_INSUFFICIENT_BALANCE = "insufficient_balance";

    private static TRTCAVCallImpl instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<TRTCAVCallListener> listeners = new CopyOnWriteArrayList<>();
    private final PendingInvitationStore incomingInvitation = new PendingInvitationStore();
    private final CallTerminationHistory terminations = new CallTerminationHistory();
    private final Random random = new Random();
    private final TRTCCloud trtcCloud;
    private final V2TIMSignalingManager signaling = V2TIMManager.getSignalingManager();

    // The current call.
    private boolean active;
    private String inviteId = "";
    private int roomId;
    private String peerUserId = "";
    private int callType;
    private boolean outgoing;
    private boolean accepted;
    private boolean inRoom;
    private final Set<String> remoteUsers = new LinkedHashSet<>();
    private final Set<String> remoteVideoUsers = new LinkedHashSet<>();
    private int connectionState;
    private long connectedElapsedRealtime;
    private String remoteCoverVideo = "";

    private boolean waitingLastActivityFinished;
    public int mSweetCardCount;

    private TRTCAVCallImpl(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(new RoomListener());
        signaling.addSignalingListener(new SignalingListener());
    }

    public static synchronized ITRTCAVCall sharedInstance(Context context) {
        if (instance == null) instance = new TRTCAVCallImpl(context.getApplicationContext());
        return instance;
    }

    /** Whether a call holds the local media: an outgoing call, or an incoming one that was accepted. */
    public static boolean isMediaCallActive() {
        TRTCAVCallImpl impl;
        synchronized (TRTCAVCallImpl.class) {
            impl = instance;
        }
        if (impl == null) return false;
        synchronized (impl) {
            return impl.active && (impl.outgoing || impl.accepted);
        }
    }

    public synchronized void setWaitingLastActivityFinished(boolean waiting) {
        waitingLastActivityFinished = waiting;
    }

    public synchronized boolean isWaitingLastActivityFinished() {
        return waitingLastActivityFinished;
    }

    // ---- listeners ----

    @Override
    public void addListener(TRTCAVCallListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        listeners.remove(listener);
    }

    private interface Event {
        void deliver(TRTCAVCallListener listener);
    }

    private void notifyListeners(final Event event) {
        // Events raised on signalling or room callback threads are re-posted to the main looper,
        // so listeners are only called on the main thread, in post order.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> notifyListeners(event));
            return;
        }
        for (TRTCAVCallListener l : listeners) event.deliver(l);
    }

    // ---- calls ----

    @Override
    public int call(String userId, int type, String dialRequestId, long epoch) {
        if (userId == null || userId.isEmpty()) return 3;
        // A dial for the running quick match (its ticket id as the request id) must be the match's next
        // ring, and the invitation is recorded as the match's call. Any other dial takes its request's ticket
        // (a replacement's while an unanswered call is replaced), or without one commits against the epoch the
        // page entered with.
        final boolean quickMatch = dialRequestId != null && CallQuickMatchCoordinator.canRun(dialRequestId);
        String replaced = null;
        synchronized (this) {
            // A nonzero policy result is returned before any dial ticket is consumed, so a refused
            // dial keeps its ticket.
            int admission = getOutgoingReplacementResult();
            if (admission != 0) return admission;
            if (quickMatch && !CallQuickMatchCoordinator.canDialNext(dialRequestId, self(), type, active, inviteId)) {
                return 5;
            }
            if (!quickMatch && !takeDialTicket(dialRequestId, epoch, userId, type)) return 5;
            if (active) {
                // An unanswered outgoing call without media is replaced by the new one.
                replaced = inviteId;
                endSessionLocked();
            }
        }
        if (replaced != null) signaling.cancel(replaced, data(null, 0, 0, REASON_REJECT), null);
        // Room ids run from 1 to Integer.MAX_VALUE - 1 and are never 0, which is what an ended
        // session stores and what data() leaves out of the payload.
        final int newRoomId = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        // The invite callback may fire before invite() returns the id, so the id goes through this
        // holder; a failure seen while it is still null is ignored.
        final String[] idHolder = new String[1];
        String id = signaling.invite(userId, data(BUSINESS_ID, type, newRoomId, null), true, null,
                INVITE_TIMEOUT_SECONDS, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        boolean current;
                        synchronized (TRTCAVCallImpl.this) {
                            current = idHolder[0] != null && isCurrentCall(idHolder[0]);
                            if (current) endSessionLocked();
                        }
                        if (current) notifyListeners(l -> l.onError(code, desc));
                    }
                });
        if (id == null) return 3;
        synchronized (this) {
            idHolder[0] = id;
            active = true;
            inviteId = id;
            roomId = newRoomId;
            peerUserId = userId;
            callType = type;
            outgoing = true;
            accepted = false;
            connectionState = 0;
        }
        if (quickMatch) CallQuickMatchCoordinator.recordCall(dialRequestId, id, newRoomId, userId);
        return 0;
    }

    /** Consumes the dial request's ticket (or, with none, commits the direct dial); false when it is gone. */
    private boolean takeDialTicket(String dialRequestId, long epoch, String userId, int type) {
        if (dialRequestId == null || dialRequestId.isEmpty()) return CallDialRequestCoordinator.commitDirect(epoch);
        return active ? CallDialRequestCoordinator.consumeReplacement(dialRequestId, self(), userId, type)
                : CallDialRequestCoordinator.consume(dialRequestId, self(), userId, type);
    }

    @Override
    public boolean accept(String id) {
        synchronized (this) {
            if (!hasPendingIncomingCall() || !inviteId.equals(id)) return false;
            accepted = true;
            incomingInvitation.clear(id);
        }
        AVCallManager.getInstance().clearPendingIncomingCall(id);
        signaling.accept(id, data(BUSINESS_ID, callType, roomId, null), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                boolean current;
                synchronized (TRTCAVCallImpl.this) {
                    current = isCurrentCall(id);
                    if (current) endSessionLocked();
                }
                if (current) notifyListeners(l -> l.onError(code, desc));
            }
        });
        enterRoom();
        return true;
    }

    @Override
    public boolean reject(String id) {
        return rejectWith(id, REASON_REJECT);
    }

    @Override
    public void rejectForUnavailableUi(String id) {
        rejectWith(id, REASON_UNAVAILABLE);
    }

    @Override
    public void rejectForInsufficientBalance() {
        String id;
        synchronized (this) {
            id = hasPendingIncomingCall() ? inviteId : null;
        }
        if (id != null) rejectWith(id, REASON_INSUFFICIENT_BALANCE);
    }

    private boolean rejectWith(String id, String reason) {
        synchronized (this) {
            if (!hasPendingIncomingCall() || !inviteId.equals(id)) return false;
            endSessionLocked();
        }
        AVCallManager.getInstance().clearPendingIncomingCall(id);
        signaling.reject(id, data(null, 0, 0, reason), null);
        return true;
    }

    @Override
    public void hangup() {
        String cancelId = null;
        String rejectId = null;
        synchronized (this) {
            if (!active) return;
            if (!accepted) {
                if (outgoing) cancelId = inviteId;
                else rejectId = inviteId;
            }
            endSessionLocked();
        }
        if (cancelId != null) signaling.cancel(cancelId, data(null, 0, 0, REASON_REJECT), null);
        if (rejectId != null) {
            AVCallManager.getInstance().clearPendingIncomingCall(rejectId);
            signaling.reject(rejectId, data(null, 0, 0, REASON_REJECT), null);
        }
    }

    @Override
    public void hangup(String id) {
        if (isCurrentCall(id)) hangup();
    }

    /** Forgets the current call and leaves its room (the room's exit event follows). Call with the lock held. */
    private void endSessionLocked() {
        // Only an incoming call has a stored invitation, and it is cleared by inviteId, so this
        // must run before inviteId is reset.
        if (!outgoing) incomingInvitation.clear(inviteId);
        boolean leaveRoom = inRoom;
        active = false;
        inviteId = "";
        roomId = 0;
        peerUserId = "";
        callType = 0;
        outgoing = false;
        accepted = false;
        inRoom = false;
        remoteUsers.clear();
        remoteVideoUsers.clear();
        connectionState = 0;
        connectedElapsedRealtime = 0L;
        remoteCoverVideo = "";
        mSweetCardCount = 0;
        if (leaveRoom) trtcCloud.exitRoom();
    }

    private void enterRoom() {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        int scene;
        synchronized (this) {
            if (!active) return;
            params.userId = V2TIMManager.getInstance().getLoginUser();
            params.roomId = roomId;
            scene = callType == TYPE_VIDEO_CALL ? TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
                    : TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL;
            inRoom = true;
        }
        trtcCloud.enterRoom(params, scene);
    }

    // ---- state ----

    @Override
    public synchronized String getCallId() {
        return inviteId;
    }

    @Override
    public synchronized int getRoomId() {
        return roomId;
    }

    @Override
    public synchronized int getCallConnectionState() {
        return connectionState;
    }

    @Override
    public synchronized long getCallConnectedElapsedRealtime() {
        return connectedElapsedRealtime;
    }

    @Override
    public synchronized boolean isCurrentCall(String id) {
        return CallSessionPolicy.isCurrentCall(active, inviteId, id);
    }

    @Override
    public synchronized boolean isCurrentCallForUi(String callId, int room, String peerId, int mediaType,
            boolean isOutgoing) {
        return CallSessionPolicy.canRestoreCallUi(active, inviteId, roomId, peerUserId, callType, outgoing,
                callId, room, peerId, mediaType, isOutgoing);
    }

    @Override
    public synchronized boolean isCurrentIncomingCall(String callId, int room, String peerId) {
        return CallSessionPolicy.isCurrentIncomingCall(active && !outgoing, inviteId, roomId, peerUserId,
                callId, room, peerId);
    }

    @Override
    public synchronized boolean hasPendingIncomingCall() {
        return !outgoing && CallSessionPolicy.isPendingIncomingCall(active, inviteId, accepted, !remoteUsers.isEmpty());
    }

    @Override
    public synchronized int getOutgoingCallStartResult() {
        return CallSessionPolicy.c2cOutgoingStartResult(active, inviteId, pendingIncomingId(), accepted,
                !remoteUsers.isEmpty(), false);
    }

    @Override
    public synchronized int getOutgoingReplacementResult() {
        return CallSessionPolicy.c2cOutgoingReplacementResult(active, pendingIncomingId(), false,
                !remoteUsers.isEmpty(), accepted, false);
    }

    private String pendingIncomingId() {
        return active && !outgoing ? inviteId : null;
    }

    @Override
    public long getIncomingInviteRemainingMillis(String id) {
        long receivedAt;
        synchronized (this) {
            if (!hasPendingIncomingCall() || !inviteId.equals(id)) return 0L;
            // The invitation is taken only to read its receipt time and is handed back through
            // defer.
            PendingInvitationStore.Invitation invitation = incomingInvitation.takePending();
            if (invitation == null) return 0L;
            incomingInvitation.defer(invitation);
            receivedAt = invitation.getReceivedElapsedRealtime();
        }
        return CallSessionPolicy.remainingIncomingRejectDelay(receivedAt, SystemClock.elapsedRealtime(),
                INVITE_TIMEOUT_MILLIS);
    }

    /** Ends an unanswered incoming call whose time is up here (onCallingTimeout); false when it isn't. */
    @Override
    public boolean expireIncomingCallLocally(String id) {
        // The remaining-time check takes the lock on its own, so the pending state is checked
        // again before the session is ended.
        if (getIncomingInviteRemainingMillis(id) > 0L) return false;
        synchronized (this) {
            if (!hasPendingIncomingCall() || !inviteId.equals(id)) return false;
            endSessionLocked();
        }
        AVCallManager.getInstance().clearPendingIncomingCall(id);
        notifyListeners(TRTCAVCallListener::onCallingTimeout);
        return true;
    }

    @Override
    public synchronized boolean isLocalConnectionUnavailable() {
        return connectionState == 3;
    }

    @Override
    public synchronized boolean isRemoteVideoAvailable(String userId) {
        return active && remoteVideoUsers.contains(userId);
    }

    @Override
    public synchronized String getRemoteCoverVideo() {
        return remoteCoverVideo;
    }

    @Override
    public TRTCCloud getTrtcCloud() {
        return trtcCloud;
    }

    // ---- media (no audio or video here) ----

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView view) {
        trtcCloud.startLocalPreview(isFrontCamera, view);
    }

    @Override
    public void closeCamera() {
        trtcCloud.stopLocalPreview();
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        trtcCloud.startRemoteView(userId, 0, view);
    }

    @Override
    public void setMicMute(boolean isMute) {
        if (isMute) trtcCloud.stopLocalAudio();
        else trtcCloud.startLocalAudio(2);
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // No audio route to switch.
    }

    // ---- signalling payload ----

    private static String data(String businessId, int type, int room, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("businessID", businessId == null ? BUSINESS_ID : businessId);
            if (type != 0) json.put("call_type", type);
            if (room != 0) json.put("room_id", room);
            if (reason != null) json.put("reason", reason);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data == null ? "" : data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String self() {
        String me = V2TIMManager.getInstance().getLoginUser();
        return me == null ? "" : me;
    }

    private final class SignalingListener extends V2TIMSignalingListener {
        @Override
        public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> inviteeList,
                String data) {
            JSONObject json = parse(data);
            if (!BUSINESS_ID.equals(json.optString("businessID")) || !json.has("call_type")) return;
            final int type = json.optInt("call_type");
            final int room = json.optInt("room_id");
            boolean busy;
            synchronized (TRTCAVCallImpl.this) {
                // This machine's own outgoing invitation, seen while another account is logged in here.
                if (active && outgoing && inviteId.equals(id)) return;
                busy = active;
                if (!busy) {
                    active = true;
                    inviteId = id;
                    roomId = room;
                    peerUserId = inviter;
                    callType = type;
                    outgoing = false;
                    accepted = false;
                    connectionState = 0;
                    remoteCoverVideo = json.optString("cover_video", "");
                    incomingInvitation.offer(new PendingInvitationStore.Invitation(id, inviter, groupID,
                            inviteeList, data, SystemClock.elapsedRealtime()));
                }
            }
            // A second invitation while any session is active is refused as line_busy, which the
            // caller's onInviteeRejected reports as onLineBusy.
            if (busy) {
                signaling.reject(id, data(null, 0, 0, REASON_LINE_BUSY), null);
                return;
            }
            final List<String> invitees = inviteeList == null ? new ArrayList<>() : new ArrayList<>(inviteeList);
            notifyListeners(l -> l.onInvited(inviter, invitees, false, type));
            ProfileManager.getInstance().getUserInfoByUserId(inviter, new ProfileManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel model) {
                    dispatch(model);
                }

                @Override
                public void onFailed(int code, String msg) {
                    UserModel model = new UserModel();
                    model.userId = inviter;
                    dispatch(model);
                }

                private void dispatch(UserModel model) {
                    // The profile lookup may finish after the call was answered, refused or
                    // cancelled; only a still-pending, still-current invitation reaches the
                    // incoming-call UI.
                    if (!hasPendingIncomingCall() || !isCurrentCall(id)) return;
                    AVCallManager.getInstance().dispatchIncomingCall(new AVCallBean(model, type, room, id));
                }
            });
        }

        @Override
        public void onInviteeAccepted(String id, String invitee, String data) {
            synchronized (TRTCAVCallImpl.this) {
                if (!active || !outgoing || accepted || !inviteId.equals(id)) return;
                accepted = true;
            }
            notifyListeners(l -> l.onInviteeAccepted(id, invitee, data));
            enterRoom();
        }

        @Override
        public void onInviteeRejected(String id, String invitee, String data) {
            synchronized (TRTCAVCallImpl.this) {
                if (!active || !outgoing || accepted || !inviteId.equals(id)) return;
                // A refusal that terminations has already recorded for this invitation is dropped,
                // so onReject and onCallEnd are not delivered twice.
                if (!terminations.recordIfNew(self(), invitee, id)) return;
                endSessionLocked();
            }
            String reason = parse(data).optString("reason");
            if (REASON_LINE_BUSY.equals(reason)) {
                notifyListeners(l -> l.onLineBusy(invitee));
            } else if (REASON_INSUFFICIENT_BALANCE.equals(reason)) {
                notifyListeners(l -> l.onRejectForInsufficientBalance(invitee));
            } else if (REASON_UNAVAILABLE.equals(reason)) {
                notifyListeners(l -> l.onNoResp(invitee));
            } else {
                notifyListeners(l -> l.onReject(invitee));
            }
            // The only other party is gone: the call ends (as the calling API ends a call nobody is left in).
            notifyListeners(TRTCAVCallListener::onCallEnd);
        }

        @Override
        public void onInvitationCancelled(String id, String inviter, String data) {
            synchronized (TRTCAVCallImpl.this) {
                if (!hasPendingIncomingCall() || !inviteId.equals(id)) return;
                if (!terminations.recordIfNew(self(), inviter, id)) return;
                endSessionLocked();
            }
            AVCallManager.getInstance().clearPendingIncomingCall(id);
            notifyListeners(TRTCAVCallListener::onCallingCancel);
        }

        @Override
        public void onInvitationTimeout(String id, List<String> inviteeList) {
            final boolean wasOutgoing;
            final String peer;
            synchronized (TRTCAVCallImpl.this) {
                if (!CallSessionPolicy.shouldHandleInvitationTimeout(active, inviteId, id, false, accepted)) return;
                wasOutgoing = outgoing;
                peer = peerUserId;
                endSessionLocked();
            }
            if (wasOutgoing) {
                notifyListeners(l -> l.onNoResp(peer));
                notifyListeners(TRTCAVCallListener::onCallEnd);
            } else {
                AVCallManager.getInstance().clearPendingIncomingCall(id);
                notifyListeners(TRTCAVCallListener::onCallingTimeout);
            }
        }
    }

    private void setConnectionState(int state, String userId) {
        synchronized (this) {
            if (connectionState == state) return;
            connectionState = state;
            // The connect time is set only on the first change to 2 in a session and reset to 0 by
            // endSessionLocked, so a later reconnection keeps the original start.
            if (state == 2 && connectedElapsedRealtime == 0L) connectedElapsedRealtime = SystemClock.elapsedRealtime();
        }
        notifyListeners(l -> l.onCallConnectionStateChanged(state, userId));
    }

    private final class RoomListener extends TRTCCloudListener {
        @Override
        public void onEnterRoom(long result) {
            synchronized (TRTCAVCallImpl.this) {
                if (!active || !inRoom) return;
            }
            if (result > 0) {
                notifyListeners(l -> l.onEnterRoomResult(true, 0));
                boolean alone;
                synchronized (TRTCAVCallImpl.this) {
                    alone = remoteUsers.isEmpty();
                }
                // If the peer entered before this event, the state stays at 2 instead of dropping
                // back to 1.
                if (alone) setConnectionState(1, self());
            } else {
                notifyListeners(l -> l.onEnterRoomResult(false, (int) result));
            }
        }

        @Override
        public void onExitRoom(int reason) {
            notifyListeners(TRTCAVCallListener::onExitRoom);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            final boolean video;
            synchronized (TRTCAVCallImpl.this) {
                if (!active || !inRoom
                        || !CallSessionPolicy.isExpectedRemoteUser(null, peerUserId, userId)) return;
                remoteUsers.add(userId);
                video = callType == TYPE_VIDEO_CALL;
                if (video) remoteVideoUsers.add(userId);
            }
            notifyListeners(l -> l.onUserEnter(userId));
            notifyListeners(l -> l.onUserAudioAvailable(userId, true));
            if (video) notifyListeners(l -> l.onUserVideoAvailable(userId, true));
            setConnectionState(2, userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            boolean end;
            synchronized (TRTCAVCallImpl.this) {
                if (!active || !remoteUsers.remove(userId)) return;
                remoteVideoUsers.remove(userId);
                end = CallSessionPolicy.shouldEndCallAfterParticipantChange(active, !remoteUsers.isEmpty(), false);
                if (end) endSessionLocked();
            }
            notifyListeners(l -> l.onUserLeave(userId));
            if (end) notifyListeners(TRTCAVCallListener::onCallEnd);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            notifyListeners(l -> l.onRecvCustomCmdMsg(userId, cmdID, seq, message));
        }

        @Override
        public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
            notifyListeners(l -> l.onError(errCode, errMsg));
        }
    }
}
