// Part of the stand-in for the app's backend API server (not available; see Backend): giving gifts.
//   Gift/GetGiftConf     {userId, type} (session) -> [GiftBean]: the platform's gift kinds (type is the gift sheet's
//                        tab; every kind is listed on each)
//   Gift/CreateGiftOrder {giftNum, giftId, destUserId, giftGold, category (1 dynamic, 3 chat, 4 call), dynamicId}
//                        (session) -> NewGiveGiftBean {orderNo, cp}: giftNum times the kind's price leaves the
//                        sender's coins (CODE_NO_GOLD when they don't cover it), the gifts go onto the receiver's gift
//                        wall (HomeStore) and the pair's intimacy (MessageStore) rises by the coins spent
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class GiftEndpoints {
    /** The platform's gift kinds: id, name, price in coins. */
    private static final Object[][] KINDS = {
            {1, "玫瑰", 10.0},
            {2, "棒棒糖", 20.0},
            {3, "爱心", 52.0},
            {4, "跑车", 520.0},
    };

    private GiftEndpoints() {
    }

    static void register(Backend b) {
        Accounts accounts = b.accounts();
        int[] orders = {0};

        b.route("Gift/GetGiftConf", true, call -> {
            JsonArray list = new JsonArray();
            for (Object[] k : KINDS) {
                list.add(gift(k));
            }
            return list;
        });

        b.route("Gift/CreateGiftOrder", true, call -> {
            Account sender = call.user;
            Object[] kind = kind(call.integer("giftId", 0));
            Account receiver = accounts.byId(call.integer("destUserId", 0));
            int count = call.integer("giftNum", 1);
            if (kind == null || receiver == null || receiver.userId == sender.userId || count <= 0) {
                throw new ApiException(Backend.CODE_FAILED, "礼物或对方不存在");
            }
            double gold = count * (double) kind[2];
            String orderNo;
            synchronized (orders) {
                if (sender.goldBalance < gold) {
                    throw new ApiException(MessageEndpoints.CODE_NO_GOLD, "金币不足，请充值");
                }
                sender.goldBalance -= gold;
                orderNo = "G" + (++orders[0]);
            }
            HomeStore.of(b).receiveGift(receiver.userId, (String) kind[1], icon(kind), count);
            b.messages().addIntimacy(sender.userId, receiver.userId, gold);
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", orderNo);
            o.addProperty("cp", b.messages().intimacy(sender.userId, receiver.userId));
            return o;
        });
    }

    private static Object[] kind(int id) {
        for (Object[] k : KINDS) {
            if ((int) k[0] == id) {
                return k;
            }
        }
        return null;
    }

    private static String icon(Object[] kind) {
        return "http://127.0.0.1/gift/" + kind[0] + ".png";
    }

    private static JsonObject gift(Object[] kind) {
        JsonObject o = new JsonObject();
        o.addProperty("id", (int) kind[0]);
        o.addProperty("type", 1);
        o.addProperty("name", (String) kind[1]);
        o.addProperty("iconUrl", icon(kind));
        o.addProperty("animation", "");
        o.addProperty("goldCount", (double) kind[2]);
        o.addProperty("amt", (double) kind[2]);
        o.addProperty("rs", "");
        return o;
    }
}
