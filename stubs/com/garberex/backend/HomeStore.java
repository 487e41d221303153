// Part of the stand-in for the app's backend API server (not available; see Backend): what the home and profile
// endpoints keep, in memory (follows are the shared Follows): greetings, profile visits, each user's video
// shows and dynamics (a user's video intro is the newest of their video shows), the gifts each user received,
// the home banners and the home activity. One store per Backend (HomeStore.of(backend)).
package com.garberex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class HomeStore {
    private static final Map<Backend, HomeStore> STORES = new WeakHashMap<>();

    /** The store of this backend (made on first use). */
    public static synchronized HomeStore of(Backend backend) {
        return STORES.computeIfAbsent(backend, b -> new HomeStore());
    }

    /** One visit of a profile page: who, whose, how long (seconds), when. */
    public static final class Visit {
        public final int id;
        public final int visitor;
        public final int visited;
        public final int type;
        public final int seconds;
        public final String time;

        Visit(int id, int visitor, int visited, int type, int seconds, String time) {
            this.id = id;
            this.visitor = visitor;
            this.visited = visited;
            this.type = type;
            this.seconds = seconds;
            this.time = time;
        }
    }

    /** One published dynamic. type 3 is a video (coverUrl + resources), else text/pictures. */
    public static final class Dynamic {
        public final int id;
        public final int userId;
        public final int type;
        public final String content;
        public final List<String> images;
        public final String coverUrl;
        public final String resources;
        public final String createTime;
        /** Who liked it and who collected it (each a toggle). */
        public final Set<Integer> fabulous = new LinkedHashSet<>();
        public final Set<Integer> collects = new LinkedHashSet<>();
        /** When each like ("1:user") and collect ("3:user") was made. */
        final Map<String, String> markedAt = new HashMap<>();

        Dynamic(int id, int userId, int type, String content, List<String> images, String coverUrl,
                String resources, String createTime) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.content = content;
            this.images = images;
            this.coverUrl = coverUrl;
            this.resources = resources;
            this.createTime = createTime;
        }
    }

    /** A kind of gift a user received and how many. */
    public static final class ReceivedGift {
        public final String name;
        public final String iconUrl;
        public int count;

        ReceivedGift(String name, String iconUrl) {
            this.name = name;
            this.iconUrl = iconUrl;
        }
    }

    private final Map<Integer, Set<Integer>> greeted = new HashMap<>();
    private final List<Visit> visits = new ArrayList<>();
    private final Map<Integer, List<String>> videoShows = new HashMap<>();
    private final List<Dynamic> dynamics = new ArrayList<>();
    private final Map<Integer, Map<String, ReceivedGift>> gifts = new HashMap<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> complaints = new ArrayList<>();
    private Map<String, String> activity;
    private int nextDynamicId = 1;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- greetings ----

    /** Records a greeting; false when userId had already greeted destUserId. */
    synchronized boolean greet(int userId, int destUserId) {
        return greeted.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(destUserId);
    }

    public synchronized boolean greeted(int userId, int destUserId) {
        Set<Integer> set = greeted.get(userId);
        return set != null && set.contains(destUserId);
    }

    /** How many users greeted destUserId. */
    synchronized int greetingsTo(int destUserId) {
        int n = 0;
        for (Set<Integer> dests : greeted.values()) {
            n += dests.contains(destUserId) ? 1 : 0;
        }
        return n;
    }

    // ---- visits ----

    synchronized void visit(int visitor, int visited, int type, int seconds) {
        visits.add(new Visit(visits.size() + 1, visitor, visited, type, seconds, now()));
    }

    /** The visits visitor made, newest first. */
    synchronized List<Visit> visitsBy(int visitor) {
        List<Visit> list = new ArrayList<>();
        for (Visit v : visits) {
            if (v.visitor == visitor) {
                list.add(0, v);
            }
        }
        return list;
    }

    /** The visits of visited's page, oldest first. */
    public synchronized List<Visit> visitsOf(int visited) {
        List<Visit> list = new ArrayList<>();
        for (Visit v : visits) {
            if (v.visited == visited) {
                list.add(v);
            }
        }
        return list;
    }

    // ---- video shows and dynamics: content the server holds (a test publishes it as the user) ----

    /** Publishes a video show of userId (the newest is also the user's video intro). */
    public synchronized void addVideoShow(int userId, String videoUrl) {
        videoShows.computeIfAbsent(userId, k -> new ArrayList<>()).add(videoUrl);
    }

    /** The user's newest video show, or "". */
    synchronized String videoIntro(int userId) {
        List<String> list = videoShows.get(userId);
        return list == null || list.isEmpty() ? "" : list.get(list.size() - 1);
    }

    /** Users with at least one video show, the most recently published first. */
    synchronized List<Integer> videoShowUsers() {
        List<Integer> users = new ArrayList<>(videoShows.keySet());
        users.removeIf(u -> videoShows.get(u).isEmpty());
        return users;
    }

    /** Publishes a dynamic of userId and returns its id. */
    public synchronized int publishDynamic(int userId, int type, String content, List<String> images,
                                           String coverUrl, String resources) {
        int id = nextDynamicId++;
        dynamics.add(new Dynamic(id, userId, type, content, images == null ? new ArrayList<>() : images,
                coverUrl, resources, now()));
        return id;
    }

    /** The user's dynamics, newest first. */
    synchronized List<Dynamic> dynamicsOf(int userId) {
        List<Dynamic> list = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).userId == userId) {
                list.add(dynamics.get(i));
            }
        }
        return list;
    }

    /** The dynamic of that id, or null. */
    public synchronized Dynamic dynamic(int id) {
        for (Dynamic d : dynamics) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    /** Likes or unlikes the dynamic as userId; true when it is liked now. */
    public synchronized boolean toggleFabulous(int userId, Dynamic d) {
        d.markedAt.put("1:" + userId, now());
        return d.fabulous.remove(userId) ? false : d.fabulous.add(userId);
    }

    /** Collects or uncollects the dynamic as userId; true when it is collected now. */
    public synchronized boolean toggleCollect(int userId, Dynamic d) {
        d.markedAt.put("3:" + userId, now());
        return d.collects.remove(userId) ? false : d.collects.add(userId);
    }

    /** The dynamics userId liked (fabulous) or collected, newest first. */
    synchronized List<Dynamic> markedBy(int userId, boolean fabulous) {
        List<Dynamic> list = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic d = dynamics.get(i);
            if ((fabulous ? d.fabulous : d.collects).contains(userId)) {
                list.add(d);
            }
        }
        return list;
    }

    // ---- gifts received ----

    /** Records count gifts of a kind received by userId (the gift endpoints call this when a gift is given). */
    public synchronized void receiveGift(int userId, String name, String iconUrl, int count) {
        Map<String, ReceivedGift> wall = gifts.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        wall.computeIfAbsent(name, n -> new ReceivedGift(n, iconUrl)).count += count;
    }

    public synchronized List<ReceivedGift> giftsOf(int userId) {
        Map<String, ReceivedGift> wall = gifts.get(userId);
        return wall == null ? new ArrayList<>() : new ArrayList<>(wall.values());
    }

    // ---- complaints ----

    synchronized void complain(int reporter, int userId, int type, String busId, String reason, String content,
                               String imageUrl) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("reporter", reporter);
        c.put("userId", userId);
        c.put("type", type);
        c.put("busId", busId);
        c.put("reason", reason);
        c.put("content", content);
        c.put("imageUrl", imageUrl);
        c.put("time", now());
        complaints.add(c);
    }

    /** The complaints about busId (a user id for type 3), oldest first: reporter, type, reason, content, imageUrl. */
    public synchronized List<Map<String, Object>> complaintsAbout(String busId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : complaints) {
            if (busId.equals(c.get("busId"))) {
                list.add(new LinkedHashMap<>(c));
            }
        }
        return list;
    }

    // ---- home banners and activity: set by the operator ----

    /** Adds a banner shown where the app asks for showType (4 = home). skipType 1 web page, 2 lottery, 3 topic, 4 VIP. */
    public synchronized void addBanner(int showType, String imageUrl, int skipType, String jumpLink, String title) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", banners.size() + 1);
        b.put("showType", showType);
        b.put("imageUrl", imageUrl);
        b.put("skipType", skipType);
        b.put("jumpLink", jumpLink);
        b.put("title", title);
        banners.add(b);
    }

    synchronized List<Map<String, Object>> banners(int showType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : banners) {
            if (((Integer) b.get("showType")) == showType) {
                Map<String, Object> copy = new LinkedHashMap<>(b);
                copy.remove("showType");
                list.add(copy);
            }
        }
        return list;
    }

    /** Runs a home activity (title, page) until endTime ("yyyy-MM-dd HH:mm:ss"); null title ends it. */
    public synchronized void runActivity(String title, String activityUrl, String endTime) {
        if (title == null) {
            activity = null;
            return;
        }
        activity = new LinkedHashMap<>();
        activity.put("title", title);
        activity.put("activityUrl", activityUrl);
        activity.put("endTime", endTime);
        activity.put("createTime", now());
    }

    synchronized Map<String, String> activity() {
        return activity == null ? null : new LinkedHashMap<>(activity);
    }

    // ---- topics (话题): held like dynamics, put in by the operator; a dynamic may be published into one ----

    /** One topic; a banner of skipType 3 names it by its id (jumpLink). */
    public static final class Topic {
        public final int id;
        public final String name;

        Topic(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final List<Topic> topics = new ArrayList<>();
    private final Map<Integer, Integer> subjectOf = new HashMap<>();

    /** Adds a topic and returns its id. */
    public synchronized int addTopic(String name) {
        topics.add(new Topic(topics.size() + 1, name));
        return topics.size();
    }

    /** The topic of that id, or null. */
    synchronized Topic topic(int id) {
        return id >= 1 && id <= topics.size() ? topics.get(id - 1) : null;
    }

    /** Publishes a dynamic of userId into the topic subjectId and returns its id. */
    public synchronized int publishDynamic(int userId, int type, String content, List<String> images,
                                           String coverUrl, String resources, int subjectId) {
        int id = publishDynamic(userId, type, content, images, coverUrl, resources);
        subjectOf.put(id, subjectId);
        return id;
    }

    /** The dynamics of the topic (every dynamic for 0), newest first. */
    synchronized List<Dynamic> dynamicsIn(int subjectId) {
        List<Dynamic> list = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic d = dynamics.get(i);
            if (subjectId == 0 || subjectOf.getOrDefault(d.id, 0) == subjectId) {
                list.add(d);
            }
        }
        return list;
    }

    // ---- comments on dynamics ----

    /** One comment: who wrote what on which dynamic, when. */
    public static final class Comment {
        public final int id;
        public final int userId;
        public final int dynamicId;
        public final String content;
        public final String time;

        Comment(int id, int userId, int dynamicId, String content, String time) {
            this.id = id;
            this.userId = userId;
            this.dynamicId = dynamicId;
            this.content = content;
            this.time = time;
        }
    }

    private final List<Comment> comments = new ArrayList<>();
    private int nextCommentId = 1;

    /** Adds userId's comment on the dynamic and returns its id. */
    synchronized int comment(int userId, Dynamic d, String content) {
        Comment c = new Comment(nextCommentId++, userId, d.id, content, now());
        comments.add(c);
        return c.id;
    }

    /** The comments on the dynamic, oldest first. */
    public synchronized List<Comment> commentsOf(int dynamicId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.dynamicId == dynamicId) {
                list.add(c);
            }
        }
        return list;
    }

    /** Removes the dynamic (its likes and collects with it), its topic and its comments. */
    synchronized void deleteDynamic(Dynamic d) {
        dynamics.remove(d);
        subjectOf.remove(d.id);
        comments.removeIf(c -> c.dynamicId == d.id);
    }
}
