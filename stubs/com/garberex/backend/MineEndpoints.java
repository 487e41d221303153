// Part of the stand-in for the app's backend API server (not available; see Backend): the mine area's endpoints
// (MineApi, and the CommonApi/ApiFcgService calls the mine screens make). Every answer is computed from the
// accounts and MineStore. All need a session except the agreements.
//   User/GetMyUserCount {userId}            -> MyUserCountBean: follows, fans, dynamics liked and collected
//   User/GetUserRewardStat                  -> UserRewardStatBean of the session's account: income bills of the
//                                              month, yesterday and today; call minutes (no online time held: 0)
//   User/GetUserDataAnalysis               -> GetUserDataAnalysisBean of the session's account, all time: distinct visitors
//                                              of its page, greetings received, calls, income bills, fans; status a summary
//   User/UpdatePush {isPush}, User/UpdateChat {type 1 callSet | 4 sayHiVoice | 5 chatPrice | 6 chatVideo, value},
//   User/UpdateUserDetail {…}, User/UpdateDetail {type 1 avatar | 2 signature (remark), keyWord}, User/SetHideCharmWealth {isHide}
//                                           -> saved on Account.details (served by User/GetMyInfo)
//   User/CompareFace {urlA, urlB}           -> success 0: the licensed comparison refuses here
//   UserAnchor/GetAnchorGold (form userId)  -> intimacy total and the text-chat price; the price may not exceed the
//                                              tier the intimacy allows (<500: 5, <=2000: 7, else 8); the call prices
//                                              per minute (voicePrice, videoPrice; CallRooms)
//   User/GetDetailEqual {userId}            -> UserBean of that account
//   Login/UpdateMobile {code, mobile}       -> the code the gateway sent to the new phone (type 3); phone moved
//   Login/VerifyOldMobile {type, code}      -> the code of that type sent to the account's own phone (step one)
//   Login/ApplyClose {code, remark}         -> the write-off code sent to the account's phone (type 4); the account
//                                              is marked closing and its session ends
//   Platform/GetAgreement {code}, Platform/GetAgreementList ?codes= (no session) -> the agreements held (pages
//                                              under the host; 36/37, the withdrawal rules, as text)
//   Wallet/QueryGoldSetMeal, Wallet/CreateOrder {confId, payType}, Recharge/SubPay {amt, merchantOrderNo, payType}
//                                           -> coin packages (the first-recharge offer, saleType 3, until a paid order); an unpaid order; the payment request for WeChat
//                                              (prepay fields) or Alipay (order string). Only a test's own Alipay
//                                              payment pays an order (MineStore.pay: coins, the offer's bonus and VIP).
//   VIP/GetSetMealList ?sex, VIP/GetTagList ?sex, VIP/CreateOrder {confId, payType}
//                                           -> the VIP set meals (one isDefault), the privileges, an unpaid VIP order
//                                              (paid through Recharge/SubPay like coins, by a test only: VIP level and time)
//   Mounts/GetMountsList, Mounts/CreateOrder {mountsId}, Mounts/MountsSetting {mountsId, -10 none}
//                                           -> the mounts (isBuy owned, isUse in use), an unpaid mount order (paid through
//                                              Recharge/SubPay with either payType; paid by a test only: owned), the
//                                              mount in use (only one the account owns)
//   User/CheckBalanceGold                   -> DataBean {data: gold balance}
//   Wallet/GetCashCount ?userId, wallet/GetMarksConfigVip, Wallet/MarksBillLog {inOrOut, page},
//   Wallet/MarksApplyCash {amt (points), marksCashId, payChannel}, Wallet/UpdatePayAccount {Type, Name, Alipay|BankCardNo…}
//                                           -> points withdrawal: count left today, options, bills, application
//                                              (20001 until the account has signed)
//   Wallet/SignOn {idCardFrontUrl, idCardBackUrl, bankCardNo} -> the signing is kept; url of share/sign.html
//   Wallet/QueryBills {billType 4, page}    -> the coin bills, newest first: task rewards in; call minutes, paid
//                                              messages and gifts out
//   User/GetNewUserInvite, User/GetInviteTopList {page}, User/GetUserInviteRule
//                                           -> invite rewards: 10% of the paid recharges of the accounts invited
//   Platform/GetTaskList, Platform/FinishTask (form taskKey)
//                                           -> tasks with receiveStatus 0 to do / 3 done, reward waiting / 1 claimed;
//                                              a claim pays gold (men) or points (women), and draws of the dial, once
//   User/SetFollow {destUserId, operation 1 follow, else unfollow}, User/GetFansClubList {type 1 fans | 2 follows,
//   page}                                   -> follow relations (the shared Follows)
//   chat/GetUserChatCardBackpack            -> the chat cards held
//   Chat/GetUserChatCard                    -> the number of message chat cards (chatType 2) held
//   User/UserApplyAppeal {id (the ban), content, resource}
//                                           -> the appeal is kept (MineStore.appeals) for the operator; a banned
//                                              account may send it, an empty content is refused
//   Platform/GetHelpCenter {type}           -> the help centre's entries (MineStore.helpEntries; one set for any type)
//   Platform/SubFeedBack {feedBackType, content, resource, id, isDel}
//                                           -> the feedback is kept for the account (isDel 1 removes its feedback id);
//                                              an empty content is refused
//   Platform/GetSysFeedBackList             -> the account's feedback, newest first
//   AccostedTemplate/QueryTemplate ?userId, AccostedTemplate/CreateTemplate, UpdateTemplate {contentText, voiceLength,
//   voiceUrl, imageUrl, id}, DeleteTemplate {id}
//                                           -> the caller's greeting templates (MineStore.templates; her greeting sends
//                                              one, see HomeEndpoints); an empty text or another's id is refused
//   User/SubmitRealAuth {realName, idCard, alipay, authImgUrl}
//                                           -> real-name verification of a real-person verified account (isReal 1):
//                                              name and Alipay account kept on the account, status 2; empty refused
//   NewUserSignIn/NewDialGiftConf, NewUserSignIn/CreateOrder {frequency}, NewUserSignIn/NewLotterResult {frequency}
//                                           -> the dial's prizes, draws held, price and rules; an unpaid order for
//                                              draws; frequency prizes picked, credited (refused without the draws)
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(Backend b) {
        MineStore store = new MineStore();
        Accounts accounts = b.accounts();
        SmsGateway sms = b.sms();
        b.mine = store;

        store.agreements.put("250210", new String[]{"用户服务协议", "share/common.html?id=250210"});
        store.agreements.put("250211", new String[]{"隐私政策", "share/common.html?id=250211"});
        store.agreements.put("250212", new String[]{"金币充值协议", "share/common.html?id=250212"});
        store.agreements.put("250230", new String[]{"邀请好友", "share/invite.html"});
        // the withdrawal rules are shown as text in the withdrawal sheet (the others are pages under the host)
        String rules = "1. 每日可提现" + MineStore.CASH_PER_DAY + "次，需先完成真人认证和实名认证；\n"
                + "2. 100积分可提现1元，大额提现须开通VIP后使用。";
        store.agreements.put("36", new String[]{"提现规则", rules});
        store.agreements.put("37", new String[]{"提现协议", rules});

        // ---- profile counts and settings ----

        b.route("User/GetMyUserCount", true, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("follow", b.follows().following(call.user.userId).size());
            o.addProperty("fans", b.follows().fans(call.user.userId).size());
            o.addProperty("appreciate", HomeStore.of(b).markedBy(call.user.userId, true).size());
            o.addProperty("colloect", HomeStore.of(b).markedBy(call.user.userId, false).size());
            return o;
        });

        b.route("User/GetUserRewardStat", true, call -> {
            int me = call.user.userId;
            String today = MineStore.today();
            String yesterday = MineStore.yesterday();
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("monthReward", store.income(me, today.substring(0, 7)));
            o.addProperty("yesterdayReward", store.income(me, yesterday));
            o.addProperty("todayReward", store.income(me, today));
            // Online time is not kept here.
            o.addProperty("yesterdayOnlineTime", 0);
            o.addProperty("todayOnlineTime", 0);
            int[] callSeconds = new int[2];
            for (MessageStore.CallRecord r : b.messages().callsOf(me)) {
                callSeconds[0] += r.createTime.startsWith(yesterday) ? r.seconds : 0;
                callSeconds[1] += r.createTime.startsWith(today) ? r.seconds : 0;
            }
            o.addProperty("yesterdayCallTime", callSeconds[0] / 60);
            o.addProperty("todayCallTime", callSeconds[1] / 60);
            return o;
        });

        b.route("User/GetUserDataAnalysis", true, call -> {
            int me = call.user.userId;
            java.util.Set<Integer> visitors = new java.util.HashSet<>();
            for (HomeStore.Visit v : HomeStore.of(b).visitsOf(me)) {
                visitors.add(v.visitor);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", visitors.isEmpty() ? "暂无访客" : visitors.size() + "人看过你");
            o.addProperty("visitorCount", visitors.size());
            o.addProperty("accostCount", HomeStore.of(b).greetingsTo(me));
            o.addProperty("callCount", b.messages().callsOf(me).size());
            o.addProperty("income", store.income(me, ""));
            o.addProperty("fansCount", b.follows().fans(me).size());
            return o;
        });

        b.route("User/UpdatePush", true, call -> {
            int isPush = call.integer("isPush", -1);
            if (isPush != 0 && isPush != 1) {
                throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            call.user.details.addProperty("isPush", isPush);
            return AccountEndpoints.data("");
        });

        b.route("UserAnchor/GetAnchorGold", true, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("onlineTime", intimacy(b, call.user));
            JsonElement price = call.user.details.get("chatPrice");
            o.addProperty("chatPrice", price == null ? "" : MineStore.plain(price.getAsDouble()));
            o.addProperty("voicePrice", b.calls.price(call.user.userId, 1));
            o.addProperty("videoPrice", b.calls.price(call.user.userId, 2));
            return o;
        });

        b.route("User/UpdateChat", true, call -> {
            Account a = call.user;
            String value = call.str("value").trim();
            switch (call.integer("type", 0)) {
                case 1: {
                    int set = intOf(value);
                    if (set < 0 || set > 3) {
                        throw new ApiException(Backend.CODE_FAILED, "参数错误");
                    }
                    a.details.addProperty("callSet", set);
                    break;
                }
                case 4:
                    a.details.addProperty("sayHiVoice", value);
                    break;
                case 5: {
                    int price = intOf(value);
                    if (price < 0 || price > maxChatPrice(intimacy(b, a))) {
                        throw new ApiException(Backend.CODE_FAILED, "当前亲密度最高可设置" + maxChatPrice(intimacy(b, a)) + "金币");
                    }
                    a.details.addProperty("chatPrice", price);
                    break;
                }
                case 6:
                    a.details.addProperty("chatVideo", value);
                    break;
                default:
                    throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            return AccountEndpoints.data("");
        });

        b.route("User/UpdateUserDetail", true, call -> {
            for (String k : new String[]{"audioUrl", "birthdate", "education", "height", "isCar", "isHouse",
                    "isShowGif", "jobs", "resource", "salaryStart", "salaryEnd", "videoUrl", "weight"}) {
                if (call.has(k)) {
                    call.user.details.add(k, call.params.get(k).deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            return o;
        });

        b.route("User/UpdateDetail", true, call -> {
            if (call.integer("type", 0) == 2) {
                call.user.details.addProperty("remark", call.str("keyWord").trim());
                return AccountEndpoints.data("");
            }
            if (call.integer("type", 0) != 1 || call.str("keyWord").trim().isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            call.user.headPortrait = call.str("keyWord").trim();
            return AccountEndpoints.data("");
        });

        // The face comparison is a licensed service outside this machine (its licence stays in force): it refuses.
        b.route("User/CompareFace", true, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", 0);
            return o;
        });

        // 超值专区: 1 applies (the intro video must be set first; the platform reviews it: 1 in review, 2 admitted),
        // 0 revokes an application or admission.
        b.route("user/SetPreferentialZoneStatus", true, call -> {
            Account a = call.user;
            int now = detail(a, "preferentialZoneStatus");
            int status = call.integer("status", -1);
            if (status == 1 && now == 0 && !text(a, "chatVideo").isEmpty()) {
                a.details.addProperty("preferentialZoneStatus", 1);
            } else if (status == 0 && now != 0) {
                a.details.addProperty("preferentialZoneStatus", 0);
            } else {
                throw new ApiException(Backend.CODE_FAILED, status == 1 ? "请先上传视频" : "当前状态不可撤销");
            }
            return AccountEndpoints.data("");
        });

        b.route("User/SetHideCharmWealth", true, call -> {
            int hide = call.integer("isHide", -1);
            if (hide != 0 && hide != 1) {
                throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            call.user.details.addProperty("isHideCharmWealth", hide);
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            o.addProperty("message", "");
            return o;
        });

        b.route("User/GetDetailEqual", true, call -> {
            Account a = accounts.byId(call.integer("userId", 0));
            if (a == null) {
                throw new ApiException(Backend.CODE_FAILED, "用户不存在");
            }
            JsonObject o = AccountEndpoints.myInfo(a);
            o.addProperty("isFollow", b.follows().follows(call.user.userId, a.userId) ? 1 : 0);
            o.addProperty("isOnLine", accounts.tokenOf(a.userId) != null ? 1 : 0);
            return o;
        });

        // ---- phone and write-off ----

        b.route("Login/UpdateMobile", true, call -> {
            String mobile = call.str("mobile").trim();
            if (!AccountEndpoints.isMobile(mobile)) {
                throw new ApiException(Backend.CODE_FAILED, "请输入正确的手机号");
            }
            if (sms.lastType(mobile) != 3 || !sms.check(mobile, call.str("code").trim())) {
                throw new ApiException(Backend.CODE_FAILED, "验证码错误或已过期");
            }
            if (!accounts.changeMobile(call.user, mobile)) {
                throw new ApiException(Backend.CODE_FAILED, "该手机号已绑定其他账号");
            }
            return AccountEndpoints.data("");
        });

        b.route("Login/VerifyOldMobile", true, call -> {
            String mobile = call.user.mobile == null ? "" : call.user.mobile;
            if (mobile.isEmpty() || sms.lastType(mobile) != call.integer("type", -1)
                    || !sms.check(mobile, call.str("code").trim())) {
                throw new ApiException(Backend.CODE_FAILED, "验证码错误或已过期");
            }
            return AccountEndpoints.data("");
        });

        b.route("Login/ApplyClose", true, call -> {
            Account a = call.user;
            if (call.str("remark").trim().isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请填写注销原因");
            }
            String code = call.str("code").trim();
            boolean ok = a.mobile == null || a.mobile.isEmpty()
                    ? "0000".equals(code)
                    : sms.lastType(a.mobile) == 4 && sms.check(a.mobile, code);
            if (!ok) {
                throw new ApiException(Backend.CODE_FAILED, "验证码错误或已过期");
            }
            a.details.addProperty("closeApplyTime", MineStore.now());
            a.details.addProperty("closeRemark", call.str("remark").trim());
            accounts.closeSession(call.token);
            return AccountEndpoints.data("");
        });

        // ---- agreements ----

        b.route("Platform/GetAgreement", false, call -> agreement(b, store, call.str("code").trim()));
        b.route("Platform/GetAgreementList", false, call -> {
            JsonArray list = new JsonArray();
            for (String code : call.str("codes").split(",")) {
                if (store.agreements.containsKey(code.trim())) {
                    list.add(agreement(b, store, code.trim()));
                }
            }
            return list;
        });

        // ---- coins ----

        b.route("Wallet/QueryGoldSetMeal", true, call -> {
            JsonArray list = new JsonArray();
            boolean paidBefore = store.orders(call.user.userId).stream().anyMatch(order -> order.paid);
            store.goldPackages.forEach((id, p) -> {
                // the first-recharge offer is listed (and shown as on sale) until the account's first paid order
                boolean first = id == MineStore.FIRST_RECHARGE;
                if (first && paidBefore) {
                    return;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", MineStore.plain(p[1]) + "金币");
                o.addProperty("price", p[0]);
                // as the app reads them: the coins an order credits, bonus coins, VIP time (timeType 0: hours)
                o.addProperty("originalPrice", p[1]);
                o.addProperty("specialPrice", first ? MineStore.FIRST_RECHARGE_BONUS : 0);
                o.addProperty("saleValue", first ? MineStore.FIRST_RECHARGE_VIP_HOURS : 0);
                o.addProperty("timeType", 0);
                o.addProperty("saleType", first ? 3 : 1);
                o.addProperty("isShowSale", first ? 1 : 0);
                o.addProperty("vipExtra", 0);
                list.add(o);
            });
            return list;
        });

        b.route("Wallet/CreateOrder", true, call -> {
            int confId = call.integer("confId", 0);
            int payType = call.integer("payType", 0);
            if (!store.goldPackages.containsKey(confId)) {
                throw new ApiException(Backend.CODE_FAILED, "充值套餐不存在");
            }
            if (payType != 1 && payType != 2) {
                throw new ApiException(Backend.CODE_FAILED, "请选择支付方式");
            }
            return AccountEndpoints.data(store.createOrder(call.user.userId, confId, payType).orderNo);
        });

        b.route("Recharge/SubPay", true, call -> {
            MineStore.Order o = store.order(call.str("merchantOrderNo").trim());
            if (o == null || o.userId != call.user.userId) {
                throw new ApiException(Backend.CODE_FAILED, "订单不存在");
            }
            if (o.paid) {
                throw new ApiException(Backend.CODE_FAILED, "订单已支付");
            }
            // a mount order takes its payType here
            int payType = call.integer("payType", 0);
            if (Math.abs(dbl(call, "amt") - o.price) > 0.001 || (o.payType == 0 ? payType != 1 && payType != 2 : payType != o.payType)) {
                throw new ApiException(Backend.CODE_FAILED, "订单信息不一致");
            }
            JsonObject pay = new JsonObject();
            String nonce = Backend.md5(o.orderNo + ":nonce").substring(0, 16).toLowerCase(Locale.ROOT);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            if (payType == 1) {
                pay.addProperty("partnerid", "mch" + call.user.userId);
                pay.addProperty("prepayid", "wx" + Backend.md5(o.orderNo).toLowerCase(Locale.ROOT));
                pay.addProperty("noncestr", nonce);
                pay.addProperty("timestamp", time);
                pay.addProperty("sign", Backend.md5(o.orderNo + nonce + time));
                pay.addProperty("body", "");
            } else {
                String biz = "{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + MineStore.plain(o.price)
                        + "\",\"subject\":\"" + (o.vipLv > 0 ? "VIP会员" : o.mountsId > 0 ? "坐骑" : o.draws > 0 ? "抽奖次数" : o.gold + "金币") + "\"}";
                pay.addProperty("body", "biz_content=" + biz + "&method=alipay.trade.app.pay&timestamp=" + time
                        + "&sign=" + Backend.md5(biz + time));
            }
            return pay;
        });

        // ---- VIP ----

        b.route("VIP/GetSetMealList", true, call -> {
            JsonArray list = new JsonArray();
            store.vipMeals.forEach((id, m) -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("setMealName", MineStore.plain(m[2]) + "天");
                o.addProperty("price", m[0]);
                o.addProperty("scribingPrice", m[1]);
                o.addProperty("isDefault", id == MineStore.VIP_DEFAULT_MEAL ? 1 : 0);
                if (id == MineStore.VIP_DEFAULT_MEAL) {
                    o.addProperty("specialTag", "推荐");
                }
                o.addProperty("specialDescription", "每天仅需" + MineStore.plain(Math.round(m[0] / m[2] * 100) / 100.0) + "元");
                list.add(o);
            });
            return list;
        });

        b.route("VIP/GetTagList", true, call -> {
            JsonArray list = new JsonArray();
            for (String[] t : store.vipTags) {
                JsonObject o = new JsonObject();
                o.addProperty("tagImageUrl", "");
                o.addProperty("tagTitel", t[0]);
                o.addProperty("tagText", t[1]);
                list.add(o);
            }
            return list;
        });

        b.route("VIP/CreateOrder", true, call -> {
            int confId = call.integer("confId", 0);
            int payType = call.integer("payType", 0);
            if (!store.vipMeals.containsKey(confId)) {
                throw new ApiException(Backend.CODE_FAILED, "会员套餐不存在");
            }
            if (payType != 1 && payType != 2) {
                throw new ApiException(Backend.CODE_FAILED, "请选择支付方式");
            }
            return AccountEndpoints.data(store.createVipOrder(call.user.userId, confId, payType).orderNo);
        });

        // ---- mounts (坐骑) ----

        b.route("Mounts/GetMountsList", true, call -> {
            int me = call.user.userId;
            JsonArray list = new JsonArray();
            store.mounts.forEach((id, m) -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", (String) m[0]);
                o.addProperty("imageURL", "");
                o.addProperty("price", (Double) m[1]);
                o.addProperty("lvNumber", (Integer) m[2]);
                o.addProperty("isBuy", store.ownsMount(me, id) ? 1 : 0);
                o.addProperty("isUse", store.mountInUse(me) == id ? 1 : 0);
                list.add(o);
            });
            return list;
        });

        b.route("Mounts/CreateOrder", true, call -> {
            int id = call.integer("mountsId", 0);
            if (!store.mounts.containsKey(id)) {
                throw new ApiException(Backend.CODE_FAILED, "坐骑不存在");
            }
            return AccountEndpoints.data(store.createMountOrder(call.user.userId, id).orderNo);
        });

        b.route("Mounts/MountsSetting", true, call -> {
            int id = call.integer("mountsId", 0);
            if (id != -10 && !store.ownsMount(call.user.userId, id)) {
                throw new ApiException(Backend.CODE_FAILED, "未拥有该坐骑");
            }
            store.useMount(call.user.userId, id == -10 ? 0 : id);
            return AccountEndpoints.data("");
        });

        // ---- points ----

        b.route("Wallet/GetCashCount", true, call ->
                AccountEndpoints.data(String.valueOf(Math.max(0, MineStore.CASH_PER_DAY - store.cashToday(call.user.userId)))));

        b.route("wallet/GetMarksConfigVip", true, call -> {
            JsonArray list = new JsonArray();
            store.marksOptions.forEach((id, o) -> {
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                c.addProperty("amt", o[0]);
                c.addProperty("marks", o[1]);
                c.addProperty("isVip", o[2] == 1 ? "1" : "0");
                c.addProperty("isToday", "0");
                list.add(c);
            });
            return list;
        });

        b.route("Wallet/MarksBillLog", true, call -> {
            List<JsonObject> bills = store.marksBills(call.user.userId, call.integer("inOrOut", -10));
            JsonObject o = new JsonObject();
            o.add("list", MineStore.array(page(bills, call)));
            return o;
        });

        b.route("Wallet/QueryBills", true, call -> {
            JsonObject o = new JsonObject();
            o.add("list", MineStore.array(call.integer("billType", 4) == 4
                    ? page(store.goldBills(call.user.userId), call) : new ArrayList<>()));
            return o;
        });

        b.route("Wallet/MarksApplyCash", true, call -> {
            Account a = call.user;
            double[] option = store.marksOptions.get(call.integer("marksCashId", 0));
            // The app sends the option's points as amt.
            if (option == null || Math.abs(option[1] - dbl(call, "amt")) > 0.001) {
                throw new ApiException(Backend.CODE_FAILED, "提现金额不存在");
            }
            if (detail(a, "isReal") != 1 || a.status != 2) {
                throw new ApiException(Backend.CODE_FAILED, "请先完成真人认证和实名认证");
            }
            if (option[2] == 1 && a.lvMember < 1) {
                throw new ApiException(Backend.CODE_FAILED, "大额提现须开通VIP后使用");
            }
            if (!store.signings.containsKey(a.userId)) {
                throw new ApiException(20001, "您还未完成签约");
            }
            int channel = call.integer("payChannel", 0);
            String account = channel == 2 ? text(a, "alipay") : channel == 3 ? text(a, "bankCardNo") : "";
            if (account.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请先设置收款账户");
            }
            if (store.cashToday(a.userId) >= MineStore.CASH_PER_DAY) {
                throw new ApiException(Backend.CODE_FAILED, "今日提现次数已用完");
            }
            synchronized (accounts) {
                double marks = detailNumber(a, "marksBalance");
                if (marks < option[1]) {
                    throw new ApiException(Backend.CODE_FAILED, "积分不足");
                }
                a.details.addProperty("marksBalance", marks - option[1]);
            }
            store.addMarksBill(a.userId, "积分提现" + MineStore.plain(option[0]) + "元", 2, option[1], 0);
            MessageNotices.of(accounts).add(a.userId, 8, "提现申请已提交", "你申请提现" + MineStore.plain(option[0]) + "元，请等待审核");
            JsonObject o = new JsonObject();
            o.addProperty("data", MineStore.plain(option[0]));
            o.addProperty("message", "提现申请已提交");
            o.addProperty("success", 1);
            return o;
        });

        b.route("Wallet/SignOn", true, call -> {
            if (call.str("idCardFrontUrl").trim().isEmpty() || call.str("idCardBackUrl").trim().isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请上传身份证正反面照片");
            }
            String card = call.str("bankCardNo").trim();
            if (!card.matches("\\d{12,19}")) {
                throw new ApiException(Backend.CODE_FAILED, "请输入正确的银行卡号");
            }
            JsonObject s = new JsonObject();
            s.addProperty("idCardFrontUrl", call.str("idCardFrontUrl").trim());
            s.addProperty("idCardBackUrl", call.str("idCardBackUrl").trim());
            s.addProperty("bankCardNo", card);
            s.addProperty("time", MineStore.now());
            store.signings.put(call.user.userId, s);
            JsonObject o = new JsonObject();
            o.addProperty("url", b.host() + "share/sign.html?userId=" + call.user.userId);
            return o;
        });

        // The signing page Wallet/SignOn answers (the outside e-sign service is not rebuilt): the account's record.
        b.pages.put("share/sign.html", url -> {
            String id = url.queryParameter("userId");
            JsonObject s = id == null || !id.matches("\\d+") ? null : store.signings.get(Integer.valueOf(id));
            String card = s == null ? "" : s.get("bankCardNo").getAsString();
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>电子签约</title></head><body><h3>电子签约</h3><p>"
                    + (s == null ? "未签约" : "已签约，收款银行卡尾号" + card.substring(card.length() - 4)
                    + "，签约时间 " + s.get("time").getAsString()) + "</p></body></html>";
        });

        b.route("Wallet/UpdatePayAccount", true, call -> {
            Account a = call.user;
            String name = call.str("Name").trim();
            if (name.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请输入真实姓名");
            }
            int type = call.integer("Type", 0);
            if (type == 1) {
                String alipay = call.str("Alipay").trim();
                if (alipay.isEmpty()) {
                    throw new ApiException(Backend.CODE_FAILED, "请输入支付宝账号");
                }
                a.details.addProperty("alipay", alipay);
            } else if (type == 2) {
                String card = call.str("BankCardNo").trim();
                if (!card.matches("\\d{12,19}")) {
                    throw new ApiException(Backend.CODE_FAILED, "请输入正确的银行卡号");
                }
                a.details.addProperty("bankCardNo", card);
                a.details.addProperty("bankName", call.str("BankName").trim());
                a.details.addProperty("bankBranch", call.str("BankBranch").trim());
            } else {
                throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            a.details.addProperty("realName", name);
            return AccountEndpoints.data("");
        });

        // ---- invites ----

        b.route("User/GetNewUserInvite", true, call -> {
            double topup = 0;
            for (JsonObject r : inviteRewards(accounts, store, call.user.userId)) {
                topup += r.get("amt").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("inviteTopup", topup);
            o.addProperty("inviteRebate", topup);
            return o;
        });

        b.route("User/GetInviteTopList", true, call -> {
            JsonObject o = new JsonObject();
            o.add("list", MineStore.array(page(inviteRewards(accounts, store, call.user.userId), call)));
            JsonObject p = call.params.has("page") && call.params.get("page").isJsonObject()
                    ? call.params.getAsJsonObject("page").deepCopy() : new JsonObject();
            o.add("page", p);
            return o;
        });

        // No extra-reward rule image is configured on this server.
        b.route("User/GetUserInviteRule", true, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("isShow", 0);
            o.add("ruleImgUrl", null);
            return o;
        });

        // ---- tasks ----

        b.route("Platform/GetTaskList", true, call -> {
            JsonArray list = new JsonArray();
            for (MineStore.Task t : store.tasks) {
                JsonObject o = new JsonObject();
                o.addProperty("icon", "");
                o.addProperty("taskName", t.name);
                o.addProperty("remark", t.remark + "，奖励" + t.reward + (t.currencyType == 3 ? "积分" : "金币"));
                o.addProperty("receiveStatus", t.sexType == call.user.sex ? taskStatus(store, call.user, t) : 0);
                o.addProperty("taskKey", t.key);
                o.addProperty("sexType", t.sexType);
                o.addProperty("taskType", t.taskType);
                list.add(o);
            }
            return list;
        });

        b.route("Platform/FinishTask", true, call -> {
            Account a = call.user;
            MineStore.Task task = null;
            for (MineStore.Task t : store.tasks) {
                if (t.key.equals(call.str("taskKey")) && t.sexType == a.sex) {
                    task = t;
                }
            }
            if (task == null) {
                throw new ApiException(Backend.CODE_FAILED, "任务不存在");
            }
            if (!done(a, task)) {
                throw new ApiException(Backend.CODE_FAILED, "任务未完成");
            }
            if (!store.claim(a.userId, task)) {
                throw new ApiException(Backend.CODE_FAILED, "奖励已领取");
            }
            if (task.currencyType == 3) {
                store.earn(accounts, a, task.name + "奖励", task.reward);
            } else {
                store.creditGold(accounts, a, task.name + "奖励", task.reward);
            }
            if (task.draws > 0) {
                store.addDraws(a.userId, task.draws);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", store.tasks.indexOf(task) + 1);
            o.addProperty("taskKey", task.key);
            o.addProperty("currencyType", task.currencyType);
            o.addProperty("rewardsGold", task.reward);
            o.addProperty("rewardType", task.draws);
            return o;
        });

        // ---- fans, follows, props ----

        b.route("User/SetFollow", true, call -> {
            Account dest = accounts.byId(call.integer("destUserId", 0));
            if (dest == null || dest.userId == call.user.userId) {
                throw new ApiException(Backend.CODE_FAILED, "用户不存在");
            }
            // 1 follows; anything else unfollows (the profile sends 0, the follow list 2).
            b.follows().set(call.user.userId, dest.userId, call.integer("operation", 0) == 1);
            return AccountEndpoints.data("");
        });

        b.route("User/GetFansClubList", true, call -> {
            int me = call.user.userId;
            boolean fans = call.integer("type", 1) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (int other : fans ? b.follows().fans(me) : b.follows().following(me)) {
                Account o = accounts.byId(other);
                JsonObject r = new JsonObject();
                r.addProperty("userId", fans ? other : me);
                r.addProperty("destUserId", fans ? me : other);
                r.addProperty("headPortrait", o.headPortrait);
                r.addProperty("nickName", o.nickName);
                r.addProperty("lvMember", o.lvMember);
                r.addProperty("isMutual", b.follows().follows(me, other) && b.follows().follows(other, me) ? 1 : 0);
                rows.add(r);
            }
            JsonObject o = new JsonObject();
            o.add("fans", MineStore.array(page(rows, call)));
            return o;
        });

        b.route("Chat/GetUserChatCard", true, call -> store.cards(call.user.userId, 2));

        b.route("chat/GetUserChatCardBackpack", true, call -> {
            JsonArray cards = new JsonArray();
            for (int type = 1; type <= 3; type++) {
                JsonObject c = new JsonObject();
                c.addProperty("chatType", type);
                c.addProperty("count", store.cards(call.user.userId, type));
                cards.add(c);
            }
            JsonObject o = new JsonObject();
            o.add("cards", cards);
            return o;
        });

        store.help("如何充值金币？", "在「我的」页面点击钱包，选择金币套餐后用微信或支付宝支付。");
        store.help("积分如何提现？", "完成真人认证和实名认证后，在「我的积分」中选择提现金额和收款方式。");
        store.help("如何开启青少年模式？", "在首页提示中进入青少年模式，设置监护密码后即可开启。");
        store.help("遇到骚扰怎么办？", "在对方主页点击举报，或在聊天设置中将其拉黑。");

        b.route("Platform/GetHelpCenter", true, call -> MineStore.array(store.helpEntries));

        b.route("Platform/SubFeedBack", true, call -> {
            if (call.integer("isDel", 0) == 1) {
                store.deleteFeedback(call.user.userId, call.integer("id", 0));
                return AccountEndpoints.data("");
            }
            String content = call.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请输入反馈内容");
            }
            store.feedback(call.user.userId, call.integer("feedBackType", 0), content, call.str("resource"));
            return AccountEndpoints.data("");
        });

        b.route("Platform/GetSysFeedBackList", true, call -> MineStore.array(store.feedback(call.user.userId)));

        // ---- greeting (accost) templates ----

        b.route("AccostedTemplate/QueryTemplate", true, call -> MineStore.array(store.templates(call.user.userId)));
        Route saveTemplate = call -> {
            String text = call.str("contentText").trim();
            if (text.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请输入模板内容");
            }
            JsonObject t = store.saveTemplate(call.user.userId, call.path.endsWith("CreateTemplate") ? 0 : call.integer("id", -1),
                    text, call.integer("voiceLength", 0), call.str("voiceUrl"), call.str("imageUrl"));
            if (t == null) {
                throw new ApiException(Backend.CODE_FAILED, "模板不存在");
            }
            return t;
        };
        b.route("AccostedTemplate/CreateTemplate", true, saveTemplate);
        b.route("AccostedTemplate/UpdateTemplate", true, saveTemplate);
        b.route("AccostedTemplate/DeleteTemplate", true, call -> {
            if (!store.deleteTemplate(call.user.userId, call.integer("id", -1))) {
                throw new ApiException(Backend.CODE_FAILED, "模板不存在");
            }
            return new JsonObject();
        });

        // ---- the dial (蛋生转盘) ----

        b.route("NewUserSignIn/NewDialGiftConf", true, call -> {
            JsonArray list = new JsonArray();
            store.prizes.forEach(p -> list.add(prize(p)));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("count", store.draws(call.user.userId));
            o.addProperty("price", MineStore.DRAW_PRICE);
            o.addProperty("rule", MineStore.DIAL_RULE);
            return o;
        });

        b.route("NewUserSignIn/CreateOrder", true, call -> {
            int frequency = call.integer("frequency", 0);
            if (frequency < 1) {
                throw new ApiException(Backend.CODE_FAILED, "参数错误");
            }
            return AccountEndpoints.data(store.createDrawOrder(call.user.userId, frequency).orderNo);
        });

        b.route("NewUserSignIn/NewLotterResult", true, call -> {
            Account a = call.user;
            List<MineStore.Prize> won = store.draw(a.userId, call.integer("frequency", 0));
            if (won == null) {
                throw new ApiException(Backend.CODE_FAILED, "抽奖次数不足");
            }
            JsonArray list = new JsonArray();
            for (MineStore.Prize p : won) {
                if (p.type == 4) {
                    store.addCards(a.userId, 2, p.count);
                } else if (p.type == 12) {
                    store.earn(accounts, a, "转盘奖励", p.count);
                } else {
                    store.creditGold(accounts, a, "转盘奖励", p.count);
                }
                list.add(prize(p));
            }
            return list;
        });

        // No session route: a banned account's session calls are answered 10007, and this is how it appeals.
        b.route("User/UserApplyAppeal", false, call -> {
            Account a = accounts.session(call.token);
            if (a == null) {
                throw new ApiException(Backend.CODE_TOKEN_INVALID, "登录已失效，请重新登录");
            }
            String content = call.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请填写申诉内容");
            }
            store.appeal(a.userId, call.integer("id", 0), content, call.str("resource"));
            return AccountEndpoints.data("");
        });

        b.route("User/SubmitRealAuth", true, call -> {
            Account a = call.user;
            if (detail(a, "isReal") != 1) {
                throw new ApiException(Backend.CODE_FAILED, "请先进行真人认证");
            }
            String name = call.str("realName").trim();
            String alipay = call.str("alipay").trim();
            if (name.isEmpty() || call.str("idCard").trim().isEmpty() || alipay.isEmpty()
                    || call.str("authImgUrl").trim().isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请填写完整的认证信息");
            }
            a.details.addProperty("realName", name);
            a.details.addProperty("alipay", alipay);
            a.status = 2;
            return AccountEndpoints.data("");
        });
    }

    // ---- rules ----

    /** A prize of the dial as NewDialGiftConfItemBean reads it. */
    static JsonObject prize(MineStore.Prize p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name());
        o.addProperty("type", p.type);
        o.addProperty("count", p.count);
        return o;
    }

    /** Intimacy total of the account's pairs (gold spent between them, held by the message store). */
    static int intimacy(Backend b, Account a) {
        return (int) b.messages().totalIntimacy(a.userId);
    }

    static int maxChatPrice(int intimacy) {
        return intimacy < 500 ? 5 : intimacy <= 2000 ? 7 : 8;
    }

    /** Whether the account has done what the task asks, as far as the server holds it. */
    static boolean done(Account a, MineStore.Task t) {
        switch (t.key) {
            case "Register":
                return a.status >= 1;
            case "HeadPortraits":
                return !a.headPortrait.isEmpty() && !a.headPortrait.contains("man.jpg");
            case "VoiceRemark":
                return !text(a, "audioUrl").isEmpty();
            case "RealAuth":
                return detail(a, "isReal") == 1;
            default:
                // greetings, dynamics, comments and matches are held by other parts of the server
                return false;
        }
    }

    static int taskStatus(MineStore store, Account a, MineStore.Task t) {
        if (store.claimed(a.userId, t)) {
            return 1;
        }
        return done(a, t) ? 3 : 0;
    }

    /** Invite rewards of an inviter: 10% of each paid recharge of the accounts it invited (InviteTopBean). */
    static List<JsonObject> inviteRewards(Accounts accounts, MineStore store, int inviter) {
        List<JsonObject> out = new ArrayList<>();
        for (Account invited : accounts.all()) {
            if (invited.invitedBy != inviter) {
                continue;
            }
            for (MineStore.Order o : store.orders(invited.userId)) {
                if (o.paid) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", o.orderNo.hashCode());
                    r.addProperty("userId", inviter);
                    r.addProperty("destUserId", invited.userId);
                    r.addProperty("amt", Math.round(o.price * 10) / 100.0);
                    r.addProperty("currencyType", 2);
                    r.addProperty("createTime", "");
                    r.addProperty("nickName", invited.nickName);
                    r.addProperty("mobile", invited.mobile);
                    r.addProperty("headPortrait", invited.headPortrait);
                    out.add(r);
                }
            }
        }
        return out;
    }

    static JsonObject agreement(Backend b, MineStore store, String code) throws ApiException {
        String[] a = store.agreements.get(code);
        if (a == null) {
            throw new ApiException(Backend.CODE_FAILED, "协议不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("title", a[0]);
        o.addProperty("content", a[1].startsWith("share/") ? b.host() + a[1] : a[1]);
        return o;
    }

    /** The rows of the page asked for ({page: {pageNumber, pageSize}}, 1-based; all when none). */
    static <T> List<T> page(List<T> rows, ApiCall call) {
        JsonElement p = call.params.get("page");
        if (p == null || !p.isJsonObject()) {
            return rows;
        }
        JsonObject page = p.getAsJsonObject();
        int number = page.has("pageNumber") ? Math.max(1, page.get("pageNumber").getAsInt()) : 1;
        int size = page.has("pageSize") ? Math.max(1, page.get("pageSize").getAsInt()) : 20;
        int from = Math.min(rows.size(), (number - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static int detail(Account a, String key) {
        return (int) detailNumber(a, key);
    }

    static double detailNumber(Account a, String key) {
        JsonElement e = a.details.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String text(Account a, String key) {
        JsonElement e = a.details.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double dbl(ApiCall call, String name) {
        try {
            return Double.parseDouble(call.str(name).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static int intOf(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
