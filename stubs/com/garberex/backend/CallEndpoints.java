// Part of the stand-in for the app's backend API server (not available; see Backend): calls and their billing.
//   UserAnchor/AVDialC2CEqual(Preferential) {userId, destUserId, type} (session) -> AVDialBean: the callee's prices,
//                            the caller's free cards, status 1 (cards or coins pay a minute) / 2 (they don't);
//                            the dial is recorded (its media type is the room's)
//   UserAnchor/SetAnchorGold {setType 1 voice / 2 video, price, min} (session) -> the account's price per minute
//                            (price for min minutes), the one its calls are billed at
//   UserAnchor/AVDialEqual   {userId, type 11 voice / 12 video} (session) -> AVDialBean for a quick match: status
//                            1 when cards or coins pay a minute at the platform's price, else 2
//   SpeedDating/QuickMatchCandidates (the ticket: selfUserId, mediaType) (session) -> [SpeedManListBean]: the
//                            signed-in accounts of the other sex, latest registered first
//   User/CheckBalanceGold    {userId} (session)       -> DataBean {data: the account's coins}
//   Recharge/GetGoldAndPearl ?type (session)          -> GoldAndPearlBean {remainingAmount: coins}
//   AVCall/CreateRoomEvent(Preferential) ?userId&frequency&type&destUserId&roomId (session)
//                            -> Result; opens the room of the caller's latest dial (frequency: free cards brought)
//   UserAnchor/RoomCheck     ?roomId (session, a member) -> RoomInfoBean
//   UserAnchor/DeduckFee     {roomId, sendUserId, receiveUserId, callCount, type} (session, a member)
//                            -> CallHeartBeatBean: bills one minute per callCount (a free card, else coins
//                            from the payer); status 0 and the room closes when nothing pays the minute;
//                            minute = minutes paid up from this one on
//   UserAnchor/CallHeartBeat {roomId, ..., callCount} -> the same for a free-card minute
//   UserAnchor/CallHeartBeatPreferential     -> bills every minute of a room dialled from the preferential zone
//                            (a free card, else coins at the zone's price, HomeEndpoints.PREFERENTIAL_VIDEO_PRICE)
//   UserAnchor/CheckDeduckFee {roomId, ..., callCount} -> status 1 with the minutes paid up per media type (the
//                            billed minute in progress, free cards, the payer's coins), or 3 when the room is
//                            closed or can't be paid
//   AVCall/GetCallRoomTime   ?roomId (session, a member) -> GetCallRoomTimeBean {roomId, callTime seconds}
//   AVCall/CloseRoomEvent    ?roomId&outUserId (session, a member) -> Result; the room closes and the call goes
//                            into the call records (MessageStore) the call log reads
// The payer of a room is its man (sex 1); with two men or two women, the caller. The income counts the coins
// and cards the payer spent at the other side's price; each minute's goes to the payee's points (an income bill);
// the coins a minute takes are a bill of the payer's coin ledger.
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class CallEndpoints {
    private CallEndpoints() {
    }

    static void register(Backend b) {
        Accounts accounts = b.accounts();
        CallRooms rooms = new CallRooms();
        b.calls = rooms;

        Route dial = call -> {
            Account caller = call.user;
            if (call.integer("userId", caller.userId) != caller.userId) {
                throw new ApiException(Backend.CODE_FAILED, "用户信息不一致");
            }
            Account callee = accounts.byId(call.integer("destUserId", 0));
            if (callee == null || callee.userId == caller.userId) {
                throw new ApiException(Backend.CODE_FAILED, "对方不存在");
            }
            int mediaType = call.integer("type", 1);
            boolean preferential = call.path.endsWith("Preferential");
            rooms.dial(caller.userId, callee.userId, mediaType, preferential);
            Account payer = payer(caller, callee);
            Account payee = payer == caller ? callee : caller;
            int cards = rooms.cards(payer.userId);
            double price = preferential ? HomeEndpoints.PREFERENTIAL_VIDEO_PRICE : rooms.price(payee.userId, mediaType);
            JsonObject o = new JsonObject();
            o.addProperty("status", cards > 0 || payer.goldBalance >= price ? 1 : 2);
            o.addProperty("cardCount", rooms.cards(caller.userId));
            o.addProperty("voicePrice", rooms.price(callee.userId, 1));
            o.addProperty("videoPrice", preferential ? HomeEndpoints.PREFERENTIAL_VIDEO_PRICE : rooms.price(callee.userId, 2));
            o.addProperty("chatVideo", "");
            o.addProperty("sweetCardCount", 0);
            o.addProperty("sweetCardDiscount", 0);
            return o;
        };
        b.route("UserAnchor/AVDialC2CEqual", true, dial);
        b.route("UserAnchor/AVDialC2CEqualPreferential", true, dial);

        b.route("UserAnchor/SetAnchorGold", true, call -> {
            int mediaType = call.integer("setType", 0);
            int price = call.integer("price", -1);
            int minutes = call.integer("min", 0);
            if ((mediaType != 1 && mediaType != 2) || price < 0 || minutes < 1) {
                throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            rooms.setPrice(call.user.userId, mediaType, (double) price / minutes);
            return AccountEndpoints.data("");
        });

        b.route("UserAnchor/AVDialEqual", true, call -> {
            Account self = call.user;
            int mediaType = call.integer("type", 11) == 11 ? 1 : 2;
            double price = mediaType == 1 ? CallRooms.DEFAULT_VOICE_PRICE : CallRooms.DEFAULT_VIDEO_PRICE;
            JsonObject o = new JsonObject();
            o.addProperty("status", rooms.cards(self.userId) > 0 || self.goldBalance >= price ? 1 : 2);
            o.addProperty("cardCount", rooms.cards(self.userId));
            o.addProperty("voicePrice", CallRooms.DEFAULT_VOICE_PRICE);
            o.addProperty("videoPrice", CallRooms.DEFAULT_VIDEO_PRICE);
            o.addProperty("chatVideo", "");
            return o;
        });

        b.route("SpeedDating/QuickMatchCandidates", true, call -> {
            Account self = call.user;
            JsonArray list = new JsonArray();
            List<Account> all = accounts.all();
            for (int i = all.size() - 1; i >= 0; i--) {
                Account a = all.get(i);
                if (a.userId != self.userId && a.status >= 1 && a.sex != 0 && a.sex != self.sex
                        && a.punishment == null && accounts.tokenOf(a.userId) != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", a.userId);
                    o.addProperty("headPortrait", a.headPortrait);
                    o.addProperty("nickName", a.nickName);
                    list.add(o);
                }
            }
            return list;
        });

        b.route("User/CheckBalanceGold", true, call -> AccountEndpoints.data(MineStore.plain(call.user.goldBalance)));

        b.route("Recharge/GetGoldAndPearl", true, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("remainingAmount", (long) Math.floor(call.user.goldBalance));
            return o;
        });

        Route createRoom = call -> {
            Account caller = call.user;
            if (call.integer("userId", caller.userId) != caller.userId) {
                throw new ApiException(Backend.CODE_FAILED, "用户信息不一致");
            }
            CallRooms.Dial d = rooms.lastDial(caller.userId, call.integer("destUserId", 0));
            int roomId = call.integer("roomId", 0);
            if (d == null || roomId <= 0) {
                throw new ApiException(Backend.CODE_FAILED, "没有对应的拨打记录");
            }
            CallRooms.Room r = rooms.open(d, roomId, call.integer("type", 3), call.integer("frequency", 0));
            if (r.callerId != caller.userId) {
                throw new ApiException(Backend.CODE_FAILED, "房间已存在");
            }
            return AccountEndpoints.data(String.valueOf(roomId));
        };
        b.route("AVCall/CreateRoomEvent", true, createRoom);
        b.route("AVCall/CreateRoomEventPreferential", true, createRoom);

        b.route("UserAnchor/RoomCheck", true, call -> {
            CallRooms.Room r = memberRoom(rooms, call);
            JsonObject o = new JsonObject();
            o.addProperty("roomId", String.valueOf(r.roomId));
            o.addProperty("type", r.roomType);
            o.addProperty("roomType", String.valueOf(r.roomType));
            o.addProperty("status", r.closed ? "0" : "1");
            o.addProperty("createUserId", String.valueOf(r.callerId));
            o.addProperty("destUserId", String.valueOf(r.calleeId));
            return o;
        });

        b.route("UserAnchor/DeduckFee", true, call -> bill(b, accounts, rooms, call, false));
        b.route("UserAnchor/CallHeartBeat", true, call -> bill(b, accounts, rooms, call, true));
        b.route("UserAnchor/CallHeartBeatPreferential", true, call -> bill(b, accounts, rooms, call, false));

        b.route("UserAnchor/CheckDeduckFee", true, call -> {
            CallRooms.Room r = memberRoom(rooms, call);
            Account payer = payer(accounts.byId(r.callerId), accounts.byId(r.calleeId));
            int payeeId = payer.userId == r.callerId ? r.calleeId : r.callerId;
            double price = r.preferential ? HomeEndpoints.PREFERENTIAL_VIDEO_PRICE : rooms.price(payeeId, r.mediaType);
            // Counted from the minute in progress, as the billing's minute is: once billed, it is paid up too.
            int paid;
            boolean payable;
            synchronized (rooms) {
                paid = r.freeCards + (r.minutesBilled > 0 ? 1 : 0);
                payable = !r.closed && (paid > 0 || payer.goldBalance >= price);
            }
            JsonObject o = heartBeat(r, payer, payable ? 1 : 3, 0);
            o.addProperty("audioCountDown", paid + (int) Math.floor(payer.goldBalance / rooms.price(payeeId, 1)));
            o.addProperty("videoCountDown", paid + (int) Math.floor(payer.goldBalance / rooms.price(payeeId, 2)));
            o.addProperty("manyCountDown", paid + (int) Math.floor(payer.goldBalance / price));
            return o;
        });

        b.route("AVCall/GetCallRoomTime", true, call -> {
            CallRooms.Room r = memberRoom(rooms, call);
            JsonObject o = new JsonObject();
            o.addProperty("roomId", String.valueOf(r.roomId));
            o.addProperty("callTime", r.connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - r.connectedAt) / 1000));
            return o;
        });

        b.route("AVCall/CloseRoomEvent", true, call -> {
            CallRooms.Room r = memberRoom(rooms, call);
            close(b, rooms, r, call.user.userId);
            return AccountEndpoints.data(String.valueOf(r.roomId));
        });
    }

    /** The room of the roomId param, when the session's account is in it. */
    private static CallRooms.Room memberRoom(CallRooms rooms, ApiCall call) throws ApiException {
        CallRooms.Room r = rooms.room(call.integer("roomId", 0));
        if (r == null || (r.callerId != call.user.userId && r.calleeId != call.user.userId)) {
            throw new ApiException(Backend.CODE_FAILED, "房间不存在");
        }
        return r;
    }

    /** The man of the two; with two men or two women, the caller. */
    private static Account payer(Account caller, Account callee) {
        return callee.sex == 1 && caller.sex != 1 ? callee : caller;
    }

    /** Bills the minute of callCount once: a free card, else (unless cardsOnly) the payer's coins. */
    private static JsonObject bill(Backend b, Accounts accounts, CallRooms rooms, ApiCall call, boolean cardsOnly)
            throws ApiException {
        CallRooms.Room r = memberRoom(rooms, call);
        Account payer = payer(accounts.byId(r.callerId), accounts.byId(r.calleeId));
        int payeeId = payer.userId == r.callerId ? r.calleeId : r.callerId;
        double price = r.preferential ? HomeEndpoints.PREFERENTIAL_VIDEO_PRICE : rooms.price(payeeId, r.mediaType);
        int callCount = call.integer("callCount", 0);
        synchronized (rooms) {
            if (r.connectedAt == 0) {
                r.connectedAt = System.currentTimeMillis();
            }
            if (!r.closed && r.billedCounts.add(callCount)) {
                if (r.freeCards > 0) {
                    r.freeCards--;
                } else if (!cardsOnly && payer.goldBalance >= price) {
                    payer.goldBalance -= price;
                    r.coinsBilled += price;
                    b.mine().addGoldBill(payer.userId, r.mediaType == 2 ? "视频通话" : "语音通话", 2, price);
                } else {
                    close(b, rooms, r, payer.userId);
                }
                if (!r.closed) {
                    r.minutesBilled++;
                    r.income += price;
                    b.mine().earn(accounts, accounts.byId(payeeId), "通话收益", price);
                }
            }
            int paidUp = r.closed ? 0 : 1 + r.freeCards + (int) Math.floor(payer.goldBalance / price);
            return heartBeat(r, payer, r.closed ? 0 : 1, paidUp);
        }
    }

    private static JsonObject heartBeat(CallRooms.Room r, Account payer, int status, int minute) {
        JsonObject o = new JsonObject();
        o.addProperty("minute", minute);
        o.addProperty("status", status);
        o.addProperty("cp", r.income);
        o.addProperty("feeUserId", payer.userId);
        o.addProperty("sweetCardMinute", 0);
        o.addProperty("sweetCardCount", 0);
        return o;
    }

    /** Closes the room; the call it held goes into both accounts' call records (the call log). */
    private static void close(Backend b, CallRooms rooms, CallRooms.Room r, int byUserId) {
        if (rooms.close(r, byUserId)) {
            int seconds = r.connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - r.connectedAt) / 1000);
            b.messages().recordCall(r.callerId, r.calleeId, r.mediaType, seconds, r.coinsBilled);
        }
    }
}
