// Part of the stand-in for the app's backend API server (not available; see Backend): one account as the server
// holds it. status -2 = registered by phone but profile not filled in yet (sex 0 = not set), 1 = normal, 2 = verified
// (real name; the price, template and withdrawal gates read it).
package com.garberex.backend;

public final class Account {
    public final int userId;
    public String mobile;
    public String nickName = "";
    public String headPortrait = "";
    /** 0 not set yet, 1 man, 2 woman (as PerfectDataActivity sends it). */
    public int sex;
    /** "yyyy-MM-dd", empty until the register info is sent. */
    public String birthday = "";
    public int status = -2;
    public double goldBalance;
    public double balance;
    public int lvMember;
    public String province = "";
    public String city = "";
    /** This account's own invitation code. */
    public final String invitationCode;
    /** The account whose invitation code was given at registration, 0 if none. */
    public int invitedBy;
    public int channelCode;
    public final String createTime;
    /** Ban reply (PunishBean JSON) while banned, else null. */
    public String punishment;
    /** The WeChat openid bound to this account (Login/BindAccount), empty if none. */
    public String weChatOpenId = "";
    /** Profile settings beyond registration (mine: push, chat price, privacy, payout account...), by MyInfoBean name. */
    public final com.google.gson.JsonObject details = new com.google.gson.JsonObject();

    Account(int userId, String mobile, String invitationCode, String createTime) {
        this.userId = userId;
        this.mobile = mobile;
        this.invitationCode = invitationCode;
        this.createTime = createTime;
    }
}
