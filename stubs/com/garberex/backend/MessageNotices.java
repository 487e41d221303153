// Part of the stand-in for the app's backend API server (not available; see Backend): the message tab's system
// messages, written by the server when it handles a gift received (dycType 7), a withdrawal applied (8), VIP opened
// (11) or a report filed (15), and the interactive messages, read from the likes, comments and collects of HomeStore.
// One store per Accounts (MessageNotices.of(accounts)). All need a session; 20 a page.
//   Message/GetMyMsg {page}          -> MyMessageListBean {list, page}: the caller's system messages, newest first
//   Message/ReadMess {id, msgType}   -> Result; the caller's message is read
//   Message/QueryUserOperate {opType, page} -> UserOperateListBean {list}: others' likes (1), comments (2, with their
//                                       text) or collects (3) of the caller's dynamics, newest first, with the
//                                       dynamic's text and first picture (coverUrl); 4 (@) is empty. Rows listed are seen.
//   Message/QueryMsgCount            -> MessageCountBean {msgCount: unread system messages, operateCount: interactive
//                                       messages not yet listed}
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MessageNotices {
    private static final int PAGE = 20;
    private static final Map<Accounts, MessageNotices> STORES = new WeakHashMap<>();

    public static synchronized MessageNotices of(Accounts accounts) {
        return STORES.computeIfAbsent(accounts, a -> new MessageNotices());
    }

    private final List<JsonObject> notices = new ArrayList<>();
    /** userId -> the interactive messages listed to it ("1:dynamic:user", "2:comment id", "3:dynamic:user"). */
    private final Map<Integer, Set<String>> seen = new HashMap<>();

    /** Writes a system message to userId, unread. */
    public synchronized void add(int userId, int dycType, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("id", notices.size() + 1);
        o.addProperty("userId", userId);
        o.addProperty("msgType", 1);
        o.addProperty("dycId", "");
        o.addProperty("dycType", dycType);
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("isDel", 0);
        o.addProperty("isRead", 0);
        o.addProperty("createTime", HomeStore.now());
        notices.add(o);
    }

    synchronized List<JsonObject> list(int userId, boolean unreadOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject o = notices.get(i);
            if (o.get("userId").getAsInt() == userId && (!unreadOnly || o.get("isRead").getAsInt() == 0)) {
                list.add(o.deepCopy());
            }
        }
        return list;
    }

    synchronized boolean read(int userId, int id) {
        if (id < 1 || id > notices.size() || notices.get(id - 1).get("userId").getAsInt() != userId) {
            return false;
        }
        notices.get(id - 1).addProperty("isRead", 1);
        return true;
    }

    /** Others' likes, comments or collects (opType 1-3) of userId's dynamics, newest first; each row keyed in "key". */
    static List<JsonObject> operations(Backend b, int userId, int opType) {
        HomeStore home = HomeStore.of(b);
        List<JsonObject> rows = new ArrayList<>();
        for (HomeStore.Dynamic d : home.dynamicsOf(userId)) {
            if (opType == 2) {
                for (HomeStore.Comment c : home.commentsOf(d.id)) {
                    rows.add(row(b, d, c.userId, opType, c.content, c.time, "2:" + c.id));
                }
            } else if (opType == 1 || opType == 3) {
                synchronized (home) {
                    for (int u : opType == 1 ? d.fabulous : d.collects) {
                        rows.add(row(b, d, u, opType, "", d.markedAt.getOrDefault(opType + ":" + u, d.createTime),
                                opType + ":" + d.id + ":" + u));
                    }
                }
            }
        }
        rows.removeIf(r -> r.get("actor").getAsInt() == userId || r.get("nickName").isJsonNull());
        rows.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        return rows;
    }

    private static JsonObject row(Backend b, HomeStore.Dynamic d, int actor, int opType, String comment, String time,
                                  String key) {
        Account a = b.accounts().byId(actor);
        JsonObject o = new JsonObject();
        o.addProperty("actor", actor);
        o.addProperty("key", key);
        o.addProperty("headPortrait", a == null ? null : a.headPortrait);
        o.addProperty("nickName", a == null ? null : a.nickName);
        o.addProperty("lvMember", a == null ? 0 : a.lvMember);
        o.addProperty("opType", opType);
        o.addProperty("comment", comment);
        o.addProperty("createTime", time);
        o.addProperty("coverUrl", d.images.isEmpty() ? "" : d.images.get(0));
        o.addProperty("content", d.content);
        return o;
    }

    private synchronized Set<String> seen(int userId) {
        return seen.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** The rows of page (1-based, PAGE a page). */
    private static List<JsonObject> page(List<JsonObject> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
    }

    static void register(Backend b) {
        MessageNotices store = of(b.accounts());

        b.route("Message/GetMyMsg", true, call -> {
            int page = Math.max(1, call.integer("page", 1));
            JsonObject p = new JsonObject();
            p.addProperty("pageNumber", page);
            p.addProperty("pageSize", PAGE);
            JsonObject o = new JsonObject();
            o.add("list", MineStore.array(page(store.list(call.user.userId, false), page)));
            o.add("page", p);
            return o;
        });

        b.route("Message/ReadMess", true, call -> {
            if (!store.read(call.user.userId, call.integer("id", 0))) {
                throw new ApiException(Backend.CODE_FAILED, "消息不存在");
            }
            return AccountEndpoints.data("");
        });

        b.route("Message/QueryUserOperate", true, call -> {
            int page = Math.max(1, call.integer("page", 1));
            JsonArray list = new JsonArray();
            for (JsonObject r : page(operations(b, call.user.userId, call.integer("opType", 1)), page)) {
                synchronized (store) {
                    store.seen(call.user.userId).add(r.get("key").getAsString());
                }
                list.add(r);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        b.route("Message/QueryMsgCount", true, call -> {
            int me = call.user.userId;
            int operations = 0;
            for (int opType = 1; opType <= 3; opType++) {
                for (JsonObject r : operations(b, me, opType)) {
                    synchronized (store) {
                        operations += store.seen(me).contains(r.get("key").getAsString()) ? 0 : 1;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("msgCount", store.list(me, true).size());
            o.addProperty("operateCount", operations);
            return o;
        });
    }
}
