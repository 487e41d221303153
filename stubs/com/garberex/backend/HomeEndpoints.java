// Part of the stand-in for the app's backend API server (not available; see Backend): the home lists, another
// user's profile page, follows, greetings and video shows. State in HomeStore; accounts in Accounts. A user counts
// as online while a session of theirs is open; ages come from the birthday.
//   User/GetPeopleNearby      {userId, sex, type, ageQuery[], page{pageNumber,pageSize}, ExcludeUserIds} (session)
//                             -> PeopleNearbyBean {list}: other accounts with a profile, of that sex (-10 any), in
//                             one of the age ranges (none = any), not excluded; type 3 (新秀) newest first, else
//                             online first; isSayHi 1 where the caller greeted them. With ExcludeUserIds the
//                             page is the first pageSize not excluded, else page pageNumber.
//   User/HomeQueryUser        {userId, keyword, type, page} (session) -> HomeSearchUserBean {list}: the accounts with a
//                             profile whose user id is the keyword or whose nickname holds it, of the other sex (as
//                             the home lists), not the caller; online first, then newest; nothing for a blank keyword
//   user/GetPreferentialZoneUser {userId, ageQuery[], page} (session) -> PreferentialZoneBean {list}: the
//                             accounts admitted to the preferential zone (preferentialZoneStatus 2, see
//                             MineEndpoints' user/SetPreferentialZoneStatus), not the caller; chatVideo = their intro;
//                             videoPrice her own video price, preferentialVideoPrice the zone's (what a
//                             dial from the zone is checked and billed at, CallEndpoints)
//   Platform/GetBannerList    {showType} (session)  -> [BannerListBean] of that showType
//   Platform/GetPmActivity    (GET, session)        -> ActivityInfoBean of the running activity (isShow "1"), or null
//   User/GetHisPage           {userId, destUserId} (session) -> UserBean of destUserId (isFollow: the caller follows
//                             them; videoUrl: their video intro; the chat's price and hidden online state from
//                             MessageStore); 10008 for an account that doesn't exist
//   (User/SetFollow is in MineEndpoints; both read the shared Follows)
//   User/CreateInterest       {userId, destUserId, type, duration} (session) -> Result; the visit is recorded
//   User/GetInterest          {userId, page{pageNumber,pageSize}} (session) -> InterestListBean {list, page}: the
//                             caller's visits (我感兴趣), newest first, with the visited user's name and avatar
//   Dynamic/GetHisPageDynList {userId, destUserId, pageInfo} (session) -> HisPageDynListBean {dynamicNewResp}
//   Dynamic/GetDynamicDetail  {userId, id} (session) -> DynamicItemBean: the dynamic, its author, fabulousNum and
//                             commentNum, and for the caller isFabulous, isCollect, isFollow (of the author)
//   Dynamic/DynamicFabulous, Dynamic/DynamicCollects {userId, dynamicId} (session) -> Result; each a toggle of the caller's like/collect
//   Dynamic/CommentDynamic    {destUserId, dynamicId, commentBody} (session) -> AddCommentBean {id}: the caller's comment
//   Dynamic/GetMyPageDynList  {userId, type, pageInfo} (session) -> HisPageDynListBean {dynamicNewResp}: the caller's
//                             own dynamics (type 1, published), newest first
//   Dynamic/DelMyDynamic      {userId, id} (session) -> Result; removes the caller's own dynamic with its likes, collects
//                             and comments; another's is refused
//   Gift/GetMyGiveGiftList    {userId} (session) -> MyGiftListBean: the kinds of gift userId received and how many
//   Chat/ManSayHelloEqual, Chat/SayHello {userId, destUserId} (session) -> SayHiTaskBean: success 1 the first
//                             time the caller greets destUserId (a woman's greeting carries the template her app sends,
//                             accostedTemplateDic.template: JSON {contentText, imageUrl}: one of her greeting templates
//                             (MineStore.templates), else from her sayHi/sayHiImage, else a default greeting),
//                             success 0 with a message after that
//   Platform/Complaints       {userId (the reported user), type, busId, busTitle (reason), content, imageUrl} (session)
//                             -> Result; a complaint needs a reason and is kept for the operator
//   User/GetUserVideoList     {userId, pageInfo} (session) -> UserVideoListBean {list}: the video intros of the
//                             other users with video shows (not userId, not the caller), newest first
package com.garberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HomeEndpoints {
    static final int CODE_USER_ERROR = 10008;
    /** The platform's price per minute, in coins, of a video call dialled from the preferential zone. */
    static final double PREFERENTIAL_VIDEO_PRICE = 20;
    private static final String[] GREETINGS = {"你好，很高兴认识你", "在干嘛呢？", "可以交个朋友吗？"};

    private HomeEndpoints() {
    }

    /**
     * The greeting woman's app sends dest, as the JSON it reads (contentText, imageUrl): one of her greeting templates
     * (搭讪模板, chosen by dest), else her own greeting text and picture as her profile holds them (sayHi, sayHiImage,
     * shown by her greetings settings), else one of the default greetings. Her greeting voice (sayHiVoice,
     * User/UpdateChat type 4) has no field in the template.
     */
    private static JsonObject greetingTemplate(Backend b, Account woman, Account dest) {
        List<JsonObject> mine = b.mine().templates(woman.userId);
        if (!mine.isEmpty()) {
            return mine.get(Math.floorMod(dest.userId, mine.size()));
        }
        JsonElement text = woman.details.get("sayHi");
        JsonElement image = woman.details.get("sayHiImage");
        JsonObject t = new JsonObject();
        t.addProperty("contentText", text != null && !text.getAsString().isEmpty() ? text.getAsString()
                : GREETINGS[Math.floorMod(dest.userId, GREETINGS.length)]);
        t.addProperty("imageUrl", image == null ? "" : image.getAsString());
        return t;
    }

    static void register(Backend b) {
        Accounts accounts = b.accounts();
        HomeStore store = HomeStore.of(b);

        b.route("User/GetPeopleNearby", true, call -> {
            Account viewer = caller(call);
            int sex = call.integer("sex", -10);
            int type = call.integer("type", 2);
            List<int[]> ages = ages(call);
            Set<Integer> excluded = ids(call.params.get("ExcludeUserIds"));
            List<Account> list = new ArrayList<>();
            for (Account a : accounts.all()) {
                if (listed(viewer, a) && (sex == -10 || a.sex == sex) && inAges(ages, age(a))
                        && !excluded.contains(a.userId)) {
                    list.add(a);
                }
            }
            if (type == 3) {
                list.sort(Comparator.comparingInt((Account a) -> a.userId).reversed());
            } else {
                list.sort(onlineThenNewest(accounts));
            }
            JsonArray items = new JsonArray();
            for (Account a : page(list, page(call, "page"), !excluded.isEmpty())) {
                JsonObject o = person(accounts, a);
                o.addProperty("cityName", a.city);
                o.addProperty("remark", "");
                o.addProperty("isSayHi", store.greeted(viewer.userId, a.userId) ? 1 : 0);
                items.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("list", items);
            return result;
        });

        b.route("User/HomeQueryUser", true, call -> {
            Account viewer = caller(call);
            String keyword = call.str("keyword").trim();
            int sex = viewer.sex == 1 ? 2 : 1;
            List<Account> list = new ArrayList<>();
            for (Account a : accounts.all()) {
                if (!keyword.isEmpty() && listed(viewer, a) && a.sex == sex
                        && (String.valueOf(a.userId).equals(keyword) || a.nickName.contains(keyword))) {
                    list.add(a);
                }
            }
            list.sort(onlineThenNewest(accounts));
            JsonArray items = new JsonArray();
            for (Account a : page(list, page(call, "page"), false)) {
                JsonObject o = person(accounts, a);
                o.addProperty("cityName", a.city);
                items.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("list", items);
            return result;
        });

        b.route("user/GetPreferentialZoneUser", true, call -> {
            Account viewer = caller(call);
            List<int[]> ages = ages(call);
            List<Account> list = new ArrayList<>();
            for (Account a : accounts.all()) {
                if (MineEndpoints.detail(a, "preferentialZoneStatus") == 2 && listed(viewer, a) && inAges(ages, age(a))) {
                    list.add(a);
                }
            }
            JsonArray items = new JsonArray();
            for (Account a : page(list, page(call, "page"), false)) {
                JsonObject o = person(accounts, a);
                o.addProperty("cityName", a.city);
                String chatVideo = MineEndpoints.text(a, "chatVideo");
                o.addProperty("chatVideo", chatVideo.isEmpty() ? store.videoIntro(a.userId) : chatVideo);
                o.addProperty("videoPrice", b.calls.price(a.userId, 2));
                o.addProperty("preferentialVideoPrice", PREFERENTIAL_VIDEO_PRICE);
                items.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("list", items);
            return result;
        });

        b.route("Platform/GetBannerList", true, call -> store.banners(call.integer("showType", 0)));

        b.route("Platform/GetPmActivity", true, call -> {
            Map<String, String> activity = store.activity();
            if (activity == null || activity.get("endTime").compareTo(HomeStore.now()) < 0) {
                return null;
            }
            JsonObject o = new JsonObject();
            activity.forEach(o::addProperty);
            o.addProperty("isShow", "1");
            return o;
        });

        b.route("User/GetHisPage", true, call -> {
            Account viewer = caller(call);
            Account a = accounts.byId(call.integer("destUserId", 0));
            if (a == null || a.status < 1) { // 1 normal, 2 real-name verified
                throw new ApiException(CODE_USER_ERROR, "该用户不存在");
            }
            JsonObject o = person(accounts, a);
            o.addProperty("birthdate", a.birthday);
            o.addProperty("isFollow", b.follows().follows(viewer.userId, a.userId) ? 1 : 0);
            o.addProperty("videoUrl", store.videoIntro(a.userId));
            o.addProperty("isShowGif", 1);
            // what the chat reads from the same page: the text-chat price, the online state hidden from the viewer
            o.addProperty("dwellCity", a.city);
            o.addProperty("status", a.status);
            double price = MessageStore.chatPrice(a);
            o.addProperty("chatPrice", price);
            o.addProperty("txt_chat_cost", MineStore.plain(price));
            if (b.messages().hiddenTo(a.userId, viewer.userId)) {
                o.addProperty("isOnLine", 0);
            }
            return o;
        });

        b.route("User/CreateInterest", true, call -> {
            Account a = caller(call);
            Account dest = accounts.byId(call.integer("destUserId", 0));
            if (dest == null) {
                throw new ApiException(Backend.CODE_FAILED, "该用户不存在");
            }
            store.visit(a.userId, dest.userId, call.integer("type", 1), call.integer("duration", 0));
            return AccountEndpoints.data("");
        });

        b.route("User/GetInterest", true, call -> {
            Account a = caller(call);
            int[] p = page(call, "page");
            JsonArray list = new JsonArray();
            for (HomeStore.Visit v : page(store.visitsBy(a.userId), p, false)) {
                JsonObject o = person(accounts, accounts.byId(v.visited));
                o.addProperty("id", v.id);
                o.addProperty("userId", v.visitor);
                o.addProperty("destUserId", v.visited);
                o.addProperty("createTime", v.time);
                o.addProperty("type", v.type);
                o.addProperty("duration", v.seconds);
                list.add(o);
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageNumber", p[0]);
            page.addProperty("pageSize", p[1]);
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("page", page);
            return o;
        });

        b.route("Dynamic/GetHisPageDynList", true, call -> {
            Account viewer = caller(call);
            Account a = accounts.byId(call.integer("destUserId", 0));
            JsonArray items = new JsonArray();
            if (a != null) {
                for (HomeStore.Dynamic d : page(store.dynamicsOf(a.userId), page(call, "pageInfo"), false)) {
                    items.add(dynamicItem(b, viewer, d));
                }
            }
            JsonObject result = new JsonObject();
            result.add("dynamicNewResp", items);
            return result;
        });

        b.route("Dynamic/GetMyPageDynList", true, call -> {
            Account viewer = caller(call);
            JsonArray items = new JsonArray();
            if (call.integer("type", 1) == 1) {
                for (HomeStore.Dynamic d : page(store.dynamicsOf(viewer.userId), page(call, "pageInfo"), false)) {
                    items.add(dynamicItem(b, viewer, d));
                }
            }
            JsonObject result = new JsonObject();
            result.add("dynamicNewResp", items);
            return result;
        });

        b.route("Dynamic/DelMyDynamic", true, call -> {
            HomeStore.Dynamic d = dynamicOf(store, call.integer("id", 0));
            if (d.userId != caller(call).userId) {
                throw new ApiException(Backend.CODE_FAILED, "只能删除自己的动态");
            }
            store.deleteDynamic(d);
            return AccountEndpoints.data("");
        });

        b.route("Gift/GetMyGiveGiftList", true, call -> {
            JsonArray wall = new JsonArray();
            int lit = 0;
            for (HomeStore.ReceivedGift g : store.giftsOf(call.integer("userId", call.user.userId))) {
                JsonObject o = new JsonObject();
                o.addProperty("iconUrl", g.iconUrl);
                o.addProperty("name", g.name);
                o.addProperty("myGiftNum", g.count);
                wall.add(o);
                if (g.count > 0) {
                    lit++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("haveCount", lit);
            result.add("myGiveGiftResp", wall);
            return result;
        });

        Route greet = call -> {
            Account a = caller(call);
            Account dest = accounts.byId(call.integer("destUserId", 0));
            if (dest == null || dest.userId == a.userId) {
                throw new ApiException(Backend.CODE_FAILED, "该用户不存在");
            }
            JsonObject o = new JsonObject();
            if (!store.greet(a.userId, dest.userId)) {
                o.addProperty("success", 0);
                o.addProperty("message", "已经打过招呼了");
                return o;
            }
            o.addProperty("success", 1);
            o.addProperty("message", "");
            if (a.sex == 2) {
                JsonObject template = new JsonObject();
                template.addProperty("destUserId", String.valueOf(dest.userId));
                template.addProperty("template", greetingTemplate(b, a, dest).toString());
                o.add("accostedTemplateDic", template);
            }
            return o;
        };
        b.route("Chat/ManSayHelloEqual", true, greet);
        b.route("Chat/SayHello", true, greet);

        b.route("Platform/Complaints", true, call -> {
            String reason = call.str("busTitle").trim();
            if (reason.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "请选择举报原因");
            }
            store.complain(call.user.userId, call.integer("userId", 0), call.integer("type", 0), call.str("busId"),
                    reason, call.str("content"), call.str("imageUrl"));
            MessageNotices.of(accounts).add(call.user.userId, 15, "举报已受理", "你的举报（" + reason + "）已提交，平台会尽快核实处理");
            return AccountEndpoints.data("");
        });

        b.route("User/GetUserVideoList", true, call -> {
            Account viewer = call.user;
            int shown = call.integer("userId", 0);
            List<Account> list = new ArrayList<>();
            List<Integer> users = store.videoShowUsers();
            users.sort(Comparator.reverseOrder());
            for (int id : users) {
                Account a = accounts.byId(id);
                if (a != null && id != shown && id != viewer.userId && a.status >= 1) {
                    list.add(a);
                }
            }
            JsonArray items = new JsonArray();
            for (Account a : page(list, page(call, "pageInfo"), false)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", a.userId);
                o.addProperty("headPortrait", a.headPortrait);
                o.addProperty("nickName", a.nickName);
                o.addProperty("videoUrl", store.videoIntro(a.userId));
                o.addProperty("onLine", online(accounts, a) ? 1 : 0);
                items.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("list", items);
            return result;
        });

        // ---- the dynamics an account liked or collected, a topic and its dynamics ----
        //   Dynamic/GetMyCenterDynamicList {userId, type, pageInfo} (session) -> PushDynamicBean {list}: the dynamics the
        //                             caller liked (type 1, 赞) or collected (type 2, 收藏), newest first
        //   Dynamic/GetDynamicList    {userId, queryType, dwellProvince, dwellCity, search, subjectId, page} (session)
        //                             -> PushDynamicBean {list}: the dynamics of the topic subjectId (all for 0), newest first
        //   PlatSubject/GetSubject    (GET, id, session) -> TopicItemBean {id, name}; failed for a topic that doesn't exist
        java.util.function.BiFunction<Account, List<HomeStore.Dynamic>, JsonObject> rows = (viewer, list) -> {
            JsonArray items = new JsonArray();
            for (HomeStore.Dynamic d : list) {
                items.add(dynamicItem(b, viewer, d));
            }
            JsonObject result = new JsonObject();
            result.add("list", items);
            return result;
        };

        b.route("Dynamic/GetMyCenterDynamicList", true, call -> {
            Account viewer = caller(call);
            int type = call.integer("type", 0);
            List<HomeStore.Dynamic> marked = type == 1 || type == 2 ? store.markedBy(viewer.userId, type == 1)
                    : new ArrayList<>();
            return rows.apply(viewer, page(marked, page(call, "pageInfo"), false));
        });

        b.route("Dynamic/GetDynamicList", true, call -> {
            Account viewer = caller(call);
            return rows.apply(viewer, page(store.dynamicsIn(call.integer("subjectId", 0)), page(call, "page"), false));
        });

        b.route("PlatSubject/GetSubject", true, call -> {
            HomeStore.Topic topic = store.topic(call.integer("id", 0));
            if (topic == null) {
                throw new ApiException(Backend.CODE_FAILED, "话题不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", topic.id);
            o.addProperty("name", topic.name);
            return o;
        });
        // ---- Dynamic/* of a dynamic's details page: the dynamic, likes, collects, comments (from HomeStore) ----
        b.route("Dynamic/GetDynamicDetail", true, call -> dynamicItem(b, caller(call), dynamicOf(store, call.integer("id", 0))));

        b.route("Dynamic/DynamicFabulous", true, call -> {
            store.toggleFabulous(caller(call).userId, dynamicOf(store, call.integer("dynamicId", 0)));
            return AccountEndpoints.data("");
        });

        b.route("Dynamic/DynamicCollects", true, call -> {
            store.toggleCollect(caller(call).userId, dynamicOf(store, call.integer("dynamicId", 0)));
            return AccountEndpoints.data("");
        });

        b.route("Dynamic/CommentDynamic", true, call -> {
            HomeStore.Dynamic d = dynamicOf(store, call.integer("dynamicId", 0));
            String body = call.str("commentBody").trim();
            if (body.isEmpty()) {
                throw new ApiException(Backend.CODE_FAILED, "评论内容不能为空");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", store.comment(call.user.userId, d, body));
            return o;
        });
    }

    private static HomeStore.Dynamic dynamicOf(HomeStore store, int id) throws ApiException {
        HomeStore.Dynamic d = store.dynamic(id);
        if (d == null) {
            throw new ApiException(Backend.CODE_FAILED, "该动态不存在");
        }
        return d;
    }

    /** A dynamic as the app's DynamicItemBean reads it: its author, content, counts and the viewer's marks. */
    private static JsonObject dynamicItem(Backend b, Account viewer, HomeStore.Dynamic d) {
        HomeStore store = HomeStore.of(b);
        Account a = b.accounts().byId(d.userId);
        JsonObject o = person(b.accounts(), a);
        o.addProperty("id", d.id);
        o.addProperty("type", d.type);
        o.addProperty("content", d.content);
        o.add("images", b.gson.toJsonTree(d.images));
        o.addProperty("coverUrl", d.coverUrl);
        o.addProperty("resources", d.resources);
        o.addProperty("timeStr", d.createTime);
        o.addProperty("onlineState", online(b.accounts(), a) ? 1 : 0);
        synchronized (store) {
            o.addProperty("fabulousNum", d.fabulous.size());
            o.addProperty("isFabulous", d.fabulous.contains(viewer.userId) ? 1 : 0);
            o.addProperty("isCollect", d.collects.contains(viewer.userId) ? 1 : 0);
        }
        o.addProperty("commentNum", store.commentsOf(d.id).size());
        o.addProperty("isFollow", b.follows().follows(viewer.userId, a.userId) ? 1 : 0);
        return o;
    }

    /** The session's account; a userId param naming someone else is refused. */
    private static Account caller(ApiCall call) throws ApiException {
        if (call.has("userId") && call.integer("userId", 0) != call.user.userId) {
            throw new ApiException(Backend.CODE_FAILED, "用户信息不匹配");
        }
        return call.user;
    }

    private static JsonObject person(Accounts accounts, Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("nickName", a.nickName);
        o.addProperty("headPortrait", a.headPortrait);
        o.addProperty("sex", a.sex);
        o.addProperty("age", age(a));
        o.addProperty("lvMember", a.lvMember);
        o.addProperty("isOnLine", online(accounts, a) ? 1 : 0);
        return o;
    }

    /** Whether a user lists for the viewer: another account with a finished profile (1 normal, 2 real-name verified), not banned. */
    private static boolean listed(Account viewer, Account a) {
        return a.userId != viewer.userId && a.status >= 1 && a.punishment == null;
    }

    /** Online accounts first, then the newest. */
    private static Comparator<Account> onlineThenNewest(Accounts accounts) {
        return Comparator.comparingInt((Account a) -> online(accounts, a) ? 0 : 1)
                .thenComparing(Comparator.comparingInt((Account a) -> a.userId).reversed());
    }

    static boolean online(Accounts accounts, Account a) {
        return accounts.tokenOf(a.userId) != null;
    }

    /** Whole years since the birthday, 0 when it isn't set. */
    static int age(Account a) {
        if (a.birthday == null || a.birthday.isEmpty()) {
            return 0;
        }
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(a.birthday));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<int[]> ages(ApiCall call) {
        List<int[]> ranges = new ArrayList<>();
        JsonElement e = call.params.get("ageQuery");
        if (e != null && e.isJsonArray()) {
            for (JsonElement r : e.getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                ranges.add(new int[]{o.get("startAge").getAsInt(), o.get("endAge").getAsInt()});
            }
        }
        return ranges;
    }

    private static boolean inAges(List<int[]> ranges, int age) {
        if (ranges.isEmpty()) {
            return true;
        }
        for (int[] r : ranges) {
            if (age >= r[0] && age <= r[1]) {
                return true;
            }
        }
        return false;
    }

    private static Set<Integer> ids(JsonElement e) {
        Set<Integer> ids = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    /** {pageNumber, pageSize} of the named page object (1 and 20 when absent). */
    private static int[] page(ApiCall call, String name) {
        JsonElement e = call.params.get(name);
        if (e == null || !e.isJsonObject()) {
            return new int[]{1, 20};
        }
        JsonObject o = e.getAsJsonObject();
        int number = o.has("pageNumber") ? o.get("pageNumber").getAsInt() : 1;
        int size = o.has("pageSize") ? o.get("pageSize").getAsInt() : 20;
        return new int[]{Math.max(number, 1), Math.max(size, 1)};
    }

    /** The page of list; from the start when the caller excluded what it already shows. */
    private static <T> List<T> page(List<T> list, int[] page, boolean fromStart) {
        int from = fromStart ? 0 : (page[0] - 1) * page[1];
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + page[1])));
    }
}
