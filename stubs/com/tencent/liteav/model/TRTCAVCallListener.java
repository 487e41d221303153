// Stand-in for the TRTC calling demo's (customised) com.tencent.liteav.model.TRTCAVCallListener: call events
// delivered by TRTCAVCallImpl on the main thread.
package com.tencent.liteav.model;

import com.tencent.qcloud.tuikit.TUICommonDefine;

import java.util.List;
import java.util.Map;

public interface TRTCAVCallListener {
    void onError(int code, String msg);

    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    /** The callee refused because the caller's balance is too low; by default reported as a reject. */
    default void onRejectForInsufficientBalance(String userId) {
        onReject(userId);
    }

    void onNoResp(String userId);

    void onLineBusy(String userId);

    void onCallingCancel();

    void onCallingTimeout();

    void onCallEnd();

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isVideoAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onUserNetworkQualityChanged(List<TUICommonDefine.NetworkQualityInfo> networkQualityList);

    default void onEnterRoomResult(boolean success, int errorCode) {
    }

    void onExitRoom();

    /** 1 connecting, 2 connected, 3 reconnecting, 4 peer reconnecting, 5 disconnected, 0 idle. */
    void onCallConnectionStateChanged(int state, String userId);

    void onInviteeAccepted(String inviteID, String invitee, String data);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);

    default void onFirstVideoFrame(String userId, int width, int height) {
    }
}
