/*
 * Keeps a persistent record, per account and conversation, of chat image messages flagged as
 * risky, and keeps image bubbles in step with it. Send failures carry a SendScope captured at send
 * time, and SDK messages with risk content arrive through observeSdkMessage or isBlocked. All of
 * them go through record, which writes to the lazily created MMKV-backed store and, only when a
 * key is new, posts the registered listeners to the main thread. Each bubble gets a ViewBinding
 * that listens while its view is attached and re-checks isBlocked, running the failure callback
 * when the image is blocked. Bindings are tagged on both the view and its row, so a rebind, a
 * dispose or an account switch makes older bindings do nothing.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.garberex.common.R;
import com.garberex.common.support.UserInfoKt;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.CopyOnWriteArrayList;

/** 按账号会话消息维度执行聊天图片审核名单。 */
public final class MessageImageRisk {

    /**
     * record can run inside SDK callbacks, while listeners touch views, so notifications are
     * posted to the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets record iterate while bindings add or remove themselves on attach, detach
     * or dispose; addIfAbsent keeps at most one entry per binding.
     */
    private static final CopyOnWriteArrayList<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    private MessageImageRisk() {
    }

    /**
     * Holder idiom: MMKV is initialized and the store is built on the first read of INSTANCE, and
     * class initialization makes that happen once.
     */
    private static final class StoreHolder {
        static final MessageImageRiskStore INSTANCE = createStore();

        private static MessageImageRiskStore createStore() {
            MMKV.initialize(PathUtils.getInternalAppFilesPath());
            MMKV kv = MMKV.mmkvWithID("chat_image_risk_v1");
            // A key counts as present only when its stored boolean is true; put writes true and
            // calls sync straight away so the mark is flushed at once.
            return new MessageImageRiskStore(new MessageImageRiskStore.Storage() {
                @Override
                public boolean contains(String key) {
                    return kv.decodeBool(key, false);
                }

                @Override
                public void put(String key) {
                    kv.encode(key, true);
                    kv.sync();
                }
            });
        }
    }

    /** 绑定发送时的账号与会话，SDK 回调稍后返回时仍能定位原消息。 */
    public static final class SendScope {
        /**
         * Either field may be empty: the account when nobody is logged in, the conversation when
         * the receiver is empty; the store then builds no key and nothing is written.
         */
        private final String account;
        private final String conversation;

        private SendScope(String account, String conversation) {
            this.account = account;
            this.conversation = conversation;
        }
    }

    /** 使用当前登录账号绑定发送范围。 */
    public static SendScope captureSend(String receiver, boolean group) {
        return new SendScope(currentAccount(), conversation(receiver, group));
    }

    /** 使用调用方指定的账号绑定发送范围。 */
    public static SendScope captureSend(String account, String receiver, boolean group) {
        return new SendScope(account, conversation(receiver, group));
    }

    /** 读取当前登录账号，未登录时返回空串。 */
    private static String currentAccount() {
        int id = UserInfoKt.getLoginInfo().getUserId();
        // A non-positive user ID maps to "", for which the store builds no key, so while logged
        // out nothing is recorded or found.
        return id > 0 ? Integer.toString(id) : "";
    }

    /** 单聊 peerID 与群 ID 必须区分命名空间，防止同值错读和误清理。 */
    private static String conversation(String receiver, boolean group) {
        // Example: receiver "42" gives "group:42" for a group and "c2c:42" for a one-to-one chat,
        // so equal IDs never share a key; an empty receiver gives "".
        return TextUtils.isEmpty(receiver) ? "" : (group ? "group:" : "c2c:") + receiver;
    }

    /** 从消息的群 ID 或对端 ID 推导会话。 */
    private static String conversation(V2TIMMessage message) {
        String groupID = message.getGroupID();
        // A non-empty group ID marks a group message; otherwise the peer user ID is used, and if
        // that is empty too the conversation is "" and no key can be built.
        boolean group = !TextUtils.isEmpty(groupID);
        String receiver = group ? groupID : message.getUserID();
        return conversation(receiver, group);
    }

    /** 只认图片消息和业务自定义图片；普通自定义消息不能触发风控。 */
    public static boolean isImage(V2TIMMessage message) {
        if (message == null) {
            return false;
        }
        int type = message.getElemType();
        // Only custom elements supply payload bytes; for every other type data stays null and the
        // store decides by the type alone.
        byte[] data = type == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem() != null
                ? message.getCustomElem().getData() : null;
        return MessageImageRiskStore.isImage(type, data);
    }

    /** 发送失败必须绑定原账号/会话；返回时用户可能已经切换。 */
    public static void onSendError(SendScope scope, V2TIMMessage message, int code) {
        if (scope == null || message == null) {
            return;
        }
        // sdkRisk is passed as false, so here only the error code 80004 can cause a write.
        record(scope.account, scope.conversation, message, code, false);
    }

    /**
     * 只接受当前登录账号收到的风险图片消息。
     */
    public static void observeSdkMessage(V2TIMMessage message) {
        if (!isImage(message) || !message.hasRiskContent()) {
            return;
        }
        String account = currentAccount();
        // The app's login ID and the SDK's login user must match, so a message arriving while the
        // two disagree is not filed under the wrong account.
        if (!TextUtils.equals(account, V2TIMManager.getInstance().getLoginUser())) {
            return;
        }
        record(account, conversation(message), message, 0, message.hasRiskContent());
    }

