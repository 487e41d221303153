/*
 * Checks before sensitive chat actions whether the current user has blacklisted a peer, by reading
 * the SDK blacklist, and whether the peer has blacklisted the user, by sending a hidden custom
 * probe and watching for ERROR_IN_PEER_BLACKLIST. Blacklist reads are merged: waiters share one
 * SDK getBlackList call, and a generation counter raised by markBlackListChanged or resetSession
 * marks an in-flight result as stale, so its waiters are served by a fresh call instead. Blacklist
 * reads and probes capture an ImSessionManager session stamp and report error -8102 if that
 * session is no longer current when the answer arrives. Callers receive one of the RESULT_
 * constants through ResultCallback.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.garberex.common.im.ImSessionManager;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BlacklistInteractionChecker {

    private static final int PEER_CHECK_RETRY_COUNT = 1;

    public static final int RESULT_ALLOWED = 0;
    public static final int RESULT_BLOCKED_BY_SELF = 1;
    public static final int RESULT_BLOCKED_BY_PEER = 2;
    public static final int RESULT_ERROR = 3;

    public static final String BLACKLIST_CHANGE_EVENT = "blacklist_interaction_change";
    public static final int ERROR_IN_PEER_BLACKLIST = 20007;
    private static final String BUSINESS_ID = "blacklist_interaction_check";

    /**
     * The lock guards both callback lists and the three fields below.
     */
    private static final Object BLACK_LIST_REQUEST_LOCK = new Object();
    /**
     * Waiters for the request now in flight; the next list holds waiters that arrived after the
     * generation moved past that request.
     */
    private static final List<V2TIMValueCallback<List<V2TIMFriendInfo>>> BLACK_LIST_CALLBACKS =
            new ArrayList<>();
    private static final List<V2TIMValueCallback<List<V2TIMFriendInfo>>>
            NEXT_BLACK_LIST_CALLBACKS = new ArrayList<>();
    private static boolean blackListRequestInFlight;
    /**
     * Raised on each blacklist change or session reset; a request result is delivered only if its
     * generation still equals this value.
     */
    private static long blackListGeneration;
    /**
     * The generation the in-flight request serves; resetSession sets it to the new generation, so
     * a late SDK answer no longer matches and is dropped.
     */
    private static long blackListRequestGeneration;

    public interface ResultCallback {
        void onResult(int result, int errorCode, String errorDesc);
    }

    public static final class BlacklistChangeEvent {
        public final String userId;
        public final boolean blocked;

        public BlacklistChangeEvent(String userId, boolean blocked) {
            this.userId = userId;
            this.blocked = blocked;
        }
    }

    private BlacklistInteractionChecker() {
    }

    public static void checkSelfBlocked(String userId, ResultCallback callback) {
        checkSelfBlocked(userId, 0, callback);
    }

    /**
     * 敏感操作前检查本地黑名单，读取失败时重试一次。
     */
    public static void checkSelfBlockedBeforeSensitiveAction(String userId, ResultCallback callback) {
        // A retry count of 1 allows at most two blacklist reads.
        checkSelfBlocked(userId, 1, callback);
    }

    // 读取黑名单，并发请求合并为一次 SDK 调用。
    public static void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        if (callback == null) {
            return;
        }
        requestBlackList(callback);
    }

    // 只让旧 generation 失效；新动作自然排入下一轮，避免覆盖最终状态。
    public static void markBlackListChanged() {
        synchronized (BLACK_LIST_REQUEST_LOCK) {
            // Example: a request for generation 3 is in flight and this raises it to 4; the
            // generation-3 answer is discarded and its waiters are carried into a new request for
            // generation 4.
            blackListGeneration++;
        }
    }

    /**
     * Fails every queued waiter with -8102 and clears the in-flight state, so a later enqueue
     * starts a fresh SDK call at once.
     */
    public static void resetSession() {
        List<V2TIMValueCallback<List<V2TIMFriendInfo>>> callbacks;
        synchronized (BLACK_LIST_REQUEST_LOCK) {
            callbacks = new ArrayList<>(BLACK_LIST_CALLBACKS);
            callbacks.addAll(NEXT_BLACK_LIST_CALLBACKS);
            BLACK_LIST_CALLBACKS.clear();
            NEXT_BLACK_LIST_CALLBACKS.clear();
            blackListRequestInFlight = false;
            blackListGeneration++;
            blackListRequestGeneration = blackListGeneration;
        }
        // The callbacks run outside the lock, so callback code, which may start new requests, does
        // not run while the lock is held.
        for (V2TIMValueCallback<List<V2TIMFriendInfo>> callback : callbacks) {
            callback.onError(-8102, ImSessionManager.errorMessage(-8102));
        }
    }

    private static void checkSelfBlocked(String userId, int retryCount, ResultCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            // An empty ID fails with -1 before any SDK call.
            notifyResult(callback, RESULT_ERROR, -1, "用户信息异常");
            return;
        }
        requestBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                // A null list counts as empty, so the result is RESULT_ALLOWED.
                if (blackList != null) {
                    for (V2TIMFriendInfo friendInfo : blackList) {
                        if (friendInfo != null && TextUtils.equals(userId, friendInfo.getUserID())) {
                            notifyResult(callback, RESULT_BLOCKED_BY_SELF, 0, "");
                            return;
                        }
                    }
                }
                notifyResult(callback, RESULT_ALLOWED, 0, "");
            }

            @Override
            public void onError(int code, String desc) {
                // Session errors are never retried; other errors start a new request, which may
                // join one already in flight. With retryCount 1, a second error is reported as
                // RESULT_ERROR.
                if (retryCount > 0 && !ImSessionManager.isSessionError(code)) {
                    checkSelfBlocked(userId, retryCount - 1, callback);
                    return;
                }
                notifyResult(callback, RESULT_ERROR, code, desc);
            }
        });
    }

    // 回调时再验一次 session，覆盖异步切账号；会话已失效则按会话错误返回。
    private static void requestBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        final ImSessionManager.SessionStamp session = ImSessionManager.captureSession();
        if (!ImSessionManager.isSessionCurrent(session)) {
            callback.onError(-8102, ImSessionManager.errorMessage(-8102));
            return;
        }
        enqueueBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                // Only success is checked against the session; errors pass through unchanged.
                if (ImSessionManager.isSessionCurrent(session)) {
                    callback.onSuccess(blackList);
                } else {
                    callback.onError(-8102, ImSessionManager.errorMessage(-8102));
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    private static void enqueueBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        final long requestGeneration;
        final boolean startRequest;
        synchronized (BLACK_LIST_REQUEST_LOCK) {
            // A waiter joins the in-flight request only if that request still serves the current
            // generation; otherwise it waits in the next list for the rerun.
            if (blackListRequestInFlight) {
                if (blackListRequestGeneration == blackListGeneration) {
                    BLACK_LIST_CALLBACKS.add(callback);
                } else {
                    NEXT_BLACK_LIST_CALLBACKS.add(callback);
                }
                startRequest = false;
                requestGeneration = 0;
            } else {
                BLACK_LIST_CALLBACKS.add(callback);
                blackListRequestInFlight = true;
                requestGeneration = blackListGeneration;
                blackListRequestGeneration = requestGeneration;
                startRequest = true;
            }
        }
        // The SDK call starts outside the lock.
        if (startRequest) {
            executeBlackListRequest(requestGeneration);
        }
    }

    private static void executeBlackListRequest(final long requestGeneration) {
        synchronized (BLACK_LIST_REQUEST_LOCK) {
            // resetSession may have cleared or replaced the request between enqueue and this call,
            // and a stale request is then not sent.
            if (!blackListRequestInFlight || requestGeneration != blackListRequestGeneration) {
                return;
            }
        }
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                finishBlackListRequest(requestGeneration, blackList, 0, "");
            }

            @Override
            public void onError(int code, String desc) {
                finishBlackListRequest(requestGeneration, null, code, desc);
            }
        });
    }

    private static void finishBlackListRequest(long requestGeneration, List<V2TIMFriendInfo> blackList,
            int errorCode, String errorMessage) {
        final List<V2TIMValueCallback<List<V2TIMFriendInfo>>> callbacks;
        final boolean startNext;
        final long nextGeneration;
        synchronized (BLACK_LIST_REQUEST_LOCK) {
            // An answer for a request cleared by resetSession is dropped; its waiters were already
            // failed there.
            if (!blackListRequestInFlight || requestGeneration != blackListRequestGeneration) {
                return;
            }
            if (requestGeneration == blackListGeneration) {
                callbacks = new ArrayList<>(BLACK_LIST_CALLBACKS);
                BLACK_LIST_CALLBACKS.clear();
                blackListRequestInFlight = false;
                startNext = false;
                nextGeneration = 0;
            } else {
                // On a stale answer the current waiters are kept and the next waiters are added to
                // them, and the request is retargeted to the newest generation instead of
                // delivering the outdated list.
                BLACK_LIST_CALLBACKS.addAll(NEXT_BLACK_LIST_CALLBACKS);
                NEXT_BLACK_LIST_CALLBACKS.clear();
                blackListRequestGeneration = blackListGeneration;
                callbacks = null;
                startNext = true;
                nextGeneration = blackListRequestGeneration;
            }
        }
        if (callbacks != null) {
            for (V2TIMValueCallback<List<V2TIMFriendInfo>> callback : callbacks) {
                // Error code 0 means the SDK reported success, so every waiter gets the same list.
                if (errorCode == 0) {
                    callback.onSuccess(blackList);
                } else {
                    callback.onError(errorCode, errorMessage == null ? "" : errorMessage);
                }
            }
        }
        if (startNext) {
            // The rerun happens outside the lock and repeats the same generation check when it
            // finishes.
            executeBlackListRequest(nextGeneration);
        }
    }

    public static void checkPeerBlockedBeforeSensitiveAction(String userId, ResultCallback callback) {
        final ImSessionManager.SessionStamp session = ImSessionManager.captureSession();
        checkPeerBlocked(userId, 1, session, callback);
    }

    /**
     * 风险操作需要覆盖互相拉黑：先查本地黑名单，再发探针检查对方黑名单。
     * 任一方向命中即返回对应结果，未确认安全不能进入敏感动作。
     */
    public static void checkBothDirectionsBeforeSensitiveAction(String userId, ResultCallback callback) {
        checkSelfBlocked(userId, 1, (result, errorCode, errorDesc) -> {
            // RESULT_ERROR from the self check also stops here, so the probe is sent only after a
            // blacklist read found no match.
            if (result != RESULT_ALLOWED) {
                notifyResult(callback, result, errorCode, errorDesc);
                return;
            }
            checkPeerBlockedBeforeSensitiveAction(userId, callback);
        });
    }

    // 发送探针前校验用户 ID 与会话；会话无效时返回会话错误。
    private static void checkPeerBlocked(String userId, int retryCount,
            ImSessionManager.SessionStamp session, ResultCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            notifyResult(callback, RESULT_ERROR, -1, "用户信息异常");
            return;
        }
        // The session is checked again before each attempt, retries included.
        if (!ImSessionManager.isSessionCurrent(session)) {
            notifyResult(callback, RESULT_ERROR, -8102, ImSessionManager.errorMessage(-8102));
            return;
        }
        sendPeerProbe(userId, retryCount, session, callback);
    }

    // 探针只做 SDK 送达校验；标记后不计入未读，也不作为会话最后一条消息。
    private static void sendPeerProbe(String userId, int retryCount,
            ImSessionManager.SessionStamp session, ResultCallback callback) {
        final V2TIMMessage message;
        try {
            // The payload is a JSON object whose businessID is BUSINESS_ID;
            // isInteractionCheckMessage matches the same field to recognise probes.
            JSONObject object = new JSONObject();
            object.put("businessID", BUSINESS_ID);
            message = V2TIMManager.getMessageManager()
                    .createCustomMessage(object.toString().getBytes(StandardCharsets.UTF_8));
            message.setExcludedFromUnreadCount(true);
            message.setExcludedFromLastMessage(true);
        } catch (Exception e) {
            notifyResult(callback, RESULT_ERROR, -1, e.getMessage());
            return;
        }
        // The null group ID sends the probe to userId as a one-to-one message, with no offline
        // push info.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, true, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sentMessage) {
                        // Delivery means the peer has not blocked the user, but the result is
                        // reported only if the session is unchanged.
                        if (ImSessionManager.isSessionCurrent(session)) {
                            notifyResult(callback, RESULT_ALLOWED, 0, "");
                        } else {
                            notifyResult(callback, RESULT_ERROR, -8102, ImSessionManager.errorMessage(-8102));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The order matters: a changed session wins over any SDK code, then the
                        // peer-blacklist code, then retry. Code 6014 is retried even if
                        // isSessionError would match it; other codes are retried only when they
                        // are not session errors.
                        if (!ImSessionManager.isSessionCurrent(session)) {
                            notifyResult(callback, RESULT_ERROR, -8102, ImSessionManager.errorMessage(-8102));
                        } else if (code == ERROR_IN_PEER_BLACKLIST) {
                            notifyResult(callback, RESULT_BLOCKED_BY_PEER, code, desc);
                        } else if (retryCount > 0 && (code == 6014 || !ImSessionManager.isSessionError(code))) {
                            checkPeerBlocked(userId, retryCount - 1, session, callback);
                        } else {
                            notifyResult(callback, RESULT_ERROR, code, desc);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    public static boolean isInteractionCheckMessage(V2TIMMessage message) {
        // A non-custom message, or one without payload bytes, is never a probe; unparseable
        // payloads also give false.
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return false;
        }
        try {
            String data = new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
            return TextUtils.equals(BUSINESS_ID, new JSONObject(data).optString("businessID"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null callback is ignored, and a null description reaches the caller as "".
     */
    private static void notifyResult(ResultCallback callback, int result, int errorCode, String errorDesc) {
        if (callback != null) {
            callback.onResult(result, errorCode, errorDesc == null ? "" : errorDesc);
        }
    }
}
