// Stand-in for TRTCCloudListener of the Tencent TRTC SDK (com.tencent.trtc): room events and the video-frame hook.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    /** Called on the GL thread of the local video pipeline. */
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }

    /** result &gt; 0: milliseconds taken to enter; &lt; 0: error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
