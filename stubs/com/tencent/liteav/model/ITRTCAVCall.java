// Stand-in for the TRTC calling demo's (customised) com.tencent.liteav.model.ITRTCAVCall: the C2C call API the
// app calls; TRTCAVCallImpl implements it.
package com.tencent.liteav.model;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public interface ITRTCAVCall {
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    /** 0 started, 1 an incoming call is pending, 2 busy, 3 failed, 5 refused. */
    int call(String userId, int type, String dialRequestId, long epoch);

    boolean accept(String inviteId);

    /** Returns whether the invitation was still current and the refusal reached the caller. */
    boolean reject(String inviteId);

    void rejectForUnavailableUi(String inviteId);

    void rejectForInsufficientBalance();

    void hangup();

    void hangup(String inviteId);

    String getCallId();

    int getRoomId();

    int getCallConnectionState();

    long getCallConnectedElapsedRealtime();

    boolean isCurrentCall(String inviteId);

    boolean isCurrentCallForUi(String callId, int roomId, String peerId, int mediaType, boolean outgoing);

    boolean isCurrentIncomingCall(String callId, int roomId, String peerId);

    boolean hasPendingIncomingCall();

    int getOutgoingCallStartResult();

    int getOutgoingReplacementResult();

    long getIncomingInviteRemainingMillis(String inviteId);

    boolean expireIncomingCallLocally(String inviteId);

    boolean isLocalConnectionUnavailable();

    boolean isRemoteVideoAvailable(String userId);

    void openCamera(boolean isFrontCamera, TXCloudVideoView view);

    void closeCamera();

    void startRemoteView(String userId, TXCloudVideoView view);

    String getRemoteCoverVideo();

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);

    TRTCCloud getTrtcCloud();
}
