// Part of the stand-in for the app's backend API server (not available; see Backend): the message area's endpoints
// (MessageApi, and the CommonApi calls the chat, the friend settings and the lists make). All need a session.
//   User/UserMsgDetailV3Equal  {userId, destUserId}        -> UserMsgDetailBeanV3 of destUserId
//   (User/GetHisPage, with the price as txt_chat_cost, is in HomeEndpoints: one profile page for the chat and the profile)
//   User/GetUserOnlineList     {userIds "1,2"}             -> [UserOnlineStateInfoBean]: "0" online (open session)
//                                                             or "6"; shown "6" to whom the user hides from;
//                                                             isToItsHide "1" when the caller hides from that user
//   User/SetToItsHide          {userId, destUserId, isOpen} -> Result; isOpen 1 hides the user from destUserId
//   User/GetToItsHideList      {userId}                    -> [InvisibleUsersInfoListBean] those the account hides from
//   Message/ChatBeforeSendMsgFee {destUserId, ...}         -> {gold}: a message chat card held pays (gold 0, one
//                                                             card fewer); else the receiver's price (half for a VIP
//                                                             sender) moves from the sender's gold to the
//                                                             receiver's points and adds to the pair's intimacy;
//                                                             30001 when the sender's gold is short
//   UserCP/GetUserCPList       {onlineState, page}          -> {userCPs}: accounts with intimacy, highest first;
//                                                             onlineState 1 keeps the online ones; 20 a page
//   AVCall/GetAVOrders         {page}                       -> [CallLogBean] of the account's calls, newest first
//                                                             (createUserId caller, destUserId callee, name and
//                                                             avatar of the other party)
//   ChatText/GetChatText       {sex, pageSize}              -> [ChatTextBean] the account's own templates
//   ChatText/SetChatText       {content}                    -> SetChatTextBean {data: new id}
//   ChatText/DelChatText       {id}                         -> SetChatTextBean; only the owner's template
//   Chat/SendIMTip             {FromUserId, ToUserId, BusinessId, ...} -> SayHiTaskBean {success 1}: the IM service
//                                                             gets a custom message from FromUserId to ToUserId whose
//                                                             data are the params (keys lowerCamel, "businessID"),
//                                                             its cloudCustomData {id, name, lvmember, cp} from Id,
//                                                             Name, LvMember, Cp;
//                                                             the session's account must be one of the two
//   Chat/GetUserCP             {userId, destUserId}         -> CpBean {cp}: the pair's intimacy (0 for no pair)
//   Gift/GetGiftConf           {userId, type}               -> [GiftBean] of the catalogue (type 0: all)
//   Gift/CreateGiftOrder       (form) {giftNum, giftId, destUserId, category, ...} -> NewGiveGiftBean {orderNo, cp}:
//                                                             the catalogue price x giftNum moves from the sender's
//                                                             gold to the receiver's points, adds to the pair's
//                                                             intimacy and to the receiver's gift wall; 30001 short
//   Gift/CreatePreGiveGiftOrder (GET) {destUserId, giftNum, giftId, category} -> InviteGiftBean {orderNo}: the caller
//                                                             asks destUserId to give giftNum x giftId; nothing is paid
//   Gift/PassPreGiftOrder      {orderNo}                    -> RefuseInviteGiftBean {data: intimacy after}: the asked
//                                                             account gives the gift (paid as CreateGiftOrder, to
//                                                             the inviter); once per order; 30001 short
//   Gift/RefusePreGiftOrder    {orderNo}                    -> RefuseInviteGiftBean: the asked account declines
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.IMRestApi;

import java.util.List;

final class MessageEndpoints {
    static final int CODE_NO_GOLD = 30001;
    private static final int PAGE = 20;

    private MessageEndpoints() {
    }

