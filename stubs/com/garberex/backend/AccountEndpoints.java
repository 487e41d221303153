// Part of the stand-in for the app's backend API server (not available; see Backend): accounts and sessions.
//   Login/SendSms            {phone, type}            -> Result {data: ""}; the SmsGateway keeps the code
//   Login/Login              {mobile, code, invitationCode} -> LoginInfoBean (a new phone makes an account:
//                            status -2, sex 0, until User/UpdateRegisterInfo)
//   Login/BindAccount        {thirdType 0 (WeChat), thirdId, mobile, code} -> LoginInfoBean as Login/Login; the
//                            WeChat openid is bound to the phone's account (one account per openid)
//   Login/SignOut            (session token)          -> Result; the token stops working
//   User/GetMyInfo           {userId} (session)       -> MyInfoBean of the session's account
//   User/GetNewRanNickName   (session)                -> DataBean {data: a nickname no account uses}
//   User/UpdateRegisterInfo  {userId, name, sex, birthday, channelCode, invitationCode} (session)
//                            -> UpdateUserBean {data: "0"/"1" first reward}; the account becomes status 1
package com.garberex.backend;

import com.google.gson.JsonObject;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(Backend b) {
        Accounts accounts = b.accounts();
        SmsGateway sms = b.sms();

        b.route("Login/SendSms", false, call -> {
            String phone = call.str("phone").trim();
            if (!isMobile(phone)) {
                throw new ApiException(Backend.CODE_FAILED, "请输入正确的手机号");
            }
            sms.send(phone, call.integer("type", 2));
            return data("");
        });

        b.route("Login/Login", false, call -> login(accounts, sms, call));

        b.route("Login/BindAccount", false, call -> {
            String thirdId = call.str("thirdId").trim();
            if (call.integer("thirdType", -1) != 0 || thirdId.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "不支持的登录方式");
            }
            Account owner = accounts.byWeChatOpenId(thirdId);
            if (owner != null && !call.str("mobile").trim().equals(owner.mobile)) {
                throw new ApiException(Backend.CODE_FAILED, "该微信已绑定其他手机号");
            }
            JsonObject info = login(accounts, sms, call);
            accounts.byMobile(call.str("mobile").trim()).weChatOpenId = thirdId;
            return info;
        });

        b.route("Login/SignOut", false, call -> {
            accounts.closeSession(call.token);
            return data("");
        });

        b.route("User/GetMyInfo", true, call -> myInfo(call.user));

        b.route("User/GetNewRanNickName", true, call -> data(accounts.newNickName()));

        b.route("User/UpdateRegisterInfo", true, call -> {
            Account a = call.user;
            if (call.has("userId") && call.integer("userId", 0) != a.userId) {
                throw new ApiException(Backend.CODE_FAILED, "用户信息不匹配");
            }
            String name = call.str("name").trim();
            if (name.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请输入昵称");
            }
            if (accounts.nickNameTaken(name, a.userId)) {
                throw new ApiException(Backend.CODE_FAILED, "昵称已被使用");
            }
            int sex = call.integer("sex", 0);
            if (sex != 1 && sex != 2) {
                throw new ApiException(Backend.CODE_FAILED, "请选择性别");
            }
            String birthday = call.str("birthday").trim();
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                throw new ApiException(Backend.CODE_FAILED, "请选择生日");
            }
            synchronized (accounts) {
                if (a.invitedBy == 0) {
                    Account inviter = inviter(accounts, call.str("invitationCode"), a);
                    if (inviter != null) {
                        a.invitedBy = inviter.userId;
                    }
                }
                a.nickName = name;
                a.sex = sex;
                a.birthday = birthday.substring(0, 10);
                a.channelCode = call.integer("channelCode", 0);
                a.status = 1;
            }
            // No first reward is granted by this server.
            return data("0");
        });
    }

    /** Phone + SMS code login; a new phone makes an account (status -2). */
    private static JsonObject login(Accounts accounts, SmsGateway sms, ApiCall call) throws ApiException {
        String mobile = call.str("mobile").trim();
        if (!isMobile(mobile)) {
            throw new ApiException(Backend.CODE_FAILED, "请输入正确的手机号");
        }
        if (!sms.check(mobile, call.str("code").trim())) {
            throw new ApiException(Backend.CODE_FAILED, "验证码错误或已过期");
        }
        boolean isNew = accounts.byMobile(mobile) == null;
        Account a = accounts.forMobile(mobile);
        if (isNew) {
            Account inviter = inviter(accounts, call.str("invitationCode"), a);
            if (inviter != null) {
                a.invitedBy = inviter.userId;
            }
        }
        if (a.punishment != null) {
            throw new ApiException(Backend.CODE_BAN, a.punishment);
        }
        return loginInfo(a, accounts.openSession(a));
    }

    private static Account inviter(Accounts accounts, String code, Account self) {
        code = code == null ? "" : code.trim();
        if (code.isEmpty()) {
            return null;
        }
        Account inviter = accounts.byInvitationCode(code);
        return inviter == null || inviter.userId == self.userId ? null : inviter;
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    static JsonObject data(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("data", value);
        return o;
    }

    /** IM user sig for the account's session; the IM stand-in refuses an empty one. */
    static String imSig(Account a, String token) {
        return Backend.md5("im:" + a.userId + ":" + token).toLowerCase();
    }

    static JsonObject loginInfo(Account a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("token", token);
        o.addProperty("sex", a.sex);
        o.addProperty("goldBalance", a.goldBalance);
        o.addProperty("nickName", a.nickName);
        o.addProperty("headPortrait", a.headPortrait);
        o.addProperty("lvMember", a.lvMember);
        o.addProperty("mobile", a.mobile);
        o.addProperty("invitationCode", a.invitationCode);
        o.addProperty("imLoginSign", imSig(a, token));
        o.addProperty("status", a.status);
        return o;
    }

    static JsonObject myInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("nickName", a.nickName);
        o.addProperty("headPortrait", a.headPortrait);
        o.addProperty("sex", a.sex);
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        o.addProperty("status", a.status);
        o.addProperty("goldBalance", a.goldBalance);
        o.addProperty("balance", a.balance);
        o.addProperty("lvMember", a.lvMember);
        o.addProperty("createTime", a.createTime);
        a.details.entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
        return o;
    }
}