    /**
     * SDK 风险字段与错误码是互补证据；命中一项即可写入。
     */
    private static void record(String account, String conversation, V2TIMMessage message, int code,
            boolean sdkRisk) {
        // The store's record returns true only for a newly written key, so duplicate reports of
        // the same message do not notify listeners again.
        if (isImage(message) && (code == 80004
                || sdkRisk)
                && StoreHolder.INSTANCE.record(account, conversation, message.getMsgID(),
                true, code, sdkRisk)) {
            MAIN.post(() -> {
                for (Runnable listener : LISTENERS) {
                    listener.run();
                }
            });
        }
    }

    /**
     * 按当前登录账号判断图片是否已被拦截。
     */
    public static boolean isBlocked(V2TIMMessage message) {
        return isBlocked(currentAccount(), message);
    }

    /**
     * 按指定账号判断；消息带 SDK 风险字段时同时写入记录。
     */
    private static boolean isBlocked(String account, V2TIMMessage message) {
        if (!isImage(message)) {
            return false;
        }
        // A message that carries the risk flag counts as blocked even when no key can be built;
        // record also stores it, so the store can answer by message ID later.
        if (message.hasRiskContent()) {
            // If this write posts a refresh, the refresh calls isBlocked again, but the key is
            // then present, record returns false and no further notification follows.
            record(account, conversation(message), message, 0, true);
            return true;
        }
        return StoreHolder.INSTANCE.contains(account, conversation(message), message.getMsgID());
    }

    /**
     * 绑定接收气泡生命周期；key 固定为 account + conversation + messageId。
     */
    public static ViewBinding bind(View view, V2TIMMessage message, Runnable showSendFailure) {
        return bind(view, view, message, showSendFailure);
    }

    /**
     * The binding is keyed by the row: any binding still tagged there is disposed first, so a
     * recycled row keeps exactly one live binding.
     */
    public static ViewBinding bind(View view, View row, V2TIMMessage message,
            Runnable showSendFailure) {
        Object oldValue = row.getTag(R.id.chat_image_risk_binding);
        if (oldValue instanceof ViewBinding) {
            ((ViewBinding) oldValue).dispose();
        }
        ViewBinding binding = new ViewBinding(view, row, message, showSendFailure);
        row.setTag(R.id.chat_image_risk_binding, binding);
        view.setTag(R.id.chat_image_risk_binding, binding);
        view.addOnAttachStateChangeListener(binding);
        // The attach listener fires only on later attaches, so a view that is already attached is
        // handled at once.
        if (view.isAttachedToWindow()) {
            binding.onViewAttachedToWindow(view);
        }
        return binding;
    }

    // 绑定身份不能只看 View 类型；holder 回收或账号切换后旧任务必须失活。
    public static final class ViewBinding implements View.OnAttachStateChangeListener {
        private final View view;
        private final View row;
        private final V2TIMMessage message;
        /**
         * The account is fixed when the binding is created; isCurrent compares it with the live
         * login, so an account switch makes the binding do nothing.
         */
        private final String account;
        private final Runnable showSendFailure;
        /**
         * One Runnable instance per binding, so the LISTENERS add and remove calls match the same
         * entry.
         */
        private final Runnable listener = this::refresh;
        private boolean disposed;

        private ViewBinding(View view, View row, V2TIMMessage message, Runnable showSendFailure) {
            this.view = view;
            this.row = row;
            this.message = message;
            this.account = currentAccount();
            this.showSendFailure = showSendFailure;
        }

        /**
         * Current means not disposed, still the tag on both view and row, and bound under the
         * account now logged in.
         */
        public boolean isCurrent() {
            return !disposed && view.getTag(R.id.chat_image_risk_binding) == this
                    && row.getTag(R.id.chat_image_risk_binding) == this
                    && TextUtils.equals(account, currentAccount());
        }

        /** 回调进入主线程后再次确认当前 binding，已经失效的任务不能修改 UI。 */
        public boolean refresh() {
            // Returns true when the binding is stale or the image is blocked (after showing the
            // failure), and false only for a current binding whose image is not blocked.
            if (!isCurrent()) {
                return true;
            }
            if (MessageImageRisk.isBlocked(account, message)) {
                showSendFailure.run();
                return true;
            }
            return false;
        }

        /** 媒体请求完成后只由当前绑定消费结果，已回收任务只能保持沉默。 */
        public boolean consumeImageResult() {
            if (!isCurrent()) {
                return true;
            }
            if (MessageImageRisk.isBlocked(account, message)) {
                // The refresh is posted to the view's queue instead of run inline, and the method
                // still returns false; it returns true only for a stale binding.
                view.post(this::refresh);
            }
            return false;
        }

        /** 仅 HTTP 错误映射风险占位，其他失败保留普通加载失败视觉。 */
        public void onImageLoadFailed(boolean httpError, Runnable blocked, Runnable failed) {
            if (!isCurrent()) {
                return;
            }
            // Trace: an HTTP error on an image not known to be blocked runs blocked; if refresh
            // found the image blocked, showSendFailure has already run and failed runs after it;
            // any other failure runs failed.
            if (!refresh() && httpError) {
                blocked.run();
            } else {
                failed.run();
            }
        }

        @Override
        public void onViewAttachedToWindow(View attachedView) {
            // Refreshing on attach picks up records written while the view was detached.
            LISTENERS.addIfAbsent(listener);
            refresh();
        }

        @Override
        public void onViewDetachedFromWindow(View detachedView) {
            // Detached views get no notifications; the next attach registers the listener again
            // and refreshes.
            LISTENERS.remove(listener);
        }

        private void dispose() {
            // The tags stay in place, but the flag alone makes isCurrent false, so pending posts
            // from this binding do nothing.
            disposed = true;
            LISTENERS.remove(listener);
            view.removeOnAttachStateChangeListener(this);
        }
    }
}
