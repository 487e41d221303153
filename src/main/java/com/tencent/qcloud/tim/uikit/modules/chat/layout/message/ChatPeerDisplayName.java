/*
 * Tracks one chat peer's id and its latest known nickname, so a display name can be resolved on
 * its own. setPeer with a new id drops the cached name, update only stores a name for that same
 * peer, and resolve falls back when no name is cached.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import java.util.List;
import java.util.Objects;

public final class ChatPeerDisplayName {

    public static final String PAYLOAD = "peer_display_name";

    private String peerId = "";
    private String displayName;

    public boolean setPeer(String userId) {
        // A null id is stored as "", which also counts as no peer.
        String normalized = userId == null ? "" : userId;
        if (peerId.equals(normalized)) {
            return false;
        }
        peerId = normalized;
        displayName = null;
        return true;
    }

    public boolean update(String userId, String nickName) {
        // Nothing is stored, and false is returned, when no peer is set, the id differs, the name
        // is null or empty, or the name equals the cached one.
        if (peerId.isEmpty() || !peerId.equals(userId) || nickName == null
                || nickName.isEmpty() || Objects.equals(displayName, nickName)) {
            return false;
        }
        displayName = nickName;
        return true;
    }

    public String resolve(String userId, String fallback) {
        if (!peerId.isEmpty() && peerId.equals(userId) && displayName != null) {
            return displayName;
        }
        return fallback == null ? "" : fallback;
    }

    public static boolean isNameOnlyUpdate(List<?> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            return false;
        }
        // A null entry, or any value other than PAYLOAD, makes the result false.
        for (Object payload : payloads) {
            if (!PAYLOAD.equals(payload)) {
                return false;
            }
        }
        return true;
    }
}
