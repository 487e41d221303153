// Part of the stand-in for the app's backend API server (not available; see Backend): what the server holds for
// the mine area, in memory (follows are the shared Follows): task claims and chat cards, coin packages and recharge orders,
// points (积分) ledger and withdrawal options, coin (金币) ledger, mounts (坐骑) owned and in use, invite rewards, agreements, appeals against bans,
// the help centre's entries and the feedback each account sent, greeting (accost) templates. The profile settings themselves are
// kept on Account.details (served through User/GetMyInfo).
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class MineStore {
    /** Withdrawals each account may apply for per day. */
    static final int CASH_PER_DAY = 1;

    /** A task the platform offers: beginner (taskType 0) or daily (1), for one sex. */
    static final class Task {
        final String key;
        final String name;
        final String remark;
        final int sexType;
        final int taskType;
        /** 1 gold coins, 3 points. */
        final int currencyType;
        final int reward;
        /** Draws of the dial (蛋生转盘) given with the reward (rewardType, shown as SignInBean type 6). */
        final int draws;

        Task(String key, String name, String remark, int sexType, int taskType, int currencyType, int reward, int draws) {
            this.key = key;
            this.name = name;
            this.remark = remark;
            this.sexType = sexType;
            this.taskType = taskType;
            this.currencyType = currencyType;
            this.reward = reward;
            this.draws = draws;
        }
    }

    /** A recharge order: coins (金币), a VIP set meal (vipLv > 0) or a mount (mountsId > 0; payType 0 until it is
     *  paid). Paid only when the payment provider notifies the server (pay): here only a test's own Alipay payment does. */
    public static final class Order {
        public final String orderNo;
        public final int userId;
        public final int confId;
        public final int payType;
        public final double price;
        public final int gold;
        public boolean paid;
        /** The member level a paid VIP order gives; 0 for coin orders. */
        public int vipLv;
        /** The mount a paid mount order gives; 0 for the others. */
        public int mountsId;
        /** What a paid order gives besides: bonus coins and VIP hours (first recharge, VIP), draws of the dial. */
        public int bonusGold;
        public int vipHours;
        public int draws;

        Order(String orderNo, int userId, int confId, int payType, double price, int gold) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.confId = confId;
            this.payType = payType;
            this.price = price;
            this.gold = gold;
        }
    }

    final List<Task> tasks = new ArrayList<>();
    /** Coin packages (Wallet/QueryGoldSetMeal type 1): id -> {price, gold}. */
    final Map<Integer, double[]> goldPackages = new LinkedHashMap<>();
    /** The first-recharge package (saleType 3): offered until the account's first paid order. */
    public static final int FIRST_RECHARGE = 5;
    /** What the first recharge gives besides its coins (specialPrice, saleValue with timeType 0: hours). */
    public static final int FIRST_RECHARGE_BONUS = 20;
    public static final int FIRST_RECHARGE_VIP_HOURS = 24;
    /** VIP set meals (VIP/GetSetMealList): id -> {price, scribingPrice (original price), days, lv}. */
    final Map<Integer, double[]> vipMeals = new LinkedHashMap<>();
    /** The meal offered as chosen (isDefault 1). */
    static final int VIP_DEFAULT_MEAL = 2;
    /** VIP privileges (VIP/GetTagList): {title, text}. */
    final List<String[]> vipTags = new ArrayList<>();
    /** Points withdrawal options: id -> {amt (yuan), marks, vip only 0/1}. */
    final Map<Integer, double[]> marksOptions = new LinkedHashMap<>();
    /** Mounts (Mounts/GetMountsList): id -> {name, price, lvNumber (the member level it is marked with)}. */
    final Map<Integer, Object[]> mounts = new LinkedHashMap<>();
    /** userId -> the mounts owned. */
    private final Map<Integer, Set<Integer>> mountsOwned = new HashMap<>();
    /** userId -> the mount in use. */
    private final Map<Integer, Integer> mountInUse = new HashMap<>();
    /** Agreements by code: {title, content}. */
    final Map<String, String[]> agreements = new HashMap<>();

    /** userId -> claimed task keys (daily ones with the day appended). */
    private final Map<Integer, Set<String>> claimed = new HashMap<>();
    /** userId -> chat cards by chatType (1 audio/video, 2 message, 3 accost). */
    private final Map<Integer, Map<Integer, Integer>> cards = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** userId -> points bills, newest last. */
    private final Map<Integer, List<JsonObject>> marksBills = new HashMap<>();
    /** userId -> coin (金币) bills, newest last. */
    private final Map<Integer, List<JsonObject>> goldBills = new HashMap<>();
    private int seq;

    MineStore() {
        // beginner tasks (both sexes), then daily ones
        for (int sex = 1; sex <= 2; sex++) {
            int currency = sex == 1 ? 1 : 3;
            int scale = sex == 1 ? 1 : 10;
            tasks.add(new Task("Register", "完成注册", "注册并完善资料", sex, 0, currency, 20 * scale, 1));
            tasks.add(new Task("HeadPortraits", "上传头像", "上传一张本人头像", sex, 0, currency, 10 * scale, 0));
            tasks.add(new Task("VoiceRemark", "录制语音签名", "录制一段语音介绍", sex, 0, currency, 10 * scale, 0));
            tasks.add(new Task("RealAuth", "真人认证", "完成真人认证", sex, 0, currency, 30 * scale, 0));
            tasks.add(new Task("SayHi", "打招呼", "向新朋友打个招呼", sex, 1, currency, 2 * scale, 0));
            tasks.add(new Task("Dynamic", "发布动态", "发布一条动态", sex, 1, currency, 5 * scale, 0));
            tasks.add(new Task("Comment", "评论动态", "评论一条动态", sex, 1, currency, 2 * scale, 0));
            tasks.add(new Task("Voice", "语音速配", "完成一次语音速配", sex, 1, currency, 5 * scale, 0));
            tasks.add(new Task("Video", "视频速配", "完成一次视频速配", sex, 1, currency, 5 * scale, 0));
        }
        goldPackages.put(1, new double[]{6, 60});
        goldPackages.put(2, new double[]{30, 300});
        goldPackages.put(3, new double[]{98, 980});
        goldPackages.put(4, new double[]{298, 2980});
        goldPackages.put(FIRST_RECHARGE, new double[]{1, 100});
        vipMeals.put(1, new double[]{30, 45, 30, 1});
        vipMeals.put(VIP_DEFAULT_MEAL, new double[]{68, 135, 90, 1});
        vipMeals.put(3, new double[]{198, 540, 365, 1});
        vipTags.add(new String[]{"专属标识", "昵称旁显示VIP标识"});
        vipTags.add(new String[]{"每日免费私信", "每天可免费发送私信"});
        vipTags.add(new String[]{"查看访客", "查看谁访问过你的主页"});
        mounts.put(1, new Object[]{"小白马", 18.0, 0});
        mounts.put(2, new Object[]{"红色跑车", 68.0, 0});
        mounts.put(3, new Object[]{"金色飞龙", 198.0, 1});
        marksOptions.put(1, new double[]{10, 1000, 0});
        marksOptions.put(2, new double[]{50, 5000, 0});
        marksOptions.put(3, new double[]{200, 20000, 1});
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86_400_000L));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A number as the server writes amounts: no trailing zeros ("60", "12.5"). */
    static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    // ---- tasks and chat cards ----

    /** The claim key of a task: daily tasks can be claimed once a day, beginner tasks once. */
    static String claimKey(Task t) {
        return t.taskType == 1 ? t.key + "@" + today() : t.key;
    }

    synchronized boolean claimed(int userId, Task t) {
        return claimed.getOrDefault(userId, new HashSet<>()).contains(claimKey(t));
    }

    /** Marks the task claimed; false when it already was. */
    synchronized boolean claim(int userId, Task t) {
        return claimed.computeIfAbsent(userId, k -> new HashSet<>()).add(claimKey(t));
    }

    public synchronized void addCards(int userId, int chatType, int count) {
        cards.computeIfAbsent(userId, k -> new HashMap<>()).merge(chatType, count, Integer::sum);
    }

    public synchronized int cards(int userId, int chatType) {
        return cards.getOrDefault(userId, new HashMap<>()).getOrDefault(chatType, 0);
    }

    /** Takes one chat card of chatType; false when none is held. */
    synchronized boolean takeCard(int userId, int chatType) {
        if (cards(userId, chatType) <= 0) {
            return false;
        }
        addCards(userId, chatType, -1);
        return true;
    }

    // ---- recharge orders ----

    synchronized Order createOrder(int userId, int confId, int payType) {
        double[] p = goldPackages.get(confId);
        Order o = addOrder("G", userId, confId, payType, p[0], (int) p[1]);
        if (confId == FIRST_RECHARGE) {
            o.bonusGold = FIRST_RECHARGE_BONUS;
            o.vipHours = FIRST_RECHARGE_VIP_HOURS;
        }
        return o;
    }

    synchronized Order createVipOrder(int userId, int confId, int payType) {
        double[] m = vipMeals.get(confId);
        Order o = addOrder("V", userId, confId, payType, m[0], 0);
        o.vipLv = (int) m[3];
        o.vipHours = (int) m[2] * 24;
        return o;
    }

    private Order addOrder(String prefix, int userId, int confId, int payType, double price, int gold) {
        String no = prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (++seq);
        Order o = new Order(no, userId, confId, payType, price, gold);
        orders.put(no, o);
        return o;
    }

    synchronized Order createMountOrder(int userId, int mountsId) {
        Order o = addOrder("M", userId, mountsId, 0, (Double) mounts.get(mountsId)[1], 0);
        o.mountsId = mountsId;
        return o;
    }

    // ---- mounts ----

    /** What a paid mount order gives: the account owns the mount. */
    public synchronized void giveMount(int userId, int mountsId) {
        mountsOwned.computeIfAbsent(userId, k -> new HashSet<>()).add(mountsId);
    }

    synchronized boolean ownsMount(int userId, int mountsId) {
        return mountsOwned.getOrDefault(userId, new HashSet<>()).contains(mountsId);
    }

    /** The mount in use, 0 for none. */
    public synchronized int mountInUse(int userId) {
        return mountInUse.getOrDefault(userId, 0);
    }

    synchronized void useMount(int userId, int mountsId) {
        mountInUse.put(userId, mountsId);
    }

    public synchronized Order order(String orderNo) {
        return orders.get(orderNo);
    }

    public synchronized List<Order> orders(int userId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userId) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- points ----

    synchronized void addMarksBill(int userId, String remark, int inOrOut, double amt, int paymentState) {
        JsonObject b = bill(remark, inOrOut, amt);
        b.addProperty("paymentState", paymentState);
        marksBills.computeIfAbsent(userId, k -> new ArrayList<>()).add(b);
    }

    private JsonObject bill(String remark, int inOrOut, double amt) {
        JsonObject b = new JsonObject();
        b.addProperty("id", ++seq);
        b.addProperty("remark", remark);
        b.addProperty("createTime", now());
        b.addProperty("inOrOut", inOrOut);
        b.addProperty("amt", amt);
        return b;
    }

    /** Points given to the account (earnings of call minutes, paid messages and gifts received; rewards), with an income bill. */
    void earn(Accounts accounts, Account payee, String remark, double amt) {
        synchronized (accounts) {
            payee.details.addProperty("marksBalance", MineEndpoints.detailNumber(payee, "marksBalance") + amt);
        }
        addMarksBill(payee.userId, remark, 1, amt, 1);
    }

    /** Coins given to the account (task rewards, the dial, a paid order), with an income bill. */
    void creditGold(Accounts accounts, Account a, String remark, double amt) {
        synchronized (accounts) {
            a.goldBalance += amt;
        }
        addGoldBill(a.userId, remark, 1, amt);
    }

    /** A coin movement of the account (Wallet/QueryBills, billType 4): inOrOut 1 in, 2 out. */
    synchronized void addGoldBill(int userId, String remark, int inOrOut, double amt) {
        goldBills.computeIfAbsent(userId, k -> new ArrayList<>()).add(bill(remark, inOrOut, amt));
    }

    /** Coin bills newest first. */
    synchronized List<JsonObject> goldBills(int userId) {
        return newestFirst(goldBills.get(userId));
    }

    /** Copies of the records of a list kept oldest first, newest first; none for null. */
    private static List<JsonObject> newestFirst(List<JsonObject> all) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    /** Bills newest first; inOrOut -10 = all, 1 income, 2 outgo. */
    public synchronized List<JsonObject> marksBills(int userId, int inOrOut) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = marksBills.getOrDefault(userId, new ArrayList<>());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i);
            if (inOrOut == -10 || b.get("inOrOut").getAsInt() == inOrOut) {
                out.add(b.deepCopy());
            }
        }
        return out;
    }

    /** userId's income bills (calls, gifts, messages, rewards) on the days starting with datePrefix. */
    synchronized double income(int userId, String datePrefix) {
        double sum = 0;
        for (JsonObject b : marksBills.getOrDefault(userId, new ArrayList<>())) {
            if (b.get("inOrOut").getAsInt() == 1 && b.get("createTime").getAsString().startsWith(datePrefix)) {
                sum += b.get("amt").getAsDouble();
            }
        }
        return sum;
    }

    /** Withdrawals applied for today. */
    synchronized int cashToday(int userId) {
        int n = 0;
        for (JsonObject b : marksBills.getOrDefault(userId, new ArrayList<>())) {
            if (b.get("inOrOut").getAsInt() == 2 && b.get("remark").getAsString().startsWith("积分提现")
                    && b.get("createTime").getAsString().startsWith(today())) {
                n++;
            }
        }
        return n;
    }

    /** Appeals against bans, oldest first: {userId, id (the ban), content, resource}. */
    private final List<JsonObject> appeals = new ArrayList<>();

    synchronized void appeal(int userId, int id, String content, String resource) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("id", id);
        o.addProperty("content", content);
        o.addProperty("resource", resource);
        appeals.add(o);
    }

    public synchronized List<JsonObject> appeals() {
        return new ArrayList<>(appeals);
    }

    /** The help centre's entries (HelpCenterBean: id, title, content), in the order they are shown. */
    final List<JsonObject> helpEntries = new ArrayList<>();

    void help(String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("id", helpEntries.size() + 1);
        o.addProperty("title", title);
        o.addProperty("content", content);
        helpEntries.add(o);
    }

    /** Feedback sent, per account, oldest first (SysFeedbackBean: id, feedBackType, content, resource, createTime). */
    private final Map<Integer, List<JsonObject>> feedback = new HashMap<>();

    synchronized void feedback(int userId, int type, String content, String resource) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++seq);
        o.addProperty("feedBackType", type);
        o.addProperty("content", content);
        o.addProperty("resource", resource);
        o.addProperty("createTime", now());
        feedback.computeIfAbsent(userId, k -> new ArrayList<>()).add(o);
    }

    synchronized void deleteFeedback(int userId, int id) {
        feedback.getOrDefault(userId, new ArrayList<>()).removeIf(o -> o.get("id").getAsInt() == id);
    }

    /** The account's feedback, newest first. */
    public synchronized List<JsonObject> feedback(int userId) {
        return newestFirst(feedback.get(userId));
    }

    /** userId -> greeting (accost) templates, oldest first: {id, contentText, voiceLength, voiceUrl, imageUrl}. */
    private final Map<Integer, List<JsonObject>> templates = new HashMap<>();

    public synchronized List<JsonObject> templates(int userId) {
        List<JsonObject> out = new ArrayList<>();
        templates.getOrDefault(userId, new ArrayList<>()).forEach(t -> out.add(t.deepCopy()));
        return out;
    }

    /** Adds (id 0) or replaces userId's template id; null if userId holds no template id. */
    synchronized JsonObject saveTemplate(int userId, int id, String text, int voiceLength, String voiceUrl, String imageUrl) {
        List<JsonObject> list = templates.computeIfAbsent(userId, k -> new ArrayList<>());
        JsonObject t = id == 0 ? new JsonObject() : list.stream().filter(x -> x.get("id").getAsInt() == id).findFirst().orElse(null);
        if (t == null) {
            return null;
        }
        if (id == 0) {
            t.addProperty("id", ++seq);
            list.add(t);
        }
        t.addProperty("contentText", text);
        t.addProperty("voiceLength", voiceLength);
        t.addProperty("voiceUrl", voiceUrl);
        t.addProperty("imageUrl", imageUrl);
        return t.deepCopy();
    }

    synchronized boolean deleteTemplate(int userId, int id) {
        return templates.getOrDefault(userId, new ArrayList<>()).removeIf(t -> t.get("id").getAsInt() == id);
    }

    /** Cash-out signings (Wallet/SignOn): userId -> {idCardFrontUrl, idCardBackUrl, bankCardNo, time}. */
    final Map<Integer, JsonObject> signings = new java.util.concurrent.ConcurrentHashMap<>();

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- payment notifications ----

    /** The payment provider's notification that orderNo is paid (the Alipay stand-in sends it when a test made it
     *  pay): the order is paid once and gives what it was bought for. */
    public void pay(Accounts accounts, String orderNo) {
        Order o;
        synchronized (this) {
            o = orders.get(orderNo);
            if (o == null || o.paid) {
                return;
            }
            o.paid = true;
            draws.merge(o.userId, o.draws, Integer::sum);
            if (o.mountsId > 0) {
                giveMount(o.userId, o.mountsId);
            }
        }
        Account a = accounts.byId(o.userId);
        if (o.gold + o.bonusGold > 0) {
            creditGold(accounts, a, "充值" + (o.gold + o.bonusGold) + "金币", o.gold + o.bonusGold);
        }
        if (o.vipHours > 0) {
            synchronized (accounts) {
                a.lvMember = Math.max(Math.max(1, o.vipLv), a.lvMember);
                a.details.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(new Date(System.currentTimeMillis() + o.vipHours * 3_600_000L)));
            }
            if (o.vipLv > 0) {
                MessageNotices.of(accounts).add(a.userId, 11, "VIP开通成功",
                        "你已开通VIP会员，到期时间" + a.details.get("expireTime").getAsString());
            }
        }
    }

    // ---- the dial (蛋生转盘, NewUserSignIn/*) ----

    /** A prize of the dial: type as SignPrizeDialog shows it (1 金币, 4 聊天卡, 12 积分), and how many. */
    static final class Prize {
        final int id;
        final int type;
        final int count;

        Prize(int id, int type, int count) {
            this.id = id;
            this.type = type;
            this.count = count;
        }

        String name() {
            return type == 1 ? "金币" : type == 4 ? "聊天卡" : "积分";
        }
    }

    /** The dial's prizes, in the order the dial shows them. */
    final List<Prize> prizes = new ArrayList<>();
    /** Price (yuan) of one draw bought through NewUserSignIn/CreateOrder. */
    static final double DRAW_PRICE = 2;
    static final String DIAL_RULE = "1. 完成新手任务可获得抽奖次数，也可购买抽奖次数；\n"
            + "2. 每次抽奖消耗1次抽奖次数，必中转盘上的一个奖品；\n"
            + "3. 金币、积分即时到账，聊天卡放入背包。";
    /** userId -> draws held. */
    private final Map<Integer, Integer> draws = new HashMap<>();
    private final Random dial = new Random();

    {
        int[][] p = {{1, 10}, {4, 1}, {12, 50}, {1, 20}, {4, 2}, {12, 100}, {1, 50}, {12, 20}};
        for (int[] x : p) {
            prizes.add(new Prize(prizes.size() + 1, x[0], x[1]));
        }
    }

    synchronized void addDraws(int userId, int n) {
        draws.merge(userId, n, Integer::sum);
    }

    public synchronized int draws(int userId) {
        return draws.getOrDefault(userId, 0);
    }

    /** An unpaid order for frequency draws (payType 0 until it is paid through Recharge/SubPay). */
    synchronized Order createDrawOrder(int userId, int frequency) {
        Order o = addOrder("L", userId, 0, 0, DRAW_PRICE * frequency, 0);
        o.draws = frequency;
        return o;
    }

    /** Spends frequency draws for as many prizes picked from the dial; null (nothing spent) without the draws. */
    synchronized List<Prize> draw(int userId, int frequency) {
        if (frequency < 1 || draws(userId) < frequency) {
            return null;
        }
        draws.put(userId, draws(userId) - frequency);
        List<Prize> won = new ArrayList<>();
        for (int i = 0; i < frequency; i++) {
            won.add(prizes.get(dial.nextInt(prizes.size())));
        }
        return won;
    }
}