    static void register(Backend b) {
        Accounts accounts = b.accounts();
        MessageStore store = b.messages();

        b.route("User/UserMsgDetailV3Equal", true, call -> {
            Account a = dest(accounts, call);
            JsonObject o = profile(accounts, store, a, call.user);
            o.addProperty("hisDynCount", HomeStore.of(b).dynamicsOf(a.userId).size());
            o.addProperty("videoPrice", b.calls.price(a.userId, 2));
            return o;
        });

        b.route("User/GetUserOnlineList", true, call -> {
            JsonArray list = new JsonArray();
            for (String id : call.str("userIds").split(",")) {
                id = id.trim();
                if (id.isEmpty()) {
                    continue;
                }
                Account a;
                try {
                    a = accounts.byId(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    a = null;
                }
                if (a == null) {
                    continue;
                }
                boolean hidden = store.hiddenTo(a.userId, call.user.userId);
                JsonObject o = new JsonObject();
                o.addProperty("userId", id);
                o.addProperty("isToItsHide", store.hiddenTo(call.user.userId, a.userId) ? "1" : "0");
                o.addProperty("onlineState", !hidden && HomeEndpoints.online(accounts, a) ? "0" : "6");
                list.add(o);
            }
            return list;
        });

        b.route("User/SetToItsHide", true, call -> {
            Account a = dest(accounts, call);
            store.setHiddenTo(call.user.userId, a.userId, call.integer("isOpen", 0) == 1);
            return AccountEndpoints.data("");
        });

        b.route("User/GetToItsHideList", true, call -> {
            JsonArray list = new JsonArray();
            for (int id : store.hiddenFrom(call.user.userId)) {
                Account a = accounts.byId(id);
                if (a == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userId", a.userId);
                o.addProperty("nickName", a.nickName);
                o.addProperty("headPortrait", a.headPortrait);
                o.addProperty("remark", a.details.has("remark") ? a.details.get("remark").getAsString() : "");
                list.add(o);
            }
            return list;
        });

        b.route("Message/ChatBeforeSendMsgFee", true, call -> {
            Account sender = call.user;
            Account dest = dest(accounts, call);
            double fee = MessageStore.chatPrice(dest);
            if (sender.lvMember > 0) {
                fee = fee / 2;
            }
            if (fee > 0 && b.mine().takeCard(sender.userId, 2)) {
                fee = 0;
            }
            synchronized (accounts) {
                if (sender.goldBalance < fee) {
                    throw new ApiException(CODE_NO_GOLD, "金币不足，请充值");
                }
                sender.goldBalance -= fee;
            }
            if (fee > 0) {
                b.mine().addGoldBill(sender.userId, "私信消费", 2, fee);
                b.mine().earn(accounts, dest, "私信收益", fee);
            }
            store.addIntimacy(sender.userId, dest.userId, fee);
            JsonObject o = new JsonObject();
            o.addProperty("gold", fee);
            return o;
        });

        b.route("UserCP/GetUserCPList", true, call -> {
            boolean onlineOnly = call.integer("onlineState", -10) == 1;
            int page = Math.max(1, call.integer("page", 1));
            JsonArray cps = new JsonArray();
            int index = 0;
            for (int[] p : store.partners(call.user.userId)) {
                Account a = accounts.byId(p[0]);
                if (a == null || (onlineOnly && (!HomeEndpoints.online(accounts, a) || store.hiddenTo(a.userId, call.user.userId)))) {
                    continue;
                }
                if (index++ / PAGE != page - 1) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userId", a.userId);
                o.addProperty("nickName", a.nickName);
                o.addProperty("headPortrait", a.headPortrait);
                o.addProperty("cp", store.intimacy(a.userId, call.user.userId));
                cps.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("userCPs", cps);
            return o;
        });

        b.route("AVCall/GetAVOrders", true, call -> {
            int me = call.user.userId;
            int page = Math.max(1, call.integer("page", 1));
            List<MessageStore.CallRecord> calls = store.callsOf(me);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(calls.size(), page * PAGE); i++) {
                MessageStore.CallRecord r = calls.get(i);
                Account other = accounts.byId(r.caller == me ? r.callee : r.caller);
                JsonObject o = new JsonObject();
                o.addProperty("id", r.id);
                o.addProperty("userId", r.caller);
                o.addProperty("destUserId", r.callee);
                o.addProperty("nickName", other == null ? "" : other.nickName);
                o.addProperty("headPortrait", other == null ? "" : other.headPortrait);
                o.addProperty("onlineState", other != null && HomeEndpoints.online(accounts, other) ? 0 : 6);
                o.addProperty("type", r.type);
                o.addProperty("roomType", r.type);
                o.addProperty("min", (r.seconds + 59) / 60);
                o.addProperty("txMin", (r.seconds + 59) / 60);
                o.addProperty("totalDuration", r.seconds);
                o.addProperty("feeGold", r.feeGold);
                o.addProperty("payUserId", r.caller);
                o.addProperty("createUserId", r.caller);
                o.addProperty("status", r.seconds > 0 ? 1 : 0);
                o.addProperty("createTime", r.createTime);
                o.addProperty("createRoomTime", r.createTime);
                list.add(o);
            }
            return list;
        });

        b.route("ChatText/GetChatText", true, call -> {
            int size = call.integer("pageSize", 15);
            JsonArray list = new JsonArray();
            for (MessageStore.ChatText t : store.chatTextsOf(call.user.userId)) {
                if (list.size() >= size) {
                    break;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("userId", t.userId);
                o.addProperty("content", t.content);
                list.add(o);
            }
            return list;
        });

        b.route("ChatText/SetChatText", true, call -> {
            String content = call.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请输入内容");
            }
            return chatTextResult(String.valueOf(store.addChatText(call.user.userId, content).id));
        });

        b.route("Chat/SendIMTip", true, call -> imTip(accounts, call));

        b.route("Chat/GetUserCP", true, call -> {
            JsonObject o = new JsonObject();
            // A pair without messages, calls or gifts (or an unknown account) has 0℃.
            o.addProperty("cp", store.intimacy(call.user.userId, call.integer("destUserId", 0)));
            return o;
        });

        b.route("Gift/GetGiftConf", true, call -> {
            JsonArray list = new JsonArray();
            for (MessageStore.Gift g : store.gifts(call.integer("type", 0))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("type", g.type);
                o.addProperty("name", g.name);
                o.addProperty("iconUrl", g.iconUrl);
                o.addProperty("animation", g.animation);
                o.addProperty("goldCount", g.gold);
                o.addProperty("amt", g.amt);
                list.add(o);
            }
            return list;
        });

        b.route("Gift/CreateGiftOrder", true, call -> {
            Account dest = dest(accounts, call);
            MessageStore.Gift gift = gift(store, call);
            double cp = give(b, call.user, dest, gift, count(call));
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", store.newOrderNo("G"));
            o.addProperty("cp", cp);
            return o;
        });

        b.route("Gift/CreatePreGiveGiftOrder", true, call -> {
            Account dest = dest(accounts, call);
            if (dest.userId == call.user.userId) {
                throw new ApiException(Backend.CODE_FAILED, "不能邀请自己送礼");
            }
            MessageStore.PreOrder order = store.addPreOrder(call.user.userId, dest.userId, gift(store, call), count(call));
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", order.orderNo);
            return o;
        });

        b.route("Gift/PassPreGiftOrder", true, call -> {
            MessageStore.PreOrder order = openPreOrder(store, call);
            Account inviter = accounts.byId(order.inviter);
            double cp;
            synchronized (order) {
                if (order.status != 0) {
                    throw new ApiException(Backend.CODE_FAILED, "这条礼物邀请已处理");
                }
                cp = give(b, call.user, inviter, order.gift, order.count);
                order.status = 1;
            }
            return chatTextResult(MineStore.plain(cp));
        });

        b.route("Gift/RefusePreGiftOrder", true, call -> {
            MessageStore.PreOrder order = openPreOrder(store, call);
            synchronized (order) {
                if (order.status != 0) {
                    throw new ApiException(Backend.CODE_FAILED, "这条礼物邀请已处理");
                }
                order.status = 2;
            }
            return chatTextResult("");
        });

        b.route("ChatText/DelChatText", true, call -> {
            if (!store.deleteChatText(call.user.userId, call.integer("id", 0))) {
                throw new ApiException(Backend.CODE_FAILED, "该话术不存在");
            }
            return chatTextResult("");
        });
    }

    private static JsonObject imTip(Accounts accounts, ApiCall call) throws ApiException {
        Account from = accounts.byId(call.integer("FromUserId", 0));
        Account to = accounts.byId(call.integer("ToUserId", 0));
        if (from == null || to == null) {
            throw new ApiException(Backend.CODE_FAILED, "用户不存在");
        }
        if (call.user.userId != from.userId && call.user.userId != to.userId) {
            throw new ApiException(Backend.CODE_FAILED, "无权发送");
        }
        JsonObject data = new JsonObject();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : call.params.entrySet()) {
            String key = e.getKey();
            key = "BusinessId".equals(key) ? "businessID" : Character.toLowerCase(key.charAt(0)) + key.substring(1);
            data.add(key, e.getValue());
        }
        String description = call.has("ChatTip") ? call.str("ChatTip") : call.str("GiftName");
        // The sender's template, VIP level and the pair's intimacy go with the tip as the app's messages carry them.
        JsonObject cloud = new JsonObject();
        cloud.addProperty("id", call.str("Id"));
        cloud.addProperty("name", call.str("Name"));
        cloud.addProperty("lvmember", call.str("LvMember"));
        cloud.addProperty("cp", call.str("Cp"));
        IMRestApi.sendCustom(String.valueOf(from.userId), String.valueOf(to.userId),
                data.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), description, cloud.toString());
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("message", "");
        return o;
    }

