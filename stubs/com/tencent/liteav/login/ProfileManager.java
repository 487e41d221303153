// Stand-in for the TRTC calling demo's com.tencent.liteav.login.ProfileManager: user profiles read from the IM
// stand-in (V2TIMManager.getUsersInfo); the own model follows the account logged in to IM.
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private UserModel userModel;

    public interface GetUserInfoCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** The model of the account logged in to IM (name and avatar arrive once its profile is read), or null. */
    public synchronized UserModel getUserModel() {
        final String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null || self.isEmpty()) {
            userModel = null;
            return null;
        }
        if (userModel == null || !self.equals(userModel.userId)) {
            final UserModel model = new UserModel();
            model.userId = self;
            userModel = model;
            getUserInfoByUserId(self, new GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel loaded) {
                    model.userName = loaded.userName;
                    model.userAvatar = loaded.userAvatar;
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
        return userModel;
    }

    public void getUserInfoByUserId(final String userId, final GetUserInfoCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        if (callback == null) return;
                        if (infos == null || infos.isEmpty()) {
                            callback.onFailed(-1, "user not found: " + userId);
                            return;
                        }
                        V2TIMUserFullInfo info = infos.get(0);
                        UserModel model = new UserModel();
                        model.userId = info.getUserID();
                        model.userName = info.getNickName();
                        model.userAvatar = info.getFaceUrl();
                        callback.onSuccess(model);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onFailed(code, desc);
                    }
                });
    }
}
