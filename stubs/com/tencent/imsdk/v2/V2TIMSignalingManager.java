// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMSignalingManager (SDK not served): C2C invitations
// (invite, accept, reject, cancel, timeout) between accounts, through the in-process IMServer.
package com.tencent.imsdk.v2;

public class V2TIMSignalingManager {
    private final IMServer server = IMServer.INSTANCE;

    V2TIMSignalingManager() {
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null) {
            server.signalingListeners.addIfAbsent(listener);
        }
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        server.signalingListeners.remove(listener);
    }

    /** Returns the invite id; timeout is in seconds (0: never times out). */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
            int timeout, V2TIMCallback callback) {
        return server.invite(invitee, data, timeout, callback);
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        server.answer(inviteID, data, true, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        server.answer(inviteID, data, false, callback);
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        server.cancel(inviteID, data, callback);
    }
}
