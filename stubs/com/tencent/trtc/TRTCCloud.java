// Stand-in for TRTCCloud of the Tencent TRTC SDK (com.tencent.trtc). No audio or video: rooms are kept in
// this process, and entering or leaving one gives the enter/exit events to this member and to the others.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Room membership is a static map under its own lock, and each event is queued on the main looper;
 * the target's listener is read only when the event runs.
 */
public class TRTCCloud {
    /** roomId -> (userId -> the cloud that entered with it). */
    private static final Map<String, LinkedHashMap<String, TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private String roomKey;
    private String userId;
    private int cmdSeq;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) shared = new TRTCCloud();
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) shared.exitRoom();
        shared = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (roomKey != null) exitRoom();
        final long start = SystemClock.elapsedRealtime();
        String key = params.strRoomId != null && !params.strRoomId.isEmpty() ? params.strRoomId : String.valueOf(params.roomId);
        List<String> present;
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            LinkedHashMap<String, TRTCCloud> room = ROOMS.get(key);
            if (room == null) {
                room = new LinkedHashMap<>();
                ROOMS.put(key, room);
            }
            present = new ArrayList<>(room.keySet());
            others = new ArrayList<>(room.values());
            room.put(params.userId, this);
            roomKey = key;
            userId = params.userId;
        }
        final String me = params.userId;
        // The time covers only the map update, with no server round trip, and is raised to at
        // least 1 so it reads as success.
        post(this, l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        for (String other : present) {
            if (!other.equals(me)) post(this, l -> l.onRemoteUserEnterRoom(other));
        }
        for (TRTCCloud other : others) {
            if (other != this) post(other, l -> l.onRemoteUserEnterRoom(me));
        }
    }

    public void exitRoom() {
        final String me = userId;
        List<TRTCCloud> others = new ArrayList<>();
        synchronized (ROOMS) {
            if (roomKey == null) return;
            LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
            if (room != null) {
                room.remove(me);
                others.addAll(room.values());
                if (room.isEmpty()) ROOMS.remove(roomKey);
            }
            roomKey = null;
            userId = null;
        }
        for (TRTCCloud other : others) {
            if (other != this) post(other, l -> l.onRemoteUserLeaveRoom(me, 0));
        }
        post(this, l -> l.onExitRoom(0));
    }

    /** Kept for the pipeline; no frames are produced here, so the listener is never called. */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        return 0;
    }

    /**
     * This is empty, unlike the SDK, which opens the camera and draws into the view; the
     * remote-view and audio methods below are also empty.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    /** Delivers a custom command to the other members of the room (onRecvCustomCmdMsg); false outside a room. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        final String me;
        final List<TRTCCloud> others = new ArrayList<>();
        synchronized (ROOMS) {
            if (roomKey == null) return false;
            me = userId;
            LinkedHashMap<String, TRTCCloud> room = ROOMS.get(roomKey);
            if (room != null) others.addAll(room.values());
        }
        final int seq = ++cmdSeq;
        final byte[] copy = data == null ? new byte[0] : data.clone();
        for (TRTCCloud other : others) {
            if (other != this) post(other, l -> l.onRecvCustomCmdMsg(me, cmdID, seq, copy));
        }
        return true;
    }

    private interface Event {
        void deliver(TRTCCloudListener listener);
    }

    private void post(final TRTCCloud target, final Event event) {
        main.post(() -> {
            TRTCCloudListener l = target.listener;
            if (l != null) event.deliver(l);
        });
    }
}
