// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMFriendshipManager (SDK not served): friend and black
// lists of the logged-in account in the in-process IMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    private final IMServer server = IMServer.INSTANCE;

    V2TIMFriendshipManager() {
    }

    public void addFriend(V2TIMFriendAddApplication application,
            V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        server.addFriend(application, callback);
    }

    /** deleteType: 1 only from my list, 2 both ways. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
            V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        server.deleteFromFriendList(userIDList, deleteType, callback);
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        server.getFriendsInfo(userIDList, callback);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        server.setFriendInfo(info, callback);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        server.addToBlackList(userIDList, callback);
    }

    public void deleteFromBlackList(List<String> userIDList,
            V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        server.deleteFromBlackList(userIDList, callback);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        server.getBlackList(callback);
    }
}
