// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.message.MessageInfo (customised TUIKit, not served): a
// message as the chat and conversation lists show it, over its V2TIMMessage.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;

public class MessageInfo implements IBaseInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    /** Custom (business) messages sit above 275: their text comes from the registered conversation controllers. */
    public static final int MSG_TYPE_CUSTOM = 276;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_DELETE = 4;
    public static final int MSG_STATUS_REVOKE = 275;

    private String id;
    private String fromUser;
    private String groupNameCard;
    private int msgType;
    private int status = MSG_STATUS_SENDING;
    private boolean self;
    private boolean read;
    private boolean group;
    private boolean peerRead;
    private long msgTime;
    private Object extra;
    private int customInt;
    private String dataPath;
    private Uri dataUri;
    private V2TIMMessage timMessage;
    private String relatedMessageOrderKey;
    private int relatedMessageOrderPriority;
    private int relatedCallAction;
    private boolean callOutcomeHidden;

    public MessageInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    /** Seconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
        if (timMessage != null) {
            timMessage.setLocalCustomInt(customInt);
        }
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /** Messages sharing this key (e.g. "av_call:<callId>") are kept in priority order; null: unrelated. */
    public String getRelatedMessageOrderKey() {
        return relatedMessageOrderKey;
    }

    public void setRelatedMessageOrderKey(String relatedMessageOrderKey) {
        this.relatedMessageOrderKey = relatedMessageOrderKey;
    }

    public int getRelatedMessageOrderPriority() {
        return relatedMessageOrderPriority;
    }

    public void setRelatedMessageOrderPriority(int relatedMessageOrderPriority) {
        this.relatedMessageOrderPriority = relatedMessageOrderPriority;
    }

    /** The call action a call record stands for (0: not a call record). */
    public int getRelatedCallAction() {
        return relatedCallAction;
    }

    public void setRelatedCallAction(int relatedCallAction) {
        this.relatedCallAction = relatedCallAction;
    }

    public boolean isCallOutcomeHidden() {
        return callOutcomeHidden;
    }

    public void setCallOutcomeHidden(boolean callOutcomeHidden) {
        this.callOutcomeHidden = callOutcomeHidden;
    }
}
