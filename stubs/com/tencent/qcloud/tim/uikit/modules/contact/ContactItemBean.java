// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean (customised TUIKit, not
// served): a contact (friend or black list entry) as lists show it.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendInfo;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private String id;
    private String nickname;
    private String avatarurl;
    private String remark;
    private boolean blackList;
    private boolean friend;

    public ContactItemBean() {
    }

    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friendInfo) {
        if (friendInfo == null) {
            return this;
        }
        id = friendInfo.getUserID();
        remark = friendInfo.getFriendRemark();
        if (friendInfo.getUserProfile() != null) {
            nickname = friendInfo.getUserProfile().getNickName();
            avatarurl = friendInfo.getUserProfile().getFaceUrl();
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = id;
        }
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
