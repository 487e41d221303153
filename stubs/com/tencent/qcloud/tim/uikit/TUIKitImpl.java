// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.TUIKitImpl (customised TUIKit, not served): SDK init, login and
// logout, and the forwarding of IM events to the kit's managers and the app's IMEventListeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKitImpl {
    private static final CopyOnWriteArrayList<IMEventListener> IM_EVENT_LISTENERS = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static boolean listening;

    private TUIKitImpl() {
    }

    static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (configs != null && configs != TUIKitConfigs.getConfigs()) {
            TUIKitConfigs.getConfigs().setGeneralConfig(configs.getGeneralConfig());
        }
        V2TIMManager.getInstance().initSDK(appContext, sdkAppID);
        startListening();
    }

    static Context getAppContext() {
        return appContext;
    }

    private static synchronized void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                C2CChatManagerKit.getInstance().onReceiveMessage(msg);
                for (IMEventListener listener : IM_EVENT_LISTENERS) {
                    listener.onNewMessage(msg);
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                C2CChatManagerKit.getInstance().onMessageRevoked(msgID);
            }
        });
        ConversationManagerKit.getInstance().startListening();
    }

    public static void loginInternal(String userId, String userSig, IUIKitCallBack callback) {
        startListening();
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserId(userId);
                config.setUserSig(userSig);
                ConversationManagerKit.getInstance().refreshUnreadTotal();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }
        });
    }

    public static void logoutInternal(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserId(null);
                config.setUserSig(null);
                C2CChatManagerKit.getInstance().destroyChat();
                ConversationManagerKit.getInstance().destroyConversation();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }
        });
    }

    /** The SDK is already logged in as userId: only the kit's identity is set again. */
    public static void restoreLoggedInCallIdentity(String userId, String userSig) {
        GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
        config.setUserId(userId);
        config.setUserSig(userSig);
    }

    static void addIMEventListener(IMEventListener listener) {
        if (listener != null) {
            IM_EVENT_LISTENERS.addIfAbsent(listener);
        }
    }

    static void removeIMEventListener(IMEventListener listener) {
        IM_EVENT_LISTENERS.remove(listener);
    }
}
