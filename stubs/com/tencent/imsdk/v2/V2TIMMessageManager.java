// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessageManager (SDK not served): creates, sends and
// reads messages through the in-process IMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    private final IMServer server = IMServer.INSTANCE;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null) {
            server.msgListeners.addIfAbsent(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        server.msgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = server.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = server.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem(data, description, extension);
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = server.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        m.imageElem = new V2TIMImageElem(imagePath);
        return m;
    }

    /** Sends msg to receiver (C2C) and returns its message id. A groupID names no group here (10010). */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        return server.sendMessage(message, receiver, groupID, onlineUserOnly, offlinePushInfo, callback);
    }

    /** Newest first: up to count messages older than lastMsg (or the newest when lastMsg is null). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
            V2TIMValueCallback<List<V2TIMMessage>> callback) {
        server.getC2CHistoryMessageList(userID, count, lastMsg, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        server.markC2CMessageAsRead(userID, callback);
    }

    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        server.revokeMessage(msg, callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        server.clearC2CHistoryMessage(userID, callback);
    }

    /** opt: 0 receive, 1 do not receive, 2 receive without notification. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        server.setC2CReceiveMessageOpt(userIDList, opt, callback);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList,
            V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        server.getC2CReceiveMessageOpt(userIDList, callback);
    }
}
