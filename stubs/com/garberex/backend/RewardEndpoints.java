// Part of the stand-in for the app's backend API server (not available; see Backend): points exchanged for coins
// and the new user's seven-day sign-in. Every answer is computed from the accounts and MineStore; all need a session.
//   Wallet/QueryList {type}                 -> type 1: the points -> coins packages (list of {id, name, price points,
//                                              originalPrice coins}); other types none
//   Wallet/CreateMarksOrder {confId}        -> points down by the price, coins up, a bill in each history;
//                                              too few points refused
//   NewUserSignIn/SigIn                     -> in an account's first seven days (from its createTime) signs today
//                                              once and grants the day's reward (type 1 message cards, 3 call cards,
//                                              4 both: MineStore's chat cards; 2 VIP hours on the account); returns
//                                              the seven days {singInDay, status 0 open | 1 signed | 2 missed, type,
//                                              num}; signed already today, or past the seventh day: an empty list
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class RewardEndpoints {
    private RewardEndpoints() {
    }

    /** Points -> coins packages: id -> {price (points), coins}. */
    static final Map<Integer, double[]> EXCHANGES = new LinkedHashMap<>();
    /** The sign-in rewards of days one to seven: {type, num}. */
    static final int[][] SIGN_REWARDS = {{1, 1}, {2, 24}, {3, 1}, {1, 2}, {2, 24}, {3, 2}, {4, 2}};

    static {
        EXCHANGES.put(1, new double[]{100, 10});
        EXCHANGES.put(2, new double[]{500, 50});
        EXCHANGES.put(3, new double[]{1000, 100});
        EXCHANGES.put(4, new double[]{5000, 500});
    }

    static void register(Backend b) {
        Accounts accounts = b.accounts();
        /* userId -> the days (1..7) signed */
        Map<Integer, Set<Integer>> signed = new HashMap<>();

        b.route("Wallet/QueryList", true, call -> {
            JsonArray list = new JsonArray();
            if (call.integer("type", 1) == 1) {
                EXCHANGES.forEach((id, p) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.addProperty("name", MineStore.plain(p[1]) + "金币");
                    o.addProperty("price", p[0]);
                    o.addProperty("originalPrice", p[1]);
                    list.add(o);
                });
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        b.route("Wallet/CreateMarksOrder", true, call -> {
            Account a = call.user;
            double[] p = EXCHANGES.get(call.integer("confId", 0));
            if (p == null) {
                throw new ApiException(Backend.CODE_FAILED, "兑换套餐不存在");
            }
            synchronized (accounts) {
                double marks = MineEndpoints.detailNumber(a, "marksBalance");
                if (marks < p[0]) {
                    throw new ApiException(Backend.CODE_FAILED, "积分不足，无法兑换");
                }
                a.details.addProperty("marksBalance", marks - p[0]);
            }
            b.mine().addMarksBill(a.userId, "兑换" + MineStore.plain(p[1]) + "金币", 2, p[0], 1);
            b.mine().creditGold(accounts, a, "积分兑换" + MineStore.plain(p[1]) + "金币", p[1]);
            return new JsonObject();
        });

        b.route("NewUserSignIn/SigIn", true, call -> {
            Account a = call.user;
            int today = day(a);
            JsonArray days = new JsonArray();
            synchronized (signed) {
                Set<Integer> mine = signed.computeIfAbsent(a.userId, k -> new HashSet<>());
                if (today < 1 || today > SIGN_REWARDS.length || !mine.add(today)) {
                    return days;
                }
                for (int d = 1; d <= SIGN_REWARDS.length; d++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("singInDay", d);
                    o.addProperty("status", mine.contains(d) ? 1 : d < today ? 2 : 0);
                    o.addProperty("type", SIGN_REWARDS[d - 1][0]);
                    o.addProperty("num", SIGN_REWARDS[d - 1][1]);
                    days.add(o);
                }
            }
            grant(b, a, SIGN_REWARDS[today - 1][0], SIGN_REWARDS[today - 1][1]);
            return days;
        });
    }

    /** The account's day since it was made: 1 on its first day. */
    private static int day(Account a) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long made = f.parse(a.createTime.substring(0, 10)).getTime();
            long now = f.parse(f.format(new Date())).getTime();
            return (int) Math.round((now - made) / 86_400_000.0) + 1;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    private static void grant(Backend b, Account a, int type, int num) {
        if (type == 1 || type == 4) {
            b.mine().addCards(a.userId, 2, num);
        }
        if (type == 3 || type == 4) {
            b.mine().addCards(a.userId, 1, num);
        }
        if (type == 2) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            synchronized (b.accounts()) {
                long from = System.currentTimeMillis();
                try {
                    from = Math.max(from, f.parse(MineEndpoints.text(a, "expireTime")).getTime());
                } catch (ParseException e) {
                    // no VIP time yet: it starts now
                }
                a.lvMember = Math.max(1, a.lvMember);
                a.details.addProperty("expireTime", f.format(new Date(from + num * 3_600_000L)));
            }
        }
    }
}