    private static MessageStore.Gift gift(MessageStore store, ApiCall call) throws ApiException {
        MessageStore.Gift g = store.gift(call.integer("giftId", 0));
        if (g == null) {
            throw new ApiException(Backend.CODE_FAILED, "礼物不存在");
        }
        return g;
    }

    private static int count(ApiCall call) throws ApiException {
        int n = call.integer("giftNum", 0);
        if (n <= 0) {
            throw new ApiException(Backend.CODE_FAILED, "礼物数量错误");
        }
        return n;
    }

    /** The waiting invitation orderNo addressed to the caller. */
    private static MessageStore.PreOrder openPreOrder(MessageStore store, ApiCall call) throws ApiException {
        MessageStore.PreOrder order = store.preOrder(call.str("orderNo"));
        if (order == null || order.payer != call.user.userId) {
            throw new ApiException(Backend.CODE_FAILED, "礼物邀请不存在");
        }
        return order;
    }

    /** from gives count x gift to to: paid from from's gold; returns the pair's intimacy after. */
    private static double give(Backend b, Account from, Account to, MessageStore.Gift gift, int count) throws ApiException {
        if (to == null || to.userId == from.userId) {
            throw new ApiException(Backend.CODE_FAILED, "用户不存在");
        }
        double cost = gift.gold * count;
        synchronized (b.accounts()) {
            if (from.goldBalance < cost) {
                throw new ApiException(CODE_NO_GOLD, "金币不足，请充值");
            }
            from.goldBalance -= cost;
        }
        b.mine().addGoldBill(from.userId, "赠送" + gift.name + "x" + count, 2, cost);
        b.mine().earn(b.accounts(), to, "礼物收益", cost);
        b.messages().addIntimacy(from.userId, to.userId, cost);
        HomeStore.of(b).receiveGift(to.userId, gift.name, gift.iconUrl, count);
        MessageNotices.of(b.accounts()).add(to.userId, 7, "收到礼物", from.nickName + "送给你" + gift.name + "x" + count);
        return b.messages().intimacy(from.userId, to.userId);
    }

