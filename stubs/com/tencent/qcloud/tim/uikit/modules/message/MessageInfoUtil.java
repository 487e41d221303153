// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil (customised TUIKit, not
// served): builds outgoing messages and turns V2TIMMessages into MessageInfos.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    private MessageInfoUtil() {
    }

    private static MessageInfo outgoing(V2TIMMessage message, int msgType, Object extra) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setMsgType(msgType);
        info.setExtra(extra);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    /** A custom message carrying data (UTF-8); description is what lists show for it. */
    public static MessageInfo buildCustomMessage(String data, String description, byte[] extension) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8), description, extension);
        return outgoing(message, MessageInfo.MSG_TYPE_CUSTOM, description);
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = uri == null ? null : ("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(path);
        MessageInfo info = outgoing(message, MessageInfo.MSG_TYPE_IMAGE, "[图片]");
        info.setDataUri(uri);
        info.setDataPath(path);
        return info;
    }

    /** The MessageInfo for an SDK message (never null for a non-null message). */
    public static MessageInfo createMessageInfo(V2TIMMessage message) {
        return TIMMessage2MessageInfo(message);
    }

    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setId(message.getMsgID());
        info.setFromUser(message.getSender());
        info.setSelf(message.isSelf());
        info.setRead(message.isRead());
        info.setPeerRead(message.isPeerRead());
        info.setGroup(!TextUtils.isEmpty(message.getGroupID()));
        info.setGroupNameCard(message.getNameCard());
        info.setMsgTime(message.getTimestamp());
        info.setCustomInt(message.getLocalCustomInt());
        switch (message.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED:
                info.setStatus(MessageInfo.MSG_STATUS_DELETE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED:
                info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                break;
            default:
                info.setStatus(MessageInfo.MSG_STATUS_SENDING);
                break;
        }
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(message.getTextElem() == null ? "" : message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                if (message.getImageElem() != null) {
                    info.setDataPath(message.getImageElem().getPath());
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                String desc = message.getCustomElem() == null ? null : message.getCustomElem().getDescription();
                info.setExtra(desc == null ? "" : desc);
                break;
            default:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra("");
                break;
        }
        return info;
    }
}
