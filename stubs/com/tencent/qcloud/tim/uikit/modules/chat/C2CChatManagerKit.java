// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit (customised TUIKit, not
// served): the open C2C chat: its history, sends, incoming messages and read state, over the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class C2CChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();
    private static final int PAGE = 20;

    private ChatInfo currentChatInfo;
    private ChatProvider currentProvider;

    private C2CChatManagerKit() {
    }

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public ChatProvider getCurrentProvider() {
        return currentProvider;
    }

    /** Opens chat: a new provider, its latest history, and the chat marked read. */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
        currentProvider = new ChatProvider();
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        loadChatMessages(null, null);
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }

    /** Loads the page of history older than lastMessage (the newest page when null) into the provider's top. */
    public void loadChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        ChatInfo chat = currentChatInfo;
        ChatProvider provider = currentProvider;
        if (chat == null || provider == null) {
            return;
        }
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), PAGE,
                lastMessage == null ? null : lastMessage.getTimMessage(),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        if (provider != currentProvider) {
                            return;
                        }
                        List<MessageInfo> infos = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            infos.add(MessageInfoUtil.TIMMessage2MessageInfo(messages.get(i)));
                        }
                        provider.addMessageList(infos, true);
                        if (callBack != null) {
                            callBack.onSuccess(provider);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) {
                            callBack.onError("C2CChatManagerKit", code, desc);
                        }
                    }
                });
    }

    /** Sends message to the open chat; it shows at once as sending, then as sent or failed. */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        ChatInfo chat = currentChatInfo;
        ChatProvider provider = currentProvider;
        if (chat == null || provider == null || message == null) {
            if (callBack != null) {
                callBack.onError("C2CChatManagerKit", 6017, "no chat is open");
            }
            return;
        }
        message.setSelf(true);
        message.setRead(true);
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        String id = V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), chat.getId(), null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        message.setMsgTime(sent.getTimestamp());
                        provider.updateMessageInfo(message);
                        if (callBack != null) {
                            callBack.onSuccess(sent);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        provider.updateMessageInfo(message);
                        if (callBack != null) {
                            callBack.onError("C2CChatManagerKit", code, desc);
                        }
                    }
                });
        message.setId(id);
        if (!retry || !provider.updateMessageInfo(message)) {
            provider.addMessageInfo(message, false);
        }
    }

    public void deleteMessage(MessageInfo message) {
        if (currentProvider != null) {
            currentProvider.deleteMessageInfo(message);
        }
    }

    public void revokeMessage(MessageInfo message) {
        ChatProvider provider = currentProvider;
        V2TIMManager.getMessageManager().revokeMessage(message.getTimMessage(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (provider != null) {
                    provider.updateMessageRevoked(message.getId());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** A message arrived for the logged-in account: shown (and read) when its chat is open. */
    public void onReceiveMessage(V2TIMMessage msg) {
        ChatInfo chat = currentChatInfo;
        if (chat == null || currentProvider == null || msg == null || !TextUtils.isEmpty(msg.getGroupID())
                || !TextUtils.equals(chat.getId(), msg.getUserID())) {
            return;
        }
        currentProvider.addMessageInfo(MessageInfoUtil.TIMMessage2MessageInfo(msg), false);
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chat.getId(), null);
    }

    public void onMessageRevoked(String msgID) {
        if (currentProvider != null) {
            currentProvider.updateMessageRevoked(msgID);
        }
    }

    public void destroyChat() {
        currentChatInfo = null;
        currentProvider = null;
    }
}
