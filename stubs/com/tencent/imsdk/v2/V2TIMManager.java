// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMManager (SDK not served): login, profiles and the
// managers, backed by the in-process IMServer.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();
    private static final V2TIMSignalingManager SIGNALING_MANAGER = new V2TIMSignalingManager();

    private int sdkAppID;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING_MANAGER;
    }

    /**
     * This stub only stores sdkAppID, ignores the Context and always returns true, unlike the SDK,
     * which initialises its engine here and can return false.
     */
    public boolean initSDK(Context context, int sdkAppID) {
        this.sdkAppID = sdkAppID;
        return true;
    }

    /**
     * This stub returns a fixed string rather than the version of a linked SDK build.
     */
    public String getVersion() {
        return "7.9.0";
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        IMServer.INSTANCE.login(userID, userSig, callback);
    }

    public void logout(V2TIMCallback callback) {
        IMServer.INSTANCE.logout(callback);
    }

    public String getLoginUser() {
        return IMServer.INSTANCE.loginUser();
    }

    public int getLoginStatus() {
        return IMServer.INSTANCE.loginStatus();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        IMServer.INSTANCE.getUsersInfo(userIDList, callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        IMServer.INSTANCE.setSelfInfo(info, callback);
    }
}
