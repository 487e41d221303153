// Part of the stand-in for the app's backend API server (not available; see Backend): what the server holds for
// the message area (the per-message price is the one the account sets, kept in its details): the intimacy (CP ℃) of each pair of accounts, the call
// records, the fast-reply templates and "invisible to this user" settings, the gift catalogue and the gift
// invitations (pre-orders) waiting for an answer. MessageEndpoints reads and changes it.
package com.garberex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MessageStore {
    /** One call as the server records it (AVCall orders). type 1 audio, 2 video. */
    public static final class CallRecord {
        final int id;
        final int caller;
        final int callee;
        final int type;
        final int seconds;
        final double feeGold;
        final String createTime;

        CallRecord(int id, int caller, int callee, int type, int seconds, double feeGold, String createTime) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.seconds = seconds;
            this.feeGold = feeGold;
            this.createTime = createTime;
        }
    }

    /** One fast-reply template. */
    static final class ChatText {
        final int id;
        final int userId;
        final String content;

        ChatText(int id, int userId, String content) {
            this.id = id;
            this.userId = userId;
            this.content = content;
        }
    }

    /** One gift of the catalogue (Gift/GetGiftConf): price in gold and in money. */
    public static final class Gift {
        public final int id;
        final int type;
        public final String name;
        final String iconUrl;
        final String animation;
        public final double gold;
        final double amt;

        Gift(int id, int type, String name, String iconUrl, String animation, double gold, double amt) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.iconUrl = iconUrl;
            this.animation = animation;
            this.gold = gold;
            this.amt = amt;
        }
    }

    /** A gift invitation: inviter asks payer to give count x gift; status 0 waiting, 1 given, 2 refused. */
    static final class PreOrder {
        final String orderNo;
        final int inviter;
        final int payer;
        final Gift gift;
        final int count;
        int status;

        PreOrder(String orderNo, int inviter, int payer, Gift gift, int count) {
            this.orderNo = orderNo;
            this.inviter = inviter;
            this.payer = payer;
            this.gift = gift;
            this.count = count;
        }
    }

    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final Map<String, PreOrder> preOrders = new HashMap<>();
    private int nextOrder = 1;

    MessageStore() {
        addGift(new Gift(1, 1, "玫瑰", "", "", 10, 1));
        addGift(new Gift(2, 1, "棒棒糖", "", "", 20, 2));
        addGift(new Gift(3, 1, "爱心", "", "", 52, 5.2));
        addGift(new Gift(4, 2, "跑车", "", "", 1314, 131.4));
    }

    private void addGift(Gift g) {
        gifts.put(g.id, g);
    }

    /** The catalogue; type 0 = every gift. */
    public synchronized List<Gift> gifts(int type) {
        List<Gift> out = new ArrayList<>();
        for (Gift g : gifts.values()) {
            if (type == 0 || g.type == type) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized Gift gift(int id) {
        return gifts.get(id);
    }

    synchronized String newOrderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (nextOrder++);
    }

    synchronized PreOrder addPreOrder(int inviter, int payer, Gift gift, int count) {
        PreOrder o = new PreOrder(newOrderNo("PG"), inviter, payer, gift, count);
        preOrders.put(o.orderNo, o);
        return o;
    }

    synchronized PreOrder preOrder(String orderNo) {
        return preOrders.get(orderNo);
    }

    private final Map<String, Double> intimacy = new HashMap<>();
    private final List<CallRecord> calls = new ArrayList<>();
    private final Map<Integer, ChatText> chatTexts = new LinkedHashMap<>();
    /** "user:target" — user is shown offline to target. */
    private final Set<String> hiddenTo = new java.util.LinkedHashSet<>();
    private int nextCallId = 1;
    private int nextTextId = 1;

    /** Gold one message to a costs: the price the account set (User/UpdateChat, in its details), 0 = free. */
    public static double chatPrice(Account a) {
        synchronized (a.details) {
            com.google.gson.JsonElement p = a.details.get("chatPrice");
            return p == null || p.isJsonNull() ? 0 : p.getAsDouble();
        }
    }

    /** The price an account sets for its messages (as User/UpdateChat type 5 stores it). */
    public static void setChatPrice(Account a, double gold) {
        synchronized (a.details) {
            a.details.addProperty("chatPrice", gold);
        }
    }

    private static String pair(int a, int b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    public synchronized double intimacy(int a, int b) {
        Double v = intimacy.get(pair(a, b));
        return v == null ? 0 : v;
    }

    /** Gold spent between a and b raises their intimacy by as much. */
    public synchronized void addIntimacy(int a, int b, double gold) {
        if (gold > 0) {
            intimacy.merge(pair(a, b), gold, Double::sum);
        }
    }

    /** The intimacy of every pair userId is in, summed. */
    public synchronized double totalIntimacy(int userId) {
        double sum = 0;
        for (int[] p : partners(userId)) sum += intimacy(userId, p[0]);
        return sum;
    }

    /** The accounts userId has intimacy with, highest first. */
    synchronized List<int[]> partners(int userId) {
        List<Map.Entry<String, Double>> list = new ArrayList<>(intimacy.entrySet());
        list.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
        List<int[]> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : list) {
            String[] ids = e.getKey().split(":");
            int a = Integer.parseInt(ids[0]);
            int b = Integer.parseInt(ids[1]);
            if (e.getValue() > 0 && (a == userId || b == userId)) {
                out.add(new int[]{a == userId ? b : a});
            }
        }
        return out;
    }

    /** Records a finished call (what the call endpoints write when a room closes). */
    public synchronized CallRecord recordCall(int caller, int callee, int type, int seconds, double feeGold) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        CallRecord r = new CallRecord(nextCallId++, caller, callee, type, seconds, feeGold, now);
        calls.add(r);
        addIntimacy(caller, callee, feeGold);
        return r;
    }

    /** userId's calls, newest first. */
    synchronized List<CallRecord> callsOf(int userId) {
        List<CallRecord> out = new ArrayList<>();
        for (int i = calls.size() - 1; i >= 0; i--) {
            CallRecord r = calls.get(i);
            if (r.caller == userId || r.callee == userId) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized ChatText addChatText(int userId, String content) {
        ChatText t = new ChatText(nextTextId++, userId, content);
        chatTexts.put(t.id, t);
        return t;
    }

    synchronized List<ChatText> chatTextsOf(int userId) {
        List<ChatText> out = new ArrayList<>();
        for (ChatText t : chatTexts.values()) {
            if (t.userId == userId) {
                out.add(t);
            }
        }
        return out;
    }

    /** Removes template id if userId owns it. */
    synchronized boolean deleteChatText(int userId, int id) {
        ChatText t = chatTexts.get(id);
        if (t == null || t.userId != userId) {
            return false;
        }
        chatTexts.remove(id);
        return true;
    }

    synchronized void setHiddenTo(int userId, int target, boolean hidden) {
        if (hidden) {
            hiddenTo.add(userId + ":" + target);
        } else {
            hiddenTo.remove(userId + ":" + target);
        }
    }

    synchronized boolean hiddenTo(int userId, int target) {
        return hiddenTo.contains(userId + ":" + target);
    }

    /** The accounts userId is shown offline to, in the order hidden. */
    synchronized List<Integer> hiddenFrom(int userId) {
        List<Integer> targets = new ArrayList<>();
        for (String pair : hiddenTo) {
            if (pair.startsWith(userId + ":")) {
                targets.add(Integer.parseInt(pair.substring(pair.indexOf(':') + 1)));
            }
        }
        return targets;
    }
}
