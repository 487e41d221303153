// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMConversation (SDK not served): a snapshot of one conversation of the logged-in account.
package com.tencent.imsdk.v2;

/**
 * Stores one conversation's fields at construction and returns them unchanged.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final boolean pinned;
    private final int recvOpt;
    private final String draftText;
    private final long draftTimestamp;

    V2TIMConversation(String conversationID, int type, String userID, String showName, String faceUrl,
            int unreadCount, V2TIMMessage lastMessage, boolean pinned, int recvOpt, String draftText,
            long draftTimestamp) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.pinned = pinned;
        this.recvOpt = recvOpt;
        this.draftText = draftText;
        this.draftTimestamp = draftTimestamp;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Always null in this stub, even for V2TIM_GROUP; the Tencent SDK returns the group's ID.
     */
    public String getGroupID() {
        return null;
    }

    /**
     * Also always null here; the SDK returns the group's type.
     */
    public String getGroupType() {
        return null;
    }

    /** Friend remark, else nickname, else user id. */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** 0 receive, 1 do not receive, 2 receive without notification. */
    public int getRecvOpt() {
        return recvOpt;
    }

    public String getDraftText() {
        return draftText;
    }

    /** Seconds. */
    public long getDraftTimestamp() {
        return draftTimestamp;
    }
}
