// Part of the stand-in for the app's backend API server (not available; see Backend): the account and session
// store, in memory. One session (token) per account: a new login replaces the old token. A token the store does
// not hold is refused by the routes that need a session.
package com.garberex.backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Accounts {
    private static final String[] ADJECTIVES = {"温柔的", "安静的", "快乐的", "勇敢的", "可爱的", "清新的", "浪漫的", "认真的"};
    private static final String[] NOUNS = {"星星", "月亮", "清风", "晚霞", "小鹿", "海浪", "白云", "橘子"};

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Account> byId = new LinkedHashMap<>();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, String> tokenOf = new HashMap<>();
    private int nextId = 100001;

    /** The account with this phone, made (status -2, sex 0) if there is none yet. */
    synchronized Account forMobile(String mobile) {
        Account a = byMobile.get(mobile);
        if (a == null) {
            int id = nextId++;
            String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            // the invitation code is the user id, as the app shows and shares it
            a = new Account(id, mobile, Integer.toString(id), created);
            byId.put(id, a);
            byMobile.put(mobile, a);
        }
        return a;
    }

    public synchronized Account byId(int userId) {
        return byId.get(userId);
    }

    public synchronized Account byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    public synchronized Account byWeChatOpenId(String openId) {
        for (Account a : byId.values()) {
            if (a.weChatOpenId.equals(openId)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byInvitationCode(String code) {
        for (Account a : byId.values()) {
            if (a.invitationCode.equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(byId.values());
    }

    /** Moves the account to a new phone number; false when another account has it. */
    synchronized boolean changeMobile(Account a, String mobile) {
        Account other = byMobile.get(mobile);
        if (other != null && other != a) {
            return false;
        }
        byMobile.remove(a.mobile);
        a.mobile = mobile;
        byMobile.put(mobile, a);
        return true;
    }

    /** Opens a new session for the account (the previous token stops working) and returns its token. */
    synchronized String openSession(Account a) {
        String old = tokenOf.remove(a.userId);
        if (old != null) {
            sessions.remove(old);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        sessions.put(token, a.userId);
        tokenOf.put(a.userId, token);
        return token;
    }

    /** The account of a live token, or null. */
    public synchronized Account session(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : byId.get(id);
    }

    public synchronized String tokenOf(int userId) {
        return tokenOf.get(userId);
    }

    synchronized void closeSession(String token) {
        Integer id = sessions.remove(token);
        if (id != null) {
            tokenOf.remove(id);
        }
    }

    /** Bans the account: its logins and session calls are answered 10007 with this PunishBean JSON. */
    public synchronized void ban(int userId, String banExplain, String banTime, String remark) {
        Account a = byId.get(userId);
        if (a != null) {
            com.google.gson.JsonObject p = new com.google.gson.JsonObject();
            p.addProperty("id", userId);
            p.addProperty("banExplain", banExplain);
            p.addProperty("banTime", banTime);
            p.addProperty("remark", remark);
            a.punishment = p.toString();
        }
    }

    public synchronized void unban(int userId) {
        Account a = byId.get(userId);
        if (a != null) {
            a.punishment = null;
        }
    }

    /** A random nickname that no account uses yet. */
    synchronized String newNickName() {
        for (int i = 0; i < 200; i++) {
            String name = ADJECTIVES[random.nextInt(ADJECTIVES.length)] + NOUNS[random.nextInt(NOUNS.length)];
            if (i >= 50) {
                name += random.nextInt(10000);
            }
            if (!nickNameTaken(name, 0)) {
                return name;
            }
        }
        return "用户" + nextId;
    }

    synchronized boolean nickNameTaken(String name, int exceptUserId) {
        for (Account a : byId.values()) {
            if (a.userId != exceptUserId && a.nickName.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
