// Part of the stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the in-process IM service behind
// V2TIMManager and its managers. One process-wide store of accounts, profiles, conversations, messages, friend and
// black lists and signalling invitations. Events for an account reach the SDK listeners while that account is the
// one logged in here; events for another account wait and are delivered when it logs in.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class IMServer {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_IN_PEER_BLACKLIST = 20007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_FRIEND = 32216;
    static final int ERR_INVITE_NOT_FOUND = 8010;

    static final IMServer INSTANCE = new IMServer();

    final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMSignalingListener> signalingListeners = new CopyOnWriteArrayList<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<String, Invitation> invitations = new HashMap<>();
    private Handler main;
    private String loginUser;
    private int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    private long idCounter;

    static final class Conversation {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        boolean pinned;
        long orderTime;

        Conversation(String peer) {
            this.peer = peer;
        }
    }

    static final class Account {
        final String id;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, String> friends = new LinkedHashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, Integer> receiveOpts = new HashMap<>();
        final List<Runnable> pending = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    static final class Invitation {
        final String id;
        final String inviter;
        final List<String> invitees;
        final Set<String> pendingInvitees;
        final String data;

        Invitation(String id, String inviter, List<String> invitees, String data) {
            this.id = id;
            this.inviter = inviter;
            this.invitees = invitees;
            this.pendingInvitees = new LinkedHashSet<>(invitees);
            this.data = data;
        }
    }

    private IMServer() {
    }

    // ---- threading ----

    synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    void post(Runnable r) {
        main().post(r);
    }

    void ok(V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    /** Runs event for account now (posted) if it is logged in here, else when it next logs in. */
    void deliver(String account, Runnable event) {
        synchronized (this) {
            if (!account.equals(loginUser)) {
                account(account).pending.add(event);
                return;
            }
        }
        post(() -> {
            synchronized (IMServer.this) {
                if (!account.equals(loginUser)) {
                    account(account).pending.add(event);
                    return;
                }
            }
            event.run();
        });
    }

    // ---- accounts and login ----

    synchronized Account account(String id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account(id);
            accounts.put(id, a);
        }
        return a;
    }

    synchronized V2TIMUserFullInfo profile(String id) {
        V2TIMUserFullInfo p = profiles.get(id);
        if (p == null) {
            p = new V2TIMUserFullInfo();
            p.setUserID(id);
            profiles.put(id, p);
        }
        return p;
    }

    synchronized String loginUser() {
        return loginUser;
    }

    synchronized int loginStatus() {
        return loginStatus;
    }

    /**
     * Any non-empty userSig is accepted here. The Tencent IM service checks the signature and
     * fails the login when it is invalid or expired.
     */
    void login(String userID, String userSig, V2TIMCallback cb) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(cb, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        synchronized (this) {
            loginStatus = V2TIMManager.V2TIM_STATUS_LOGINING;
        }
        post(() -> {
            List<Runnable> queued;
            synchronized (IMServer.this) {
                loginUser = userID;
                loginStatus = V2TIMManager.V2TIM_STATUS_LOGINED;
                profile(userID);
                Account a = account(userID);
                queued = new ArrayList<>(a.pending);
                a.pending.clear();
            }
            if (cb != null) {
                cb.onSuccess();
            }
            for (Runnable event : queued) {
                deliver(userID, event);
            }
        });
    }

    void logout(V2TIMCallback cb) {
        synchronized (this) {
            loginUser = null;
            loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
        }
        ok(cb);
    }

    /** The logged-in account, or null after reporting 6014 through report. */
    private synchronized Account current() {
        return loginUser == null ? null : account(loginUser);
    }

    /** The logged-in account for a call on peers; null after failing cb when nobody is logged in or peers is empty. */
    private synchronized <T> Account sessionFor(List<String> peers, V2TIMValueCallback<T> cb) {
        Account a = current();
        if (a == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (peers == null || peers.isEmpty()) {
            fail(cb, ERR_INVALID_PARAMETERS, "userIDList is empty");
            a = null;
        }
        return a;
    }

    // ---- profiles ----

    void getUsersInfo(List<String> ids, V2TIMValueCallback<List<V2TIMUserFullInfo>> cb) {
        if (ids == null || ids.isEmpty()) {
            fail(cb, ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        synchronized (this) {
            for (String id : ids) {
                out.add(profile(id).copy());
            }
        }
        ok(cb, out);
    }

    void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback cb) {
        synchronized (this) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info == null) {
                fail(cb, ERR_INVALID_PARAMETERS, "info is null");
                return;
            }
            V2TIMUserFullInfo p = profile(loginUser);
            if (info.getNickName() != null) {
                p.setNickname(info.getNickName());
            }
            if (info.getFaceUrl() != null) {
                p.setFaceUrl(info.getFaceUrl());
            }
            if (info.getSelfSignature() != null) {
                p.setSelfSignature(info.getSelfSignature());
            }
            // Gender is always copied, so an info object with no gender set resets it to the
            // default. The SDK sends only the profile fields that were actually set.
            p.setGender(info.getGender());
        }
        ok(cb);
    }

    // ---- messages ----

    synchronized String newMessageID() {
        idCounter++;
        return "msg-" + System.currentTimeMillis() + "-" + idCounter;
    }

    V2TIMMessage newMessage(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = elemType;
        synchronized (this) {
            m.sender = loginUser;
            m.self = true;
        }
        return m;
    }

    String sendMessage(V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly,
            V2TIMOfflinePushInfo pushInfo, V2TIMSendCallback<V2TIMMessage> cb) {
        return sendMessage(null, msg, receiver, groupID, onlineUserOnly, pushInfo, cb);
    }

    /** as: the sender when the server sends for an account (IMRestApi); null = the account logged in here. */
    String sendMessage(String as, V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly,
            V2TIMOfflinePushInfo pushInfo, V2TIMSendCallback<V2TIMMessage> cb) {
        if (msg == null) {
            fail(cb, ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        final String sender;
        final V2TIMMessage received;
        synchronized (this) {
            if (msg.msgID == null) {
                msg.msgID = newMessageID();
            }
            sender = as != null ? as : loginUser;
            if (sender == null) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return msg.msgID;
            }
            // Every group message fails here with group not found. The Tencent IM service delivers
            // messages to groups that exist.
            if (!TextUtils.isEmpty(groupID)) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(cb, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return msg.msgID;
            }
            if (TextUtils.isEmpty(receiver)) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(cb, ERR_INVALID_PARAMETERS, "receiver is empty");
                return msg.msgID;
            }
            Account to = account(receiver);
            if (to.blackList.contains(sender)) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(cb, ERR_IN_PEER_BLACKLIST, "the sender is in the receiver's blacklist");
                return msg.msgID;
            }
            V2TIMUserFullInfo me = profile(sender);
            msg.sender = sender;
            msg.nickName = me.getNickName();
            msg.faceUrl = me.getFaceUrl();
            msg.userID = receiver;
            msg.groupID = null;
            msg.self = true;
            msg.read = true;
            msg.timestamp = System.currentTimeMillis() / 1000;
            // The push info is only kept on the message, and no offline notification is sent. The
            // Tencent IM service pushes one to a receiver who is offline.
            msg.offlinePushInfo = pushInfo;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (onlineUserOnly) {
                // Online-only messages are not stored; nobody but the receiver logged in here right now gets them.
                received = receiver.equals(sender) ? null : copyFor(to, msg, sender);
            } else {
                store(account(sender), receiver, msg, false);
                if (receiver.equals(sender)) {
                    received = null;
                } else if (receiveOpt(to, sender) == 1) {
                    received = null;
                } else {
                    received = copyFor(to, msg, sender);
                    store(to, sender, received, true);
                }
            }
        }
        if (received != null) {
            if (onlineUserOnly) {
                if (receiver.equals(loginUser())) {
                    post(() -> {
                        for (V2TIMAdvancedMsgListener l : msgListeners) {
                            l.onRecvNewMessage(received);
                        }
                    });
                }
            } else {
                deliver(receiver, () -> {
                    for (V2TIMAdvancedMsgListener l : msgListeners) {
                        l.onRecvNewMessage(received);
                    }
                    notifyConversationChanged(receiver, sender);
                });
            }
        }
        if (!onlineUserOnly) {
            notifyConversationChanged(sender, receiver);
        }
        ok(cb, msg);
        return msg.msgID;
    }

    private V2TIMMessage copyFor(Account owner, V2TIMMessage msg, String sender) {
        V2TIMMessage m = msg.copy();
        m.userID = sender;
        m.self = false;
        m.read = false;
        m.friendRemark = owner.friends.get(sender);
        return m;
    }

    private void store(Account owner, String peer, V2TIMMessage msg, boolean incoming) {
        Conversation c = owner.conversations.get(peer);
        if (c == null) {
            c = new Conversation(peer);
            owner.conversations.put(peer, c);
        }
        c.messages.add(msg);
        if (!msg.excludedFromLastMessage) {
            c.orderTime = msg.timestamp;
        }
        if (incoming && !msg.excludedFromUnreadCount) {
            c.unread++;
        }
    }

    private int receiveOpt(Account owner, String peer) {
        Integer opt = owner.receiveOpts.get(peer);
        return opt == null ? 0 : opt;
    }

    /** Tells account's conversation listeners that its conversation with peer changed. */
    void notifyConversationChanged(String account, String peer) {
        deliver(account, () -> {
            V2TIMConversation snapshot;
            long total;
            synchronized (IMServer.this) {
                Account a = account(account);
                Conversation c = a.conversations.get(peer);
                snapshot = c == null ? null : snapshot(a, c);
                total = totalUnread(a);
            }
            if (snapshot != null) {
                List<V2TIMConversation> list = Collections.singletonList(snapshot);
                for (V2TIMConversationListener l : conversationListeners) {
                    l.onConversationChanged(new ArrayList<>(list));
                }
            }
            for (V2TIMConversationListener l : conversationListeners) {
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    void getC2CHistoryMessageList(String peer, int count, V2TIMMessage lastMsg,
            V2TIMValueCallback<List<V2TIMMessage>> cb) {
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Conversation c = a.conversations.get(peer);
            if (c != null) {
                int end = c.messages.size();
                if (lastMsg != null) {
                    for (int i = 0; i < c.messages.size(); i++) {
                        if (c.messages.get(i).msgID.equals(lastMsg.msgID)) {
                            end = i;
                            break;
                        }
                    }
                }
                for (int i = end - 1; i >= 0 && out.size() < count; i--) {
                    out.add(c.messages.get(i));
                }
            }
        }
        ok(cb, out);
    }

    void markC2CMessageAsRead(String peer, V2TIMCallback cb) {
        final String me;
        final long now = System.currentTimeMillis() / 1000;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            me = a.id;
            Conversation c = a.conversations.get(peer);
            if (c != null) {
                c.unread = 0;
                for (V2TIMMessage m : c.messages) {
                    m.read = true;
                }
            }
            Conversation theirs = account(peer).conversations.get(me);
            if (theirs != null) {
                for (V2TIMMessage m : theirs.messages) {
                    if (m.self && m.timestamp <= now) {
                        m.peerRead = true;
                    }
                }
            }
        }
        notifyConversationChanged(me, peer);
        if (!peer.equals(me)) {
            V2TIMMessageReceipt receipt = new V2TIMMessageReceipt(me, now);
            deliver(peer, () -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvC2CReadReceipt(new ArrayList<>(Collections.singletonList(receipt)));
                }
            });
        }
        ok(cb);
    }

    void revokeMessage(V2TIMMessage msg, V2TIMCallback cb) {
        final String me;
        final String peer;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // No time limit is checked here, so any earlier own message can be revoked. The
            // Tencent IM service refuses to revoke a message once its revoke window has passed,
            // which is two minutes by default.
            if (msg == null || msg.msgID == null || !a.id.equals(msg.sender)) {
                fail(cb, ERR_INVALID_PARAMETERS, "only an own sent message can be revoked");
                return;
            }
            me = a.id;
            peer = msg.userID;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            markRevoked(a, peer, msg.msgID);
            markRevoked(account(peer), me, msg.msgID);
        }
        notifyConversationChanged(me, peer);
        if (!peer.equals(me)) {
            String id = msg.msgID;
            deliver(peer, () -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvMessageRevoked(id);
                }
                notifyConversationChanged(peer, me);
            });
        }
        ok(cb);
    }

    private void markRevoked(Account owner, String peer, String msgID) {
        Conversation c = owner.conversations.get(peer);
        if (c == null) {
            return;
        }
        for (V2TIMMessage m : c.messages) {
            if (msgID.equals(m.msgID)) {
                m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            }
        }
    }

    void clearC2CHistoryMessage(String peer, V2TIMCallback cb) {
        final String me;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            me = a.id;
            Conversation c = a.conversations.get(peer);
            if (c != null) {
                c.messages.clear();
                c.unread = 0;
            }
        }
        notifyConversationChanged(me, peer);
        ok(cb);
    }

    void setC2CReceiveMessageOpt(List<String> peers, int opt, V2TIMCallback cb) {
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (peers == null || peers.isEmpty() || opt < 0 || opt > 2) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid userIDList or opt");
                return;
            }
            for (String p : peers) {
                a.receiveOpts.put(p, opt);
            }
        }
        ok(cb);
    }

    void getC2CReceiveMessageOpt(List<String> peers, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> cb) {
        List<V2TIMReceiveMessageOptInfo> out = new ArrayList<>();
        synchronized (this) {
            Account a = sessionFor(peers, cb);
            if (a == null) {
                return;
            }
            for (String p : peers) {
                out.add(new V2TIMReceiveMessageOptInfo(p, receiveOpt(a, p)));
            }
        }
        ok(cb, out);
    }

    // ---- conversations ----

    static String conversationID(String peer) {
        return "c2c_" + peer;
    }

    static String peerOf(String conversationID) {
        return conversationID != null && conversationID.startsWith("c2c_") ? conversationID.substring(4) : null;
    }

    private V2TIMConversation snapshot(Account owner, Conversation c) {
        V2TIMUserFullInfo p = profile(c.peer);
        String remark = owner.friends.get(c.peer);
        String showName = !TextUtils.isEmpty(remark) ? remark
                : !TextUtils.isEmpty(p.getNickName()) ? p.getNickName() : c.peer;
        V2TIMMessage last = null;
        for (int i = c.messages.size() - 1; i >= 0; i--) {
            if (!c.messages.get(i).excludedFromLastMessage) {
                last = c.messages.get(i);
                break;
            }
        }
        return new V2TIMConversation(conversationID(c.peer), V2TIMConversation.V2TIM_C2C, c.peer, showName,
                p.getFaceUrl(), c.unread, last, c.pinned, receiveOpt(owner, c.peer), null, 0);
    }

    private List<Conversation> ordered(Account a) {
        List<Conversation> list = new ArrayList<>(a.conversations.values());
        Collections.sort(list, (l, r) -> {
            if (l.pinned != r.pinned) {
                return l.pinned ? -1 : 1;
            }
            return Long.compare(r.orderTime, l.orderTime);
        });
        return list;
    }

    private long totalUnread(Account a) {
        long total = 0;
        for (Conversation c : a.conversations.values()) {
            total += c.unread;
        }
        return total;
    }

    void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
        V2TIMConversationResult result;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (count <= 0 || nextSeq < 0) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
                return;
            }
            List<Conversation> all = ordered(a);
            List<V2TIMConversation> page = new ArrayList<>();
            int i = (int) Math.min(nextSeq, all.size());
            for (; i < all.size() && page.size() < count; i++) {
                page.add(snapshot(a, all.get(i)));
            }
            result = new V2TIMConversationResult(i, i >= all.size(), page);
        }
        ok(cb, result);
    }

    void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> cb) {
        V2TIMConversation result;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = peerOf(conversationID);
            if (TextUtils.isEmpty(peer)) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            Conversation c = a.conversations.get(peer);
            result = snapshot(a, c != null ? c : new Conversation(peer));
        }
        ok(cb, result);
    }

    void deleteConversation(String conversationID, V2TIMCallback cb) {
        final String me;
        final boolean removed;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = peerOf(conversationID);
            if (TextUtils.isEmpty(peer)) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            me = a.id;
            removed = a.conversations.remove(peer) != null;
        }
        if (removed) {
            deliver(me, () -> {
                long total;
                synchronized (IMServer.this) {
                    total = totalUnread(account(me));
                }
                for (V2TIMConversationListener l : conversationListeners) {
                    l.onConversationDeleted(new ArrayList<>(Collections.singletonList(conversationID)));
                    l.onTotalUnreadMessageCountChanged(total);
                }
            });
        }
        ok(cb);
    }

    void pinConversation(String conversationID, boolean pin, V2TIMCallback cb) {
        final String me;
        final String peer = peerOf(conversationID);
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(peer)) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            me = a.id;
            Conversation c = a.conversations.get(peer);
            if (c == null) {
                c = new Conversation(peer);
                a.conversations.put(peer, c);
            }
            c.pinned = pin;
        }
        notifyConversationChanged(me, peer);
        ok(cb);
    }

    void getTotalUnreadMessageCount(V2TIMValueCallback<Long> cb) {
        long total;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            total = totalUnread(a);
        }
        ok(cb, total);
    }

    // ---- friends and black list ----

    private V2TIMFriendInfo friendInfo(Account owner, String peer) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(peer);
        info.setFriendRemark(owner.friends.get(peer));
        info.setUserProfile(profile(peer).copy());
        return info;
    }

    void addFriend(V2TIMFriendAddApplication app, V2TIMValueCallback<V2TIMFriendOperationResult> cb) {
        V2TIMFriendOperationResult result;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (app == null || TextUtils.isEmpty(app.getUserID()) || app.getUserID().equals(a.id)) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            String peer = app.getUserID();
            Account other = account(peer);
            if (other.blackList.contains(a.id)) {
                result = new V2TIMFriendOperationResult(peer, 30525, "you are in the peer's blacklist");
            } else {
                a.friends.put(peer, app.getFriendRemark() == null ? "" : app.getFriendRemark());
                a.blackList.remove(peer);
                // The friend is added at once, with no application or approval step. The Tencent
                // IM service may instead hold the request until the peer accepts it, depending on
                // the peer's add-friend setting.
                if (app.getAddType() == 2 && !other.friends.containsKey(a.id)) {
                    other.friends.put(a.id, "");
                }
                result = new V2TIMFriendOperationResult(peer, 0, "");
            }
        }
        ok(cb, result);
    }

    void deleteFromFriendList(List<String> peers, int deleteType,
            V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        synchronized (this) {
            Account a = sessionFor(peers, cb);
            if (a == null) {
                return;
            }
            for (String peer : peers) {
                boolean removed = a.friends.remove(peer) != null;
                if (deleteType == 2) {
                    removed |= account(peer).friends.remove(a.id) != null;
                }
                out.add(new V2TIMFriendOperationResult(peer, removed ? 0 : ERR_NOT_FRIEND,
                        removed ? "" : "not a friend"));
            }
        }
        ok(cb, out);
    }

    void getFriendsInfo(List<String> peers, V2TIMValueCallback<List<V2TIMFriendInfoResult>> cb) {
        List<V2TIMFriendInfoResult> out = new ArrayList<>();
        synchronized (this) {
            Account a = sessionFor(peers, cb);
            if (a == null) {
                return;
            }
            for (String peer : peers) {
                int relation = (a.friends.containsKey(peer) ? 1 : 0)
                        | (account(peer).friends.containsKey(a.id) ? 2 : 0);
                out.add(new V2TIMFriendInfoResult(0, "", relation, friendInfo(a, peer)));
            }
        }
        ok(cb, out);
    }

    void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback cb) {
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info == null || TextUtils.isEmpty(info.getUserID())) {
                fail(cb, ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            if (!a.friends.containsKey(info.getUserID())) {
                fail(cb, ERR_NOT_FRIEND, "not a friend");
                return;
            }
            if (info.getFriendRemark() != null) {
                a.friends.put(info.getUserID(), info.getFriendRemark());
            }
        }
        ok(cb);
    }

    void addToBlackList(List<String> peers, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        synchronized (this) {
            Account a = sessionFor(peers, cb);
            if (a == null) {
                return;
            }
            for (String peer : peers) {
                a.blackList.add(peer);
                // Blocking someone ends the friendship both ways.
                a.friends.remove(peer);
                account(peer).friends.remove(a.id);
                out.add(new V2TIMFriendOperationResult(peer, 0, ""));
            }
        }
        ok(cb, out);
    }

    void deleteFromBlackList(List<String> peers, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        synchronized (this) {
            Account a = sessionFor(peers, cb);
            if (a == null) {
                return;
            }
            for (String peer : peers) {
                a.blackList.remove(peer);
                out.add(new V2TIMFriendOperationResult(peer, 0, ""));
            }
        }
        ok(cb, out);
    }

    void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) {
        List<V2TIMFriendInfo> out = new ArrayList<>();
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String peer : a.blackList) {
                out.add(friendInfo(a, peer));
            }
        }
        ok(cb, out);
    }

    // ---- signalling ----

    String invite(String invitee, String data, int timeoutSeconds, V2TIMCallback cb) {
        final Invitation inv;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (TextUtils.isEmpty(invitee)) {
                fail(cb, ERR_INVALID_PARAMETERS, "invitee is empty");
                return null;
            }
            idCounter++;
            String id = "invite-" + System.currentTimeMillis() + "-" + idCounter;
            inv = new Invitation(id, a.id, Collections.singletonList(invitee), data);
            invitations.put(id, inv);
        }
        deliver(invitee, () -> {
            if (isPending(inv, invitee)) {
                for (V2TIMSignalingListener l : signalingListeners) {
                    l.onReceiveNewInvitation(inv.id, inv.inviter, "", new ArrayList<>(inv.invitees), inv.data);
                }
            }
        });
        if (timeoutSeconds > 0) {
            main().postDelayed(() -> timeout(inv), timeoutSeconds * 1000L);
        }
        ok(cb);
        return inv.id;
    }

    private synchronized boolean isPending(Invitation inv, String invitee) {
        return inv.pendingInvitees.contains(invitee);
    }

    private void timeout(Invitation inv) {
        List<String> timedOut;
        synchronized (this) {
            timedOut = new ArrayList<>(inv.pendingInvitees);
            inv.pendingInvitees.clear();
        }
        if (timedOut.isEmpty()) {
            return;
        }
        Runnable event = () -> {
            for (V2TIMSignalingListener l : signalingListeners) {
                l.onInvitationTimeout(inv.id, new ArrayList<>(timedOut));
            }
        };
        deliver(inv.inviter, event);
        for (String invitee : timedOut) {
            deliver(invitee, event);
        }
    }

    /** accept (true) or reject (false) by the logged-in invitee. */
    void answer(String inviteID, String data, boolean accept, V2TIMCallback cb) {
        final Invitation inv;
        final String me;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            inv = invitations.get(inviteID);
            if (inv == null || !inv.pendingInvitees.remove(a.id)) {
                fail(cb, ERR_INVITE_NOT_FOUND, "invitation not found or no longer pending");
                return;
            }
            me = a.id;
        }
        deliver(inv.inviter, () -> {
            for (V2TIMSignalingListener l : signalingListeners) {
                if (accept) {
                    l.onInviteeAccepted(inv.id, me, data);
                } else {
                    l.onInviteeRejected(inv.id, me, data);
                }
            }
        });
        ok(cb);
    }

    void cancel(String inviteID, String data, V2TIMCallback cb) {
        final Invitation inv;
        final List<String> cancelled;
        synchronized (this) {
            Account a = current();
            if (a == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            inv = invitations.get(inviteID);
            if (inv == null || !inv.inviter.equals(a.id) || inv.pendingInvitees.isEmpty()) {
                fail(cb, ERR_INVITE_NOT_FOUND, "invitation not found or no longer pending");
                return;
            }
            cancelled = new ArrayList<>(inv.pendingInvitees);
            inv.pendingInvitees.clear();
        }
        for (String invitee : cancelled) {
            deliver(invitee, () -> {
                for (V2TIMSignalingListener l : signalingListeners) {
                    l.onInvitationCancelled(inv.id, inv.inviter, data);
                }
            });
        }
        ok(cb);
    }
}
