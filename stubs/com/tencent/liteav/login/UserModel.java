// Stand-in for the TRTC calling demo's com.tencent.liteav.login.UserModel: a user's id, name, avatar and phone.
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
    public String phone;
}
