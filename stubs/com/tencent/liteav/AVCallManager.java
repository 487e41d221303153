// Stand-in for the TRTC calling demo's (customised) com.tencent.liteav.AVCallManager: hands an incoming call to
// the app's UI (CallIncomingUiBridge) and keeps it as pending while the app can't show it.
package com.tencent.liteav;

import com.garberex.common.bean.AVCallBean;
import com.garberex.common.call.CallIncomingUiBridge;

public class AVCallManager {
    private static final AVCallManager INSTANCE = new AVCallManager();

    private AVCallBean pendingIncomingCall;

    public static AVCallManager getInstance() {
        return INSTANCE;
    }

    public synchronized AVCallBean getPendingIncomingCall() {
        return pendingIncomingCall;
    }

    public synchronized void clearPendingIncomingCall(String inviteId) {
        if (pendingIncomingCall != null && pendingIncomingCall.getInviteId().equals(inviteId)) {
            pendingIncomingCall = null;
        }
    }

    /** Called by the call core for a new incoming call; kept as pending when the UI refuses it. */
    public void dispatchIncomingCall(AVCallBean call) {
        synchronized (this) {
            pendingIncomingCall = call;
        }
        if (CallIncomingUiBridge.INSTANCE.dispatch(call)) {
            clearPendingIncomingCall(call.getInviteId());
        }
    }

    /** Offers the pending incoming call to the UI again (the app calls this when it comes to the foreground). */
    public void repostPendingIncomingCall() {
        AVCallBean call = getPendingIncomingCall();
        if (call != null && CallIncomingUiBridge.INSTANCE.dispatch(call)) {
            clearPendingIncomingCall(call.getInviteId());
        }
    }
}