    private static Account dest(Accounts accounts, ApiCall call) throws ApiException {
        Account a = accounts.byId(call.integer("destUserId", 0));
        if (a == null) {
            throw new ApiException(Backend.CODE_FAILED, "用户不存在");
        }
        return a;
    }

    private static JsonObject profile(Accounts accounts, MessageStore store, Account a, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("nickName", a.nickName);
        o.addProperty("headPortrait", a.headPortrait);
        o.addProperty("sex", a.sex);
        o.addProperty("birthdate", a.birthday);
        o.addProperty("dwellCity", a.city);
        o.addProperty("lvMember", a.lvMember);
        o.addProperty("status", a.status);
        o.addProperty("isReal", 0);
        o.addProperty("chatPrice", MessageStore.chatPrice(a));
        o.addProperty("isOnLine", HomeEndpoints.online(accounts, a) && !store.hiddenTo(a.userId, viewer.userId) ? 1 : 0);
        o.addProperty("remark", "");
        o.addProperty("chatVideo", "");
        o.addProperty("audioUrl", "");
        o.addProperty("videoUrl", "");
        o.addProperty("resource", "");
        o.addProperty("jobs", "");
        return o;
    }

    private static JsonObject chatTextResult(String data) {
        JsonObject o = new JsonObject();
        o.addProperty("data", data);
        o.addProperty("message", "");
        o.addProperty("success", 1);
        return o;
    }
}
