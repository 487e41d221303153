// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMConversationManager (SDK not served): the logged-in
// account's conversations in the in-process IMServer.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    private final IMServer server = IMServer.INSTANCE;

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null) {
            server.conversationListeners.addIfAbsent(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        server.conversationListeners.remove(listener);
    }

    /** Pinned first, then newest first; nextSeq is where the next page starts (0 for the first). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        server.getConversationList(nextSeq, count, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        server.getConversation(conversationID, callback);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        server.deleteConversation(conversationID, callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        server.pinConversation(conversationID, isPinned, callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        server.getTotalUnreadMessageCount(callback);
    }
}
