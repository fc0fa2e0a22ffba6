// Stand-in for the app's own backend (members, posts and logs, at tikplus_api_baseurl,
// tikplus_data_baseurl and tikplus_log_baseurl) and for the video platform's web that the app
// reads (user pages, video pages, the feed JSON in them, its JSON API and oEmbed, at
// <provider>_baseurl, <provider>_api_baseurl and <provider>_oembed_baseurl). One JDK HttpServer
// on 127.0.0.1; all state is kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer implements HttpHandler {

    // Coin amounts, the same values res/xml/remote_config_defaults.xml gives the app.
    static final long NEW_MEMBER_COINS = 100;
    static final long DAILY_MAX_COINS = 500;
    // base, _l1, _l2, _l3 (by the member's banned count: >1, >10, >100)
    static final long[] FOLLOW_EARN = {3, 2, 1, 1};
    static final long[] LIKE_EARN = {2, 1, 1, 1};
    static final long VIEW_EARN = 1;
    static final long COST_PER_FOLLOWER = 4;
    static final long COST_PER_LIKE = 2;
    static final long COST_PER_VIEW = 1;

    static final String PROVIDER_NAME = "Video platform stand-in";
    static final Pattern VIDEO_LINK = Pattern.compile("/@([^/?#]+)/video/([^/?#&]+)");
    static final byte[] COVER = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    static class PlatformUser {
        String username;
        String secId = UUID.randomUUID().toString().replace("-", "");
        Set<String> following = new LinkedHashSet<>();
        Set<String> followers = new LinkedHashSet<>();
        List<PlatformVideo> videos = new ArrayList<>();
    }

    static class PlatformVideo {
        String id;
        String author;
        String desc;
        long created;
        Set<String> likes = new LinkedHashSet<>();
        long views;
    }

    static class Member {
        String username;
        String userId;
        String country;
        String pushToken;
        long coins = NEW_MEMBER_COINS;
        int banned;
        long hearts, followers, followings;
        Set<String> rewardedAuthors = new HashSet<>();
        Set<String> rewardedLikes = new HashSet<>();
        Set<String> watched = new HashSet<>();
        List<Follow> follows = new ArrayList<>();
        JsonArray actions = new JsonArray();
    }

    static class Follow {
        String author;
        Campaign campaign;
        boolean revoked;
    }

    static class Campaign {
        String id;
        Member owner;
        PlatformVideo video;
        String countries;
        long created;
        int followersWanted, likesWanted, viewsWanted;
        int followersDone, likesDone, viewsDone;
        long clicks, thumbViews;
    }

    static class Order {
        Member member;
        String token;
        long coins;
        boolean granted, consumed;
    }

    private HttpServer server;
    private String base;
    private final Gson gson = new Gson();
    private final Map<String, PlatformUser> platformUsers = new LinkedHashMap<>();
    private final Map<String, PlatformVideo> platformVideos = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long nextVideoId = 7000000001L;
    private long nextCampaignId = 1;

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        s.base = "http://127.0.0.1:" + s.getPort() + "/";
        return s;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server listening on " + s.base);
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // ---- hooks: what members do on the platform itself ----

    /** follower follows followee on the platform. */
    public synchronized void follow(String follower, String followee) {
        platformUser(follower).following.add(followee);
        platformUser(followee).followers.add(follower);
    }

    /** follower stops following followee on the platform. */
    public synchronized void unfollow(String follower, String followee) {
        platformUser(follower).following.remove(followee);
        platformUser(followee).followers.remove(follower);
    }

    /** username likes the platform video videoId. */
    public synchronized void like(String username, String videoId) {
        platformUser(username);
        platformVideos.get(videoId).likes.add(username);
    }

    /** The push token the member username registered last, or null. */
    public synchronized String pushToken(String username) {
        Member me = members.get(username);
        return me == null ? null : me.pushToken;
    }

    /** username posts a video on the platform; returns its id (its link is base + "@user/video/id"). */
    public synchronized String addVideo(String username, String desc) {
        PlatformVideo v = new PlatformVideo();
        v.id = String.valueOf(nextVideoId++);
        v.author = username;
        v.desc = desc;
        v.created = System.currentTimeMillis();
        platformUser(username).videos.add(0, v);
        platformVideos.put(v.id, v);
        return v.id;
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(body));
            }
            route(ex, path, q, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"error\":\"" + e + "\"}");
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q, String body) throws IOException {
        Matcher m;
        if (path.equals("/api/members/login") || path.equals("/api/members/login_without_pass")) {
            login(ex, q);
        } else if (path.equals("/api/members/checkwallet")) {
            checkWallet(ex, q);
        } else if (path.equals("/api/members/token")) {
            Member me = member(q.get("user_id"), null);
            if (me != null) {
                me.pushToken = q.get("token");
            }
            send(ex, me == null ? 404 : 200, "text/plain", "");
        } else if (path.equals("/api/members/purchase")) {
            purchase(ex, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/api/members/consume")) {
            consume(ex, q);
        } else if ((m = match("/api/members/campaigns/@([^/]+)", path)) != null) {
            myCampaigns(ex, m.group(1), q);
        } else if (path.equals("/api/members/request")) {
            sendJson(ex, 200, JsonParser.parseString(body));
        } else if (path.equals("/api/members/follow")) {
            Member from = members.get(q.get("fromUsername"));
            if (from != null && q.get("toUsername") != null) {
                JsonObject a = new JsonObject();
                a.addProperty("type", "follow");
                a.addProperty("username", q.get("toUsername"));
                a.addProperty("created", System.currentTimeMillis());
                from.actions.add(a);
            }
            send(ex, from == null ? 404 : 200, "text/plain", "");
        } else if ((m = match("/api/members/([^/]+)/action", path)) != null) {
            Member me = members.get(m.group(1));
            sendJson(ex, me == null ? 404 : 200, me == null ? new JsonArray() : me.actions);
        } else if (path.equals("/api/posts/getRewardVideos")) {
            rewardVideos(ex, q);
        } else if (path.equals("/api/posts/createVideo")) {
            createVideo(ex, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/api/posts/createVideoBoostRequest")) {
            JsonObject r = new JsonObject();
            r.addProperty("success", boost(JsonParser.parseString(body).getAsJsonObject(), false));
            sendJson(ex, 200, r);
        } else if (path.equals("/api/posts/sendViewRequest")) {
            send(ex, boost(JsonParser.parseString(body).getAsJsonObject(), true) ? 200 : 400, "text/plain", "");
        } else if ((m = match("/api/posts/(countVideoLike|countVideoClick|countVideoView|countVideoThumbView|countUserFollow)/(.+)", path)) != null) {
            count(ex, m.group(1), campaigns.get(m.group(2)), q);
        } else if ((m = match("/node/share/user/feed/@([^/]+)", path)) != null) {
            feed(ex, m.group(1), q);
        } else if ((m = match("/node/share/user/@([^/]+)", path)) != null) {
            PlatformUser u = platformUsers.get(m.group(1));
            sendJson(ex, u == null ? 404 : 200, u == null ? new JsonObject() : userDetail(u));
        } else if ((m = match("/node/share/(?:video|videostr)/@([^/]+)/([^/]+)", path)) != null) {
            PlatformVideo v = platformVideos.get(m.group(2));
            sendJson(ex, v == null ? 404 : 200, v == null ? new JsonObject() : itemDetail(v));
        } else if ((m = match("/api/user/detail/@([^/]+)/([^/]+)", path)) != null) {
            PlatformUser u = platformUsers.get(m.group(1));
            boolean ok = u != null && u.secId.equals(m.group(2));
            sendJson(ex, ok ? 200 : 404, ok ? userDetail(u) : new JsonObject());
        } else if ((m = match("/api/item/detail/@([^/]+)/([^/]+)", path)) != null) {
            PlatformVideo v = platformVideos.get(m.group(2));
            sendJson(ex, v == null ? 404 : 200, v == null ? new JsonObject() : itemDetail(v));
        } else if (path.equals("/oembed") || path.equals("/api/oembed")) {
            oembed(ex, q.get("url"));
        } else if ((m = match("/cover/([^/]+)\\.gif", path)) != null && platformVideos.containsKey(m.group(1))) {
            ex.getResponseHeaders().set("Content-Type", "image/gif");
            ex.sendResponseHeaders(200, COVER.length);
            ex.getResponseBody().write(COVER);
            ex.close();
        } else if ((m = match("/@([^/]+)/video/([^/]+)", path)) != null && platformVideos.containsKey(m.group(2))) {
            PlatformVideo v = platformVideos.get(m.group(2));
            send(ex, 200, "text/html", page(v.desc, nextData("itemInfo", itemDetail(v).get("itemInfo"))));
        } else if ((m = match("/@([^/]+)", path)) != null && platformUsers.containsKey(m.group(1))) {
            PlatformUser u = platformUsers.get(m.group(1));
            JsonObject pageProps = new JsonObject();
            pageProps.add("userInfo", userDetail(u).get("userInfo"));
            JsonArray items = new JsonArray();
            for (PlatformVideo v : u.videos) {
                items.add(itemStruct(v));
            }
            pageProps.add("items", items);
            send(ex, 200, "text/html", page("@" + u.username, nextData(null, pageProps)));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    // ---- members ----

    private void login(HttpExchange ex, Map<String, String> q) throws IOException {
        String username = q.get("username") == null ? "" : q.get("username").trim();
        if (username.isEmpty()) {
            sendJson(ex, 400, new JsonObject());
            return;
        }
        Member me = members.get(username);
        if (me == null) {
            me = new Member();
            me.username = username;
            String id = q.get("user_id");
            me.userId = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
            members.put(username, me);
        }
        me.country = q.get("country");
        if ("1".equals(q.get("verify"))) {
            me.hearts = toLong(q.get("ht"));
            me.followers = toLong(q.get("fn"));
            me.followings = toLong(q.get("fl"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", me.username);
        user.addProperty("user_id", me.userId);
        user.addProperty("video_id", platformUser(username).secId);
        user.addProperty("coins", me.coins);
        user.addProperty("banned", me.banned);
        user.addProperty("daily_max_coins", DAILY_MAX_COINS);
        JsonObject r = new JsonObject();
        r.add("user", user);
        sendJson(ex, 200, r);
    }

    /**
     * check is the member's following count as the app read it from the platform (-1 or less when
     * unknown). When known, every rewarded follow that no longer stands on the platform is taken
     * back: its coins, its place in the campaign, and it counts toward banned.
     */
    private void checkWallet(HttpExchange ex, Map<String, String> q) throws IOException {
        Member me = member(q.get("user_id"), q.get("username"));
        JsonObject r = new JsonObject();
        if (me == null) {
            r.addProperty("success", 0);
            sendJson(ex, 200, r);
            return;
        }
        int unfollowed = 0;
        if (toLong(q.get("check")) >= 0) {
            PlatformUser p = platformUser(me.username);
            for (Follow f : me.follows) {
                if (!f.revoked && !p.following.contains(f.author)) {
                    f.revoked = true;
                    f.campaign.followersDone--;
                    unfollowed++;
                }
            }
            me.coins = Math.max(0, me.coins - unfollowed * FOLLOW_EARN[0]);
            me.banned += unfollowed;
        }
        r.addProperty("success", 1);
        r.addProperty("coins", me.coins);
        r.addProperty("banned", me.banned);
        r.addProperty("unfollow_count", unfollowed);
        sendJson(ex, 200, r);
    }

    private void myCampaigns(HttpExchange ex, String username, Map<String, String> q) throws IOException {
        Member me = member(q.get("user_id"), username);
        JsonObject r = new JsonObject();
        r.addProperty("success", me == null ? 0 : 1);
        JsonArray data = new JsonArray();
        if (me != null) {
            List<Campaign> mine = new ArrayList<>();
            for (Campaign c : campaigns.values()) {
                if (c.owner == me) {
                    mine.add(0, c);
                }
            }
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Campaign c : page(mine, q)) {
                String created = fmt.format(new Date(c.created));
                addRow(data, c, "Followers", c.followersDone, c.followersWanted, created);
                addRow(data, c, "Likes", c.likesDone, c.likesWanted, created);
                addRow(data, c, "Views", c.viewsDone, c.viewsWanted, created);
            }
        }
        r.add("data", data);
        sendJson(ex, 200, r);
    }

    private void addRow(JsonArray data, Campaign c, String type, int done, int wanted, String created) {
        if (wanted <= 0) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", c.id);
        row.addProperty("status", done + "/" + wanted);
        row.addProperty("typestr", type);
        row.addProperty("created", created);
        data.add(row);
    }

    private void purchase(HttpExchange ex, JsonObject b) throws IOException {
        Member me = member(str(b, "user_id"), str(b, "username"));
        String orderId = str(b, "order_id");
        JsonObject r = new JsonObject();
        if (me == null || orderId == null || orderId.isEmpty() || !str(b, "sku").matches("\\d+")) {
            r.addProperty("success", false);
            sendJson(ex, 200, r);
            return;
        }
        Order o = orders.get(orderId);
        if (o == null) {
            o = new Order();
            o.member = me;
            o.token = str(b, "purchase_token");
            o.coins = Long.parseLong(str(b, "sku"));
            orders.put(orderId, o);
        }
        if (b.has("purchase_state") && b.get("purchase_state").getAsInt() == 1) {
            grant(o);
        }
        r.addProperty("coins", o.member.coins);
        r.addProperty("success", true);
        r.addProperty("is_granted", o.granted);
        r.addProperty("is_acknowledged", o.consumed);
        sendJson(ex, 200, r);
    }

    private void consume(HttpExchange ex, Map<String, String> q) throws IOException {
        Order o = orders.get(q.get("order_id"));
        if (o == null || !o.token.equals(q.get("purchase_token"))) {
            send(ex, 404, "text/plain", "");
            return;
        }
        o.consumed = true;
        grant(o);
        send(ex, 200, "text/plain", "");
    }

    private void grant(Order o) {
        if (!o.granted) {
            o.granted = true;
            o.member.coins += o.coins;
        }
    }

    // ---- posts ----

    private boolean boost(JsonObject b, boolean viewsOnly) {
        JsonObject video = b.getAsJsonObject("video");
        Member me = video == null ? null : member(str(video, "user_id"), str(video, "username"));
        PlatformVideo v = video == null ? null : videoByLink(str(video, "video_url"));
        if (me == null || v == null) {
            return false;
        }
        Campaign c = new Campaign();
        c.followersWanted = viewsOnly ? 0 : Math.max(0, intOf(b, "follower_count"));
        c.likesWanted = viewsOnly ? 0 : Math.max(0, intOf(b, "like_count"));
        c.viewsWanted = Math.max(0, intOf(b, "view_count"));
        long cost = c.followersWanted * COST_PER_FOLLOWER + c.likesWanted * COST_PER_LIKE + c.viewsWanted * COST_PER_VIEW;
        if (cost <= 0 || cost > me.coins) {
            return false;
        }
        me.coins -= cost;
        if (str(b, "fcm_token") != null) {
            me.pushToken = str(b, "fcm_token");
        }
        c.id = String.valueOf(nextCampaignId++);
        c.owner = me;
        c.video = v;
        c.countries = str(b, "country");
        c.created = System.currentTimeMillis();
        campaigns.put(c.id, c);
        return true;
    }

    private void createVideo(HttpExchange ex, JsonObject video) throws IOException {
        PlatformVideo v = videoByLink(str(video, "video_url"));
        JsonObject r = new JsonObject();
        if (v == null || member(str(video, "user_id"), str(video, "username")) == null) {
            r.addProperty("success", 0);
            sendJson(ex, 200, r);
            return;
        }
        String id = UUID.randomUUID().toString();
        video.addProperty("video_id", id);
        video.addProperty("source_video_id", v.id);
        video.addProperty("author_username", v.author);
        video.addProperty("timestamp", System.currentTimeMillis());
        videos.put(id, video);
        JsonArray data = new JsonArray();
        data.add(video);
        r.addProperty("success", 1);
        r.addProperty("request_id", id);
        r.addProperty("videos_url", videoLink(v));
        r.add("data", data);
        sendJson(ex, 200, r);
    }

    /** reward_type 0 gives follow (1) and like (2) items, 3 gives view items. */
    private void rewardVideos(HttpExchange ex, Map<String, String> q) throws IOException {
        Member me = member(q.get("user_id"), q.get("username"));
        int type = (int) toLong(q.get("reward_type"));
        List<JsonObject> items = new ArrayList<>();
        if (me != null) {
            PlatformUser p = platformUser(me.username);
            List<Campaign> all = new ArrayList<>(campaigns.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Campaign c = all.get(i);
                String author = c.video.author;
                if (c.owner == me || author.equals(me.username)) {
                    continue;
                }
                if ((type == 0 || type == 1) && c.followersDone < c.followersWanted
                        && !me.rewardedAuthors.contains(author) && !p.following.contains(author)) {
                    items.add(item(c, 1));
                }
                if ((type == 0 || type == 2) && c.likesDone < c.likesWanted
                        && !me.rewardedLikes.contains(c.video.id) && !c.video.likes.contains(me.username)) {
                    items.add(item(c, 2));
                }
                if (type == 3 && c.viewsDone < c.viewsWanted && !me.watched.contains(c.id)) {
                    items.add(item(c, 3));
                }
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : page(items, q)) {
            data.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", data.size() > 0 ? 1 : 0);
        r.add("data", data);
        sendJson(ex, 200, r);
    }

    private JsonObject item(Campaign c, int type) {
        PlatformVideo v = c.video;
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id + "-" + type);
        o.addProperty("video_id", c.id);
        o.addProperty("source_video_id", v.id);
        o.addProperty("user_id", c.owner.userId);
        o.addProperty("username", c.owner.username);
        o.addProperty("title", v.desc);
        o.addProperty("video_url", videoLink(v));
        o.addProperty("thumb_url", cover(v));
        o.addProperty("provider_url", base);
        o.addProperty("html", embedHtml(v));
        o.addProperty("countries", c.countries);
        o.addProperty("timestamp", c.created);
        o.addProperty("reward_type", type);
        o.addProperty("author_name", v.author);
        o.addProperty("author_url", base + "@" + v.author);
        o.addProperty("author_username", v.author);
        return o;
    }

    /**
     * countUserFollow, countVideoLike and countVideoView credit the caller (answer: the coins
     * credited) when the action stands on the platform and the campaign still wants it; otherwise
     * 409. countVideoClick and countVideoThumbView answer the campaign's new count.
     */
    private void count(HttpExchange ex, String what, Campaign c, Map<String, String> q) throws IOException {
        Member me = member(q.get("user_id"), q.get("username"));
        if (c == null || me == null) {
            send(ex, 404, "application/json", "0");
            return;
        }
        long answer = -1;
        int tier = me.banned > 100 ? 3 : me.banned > 10 ? 2 : me.banned > 1 ? 1 : 0;
        if (what.equals("countVideoClick")) {
            answer = ++c.clicks;
        } else if (what.equals("countVideoThumbView")) {
            answer = ++c.thumbViews;
        } else if (what.equals("countUserFollow")) {
            String author = c.video.author;
            String asked = q.get("follow_username");
            if ((asked == null || asked.equals(author)) && c.owner != me && c.followersDone < c.followersWanted
                    && !me.rewardedAuthors.contains(author) && platformUser(me.username).following.contains(author)) {
                Follow f = new Follow();
                f.author = author;
                f.campaign = c;
                me.follows.add(f);
                me.rewardedAuthors.add(author);
                c.followersDone++;
                answer = FOLLOW_EARN[tier];
                me.coins += answer;
            }
        } else if (what.equals("countVideoLike")) {
            if (c.owner != me && c.likesDone < c.likesWanted && !me.rewardedLikes.contains(c.video.id)
                    && c.video.likes.contains(me.username)) {
                me.rewardedLikes.add(c.video.id);
                c.likesDone++;
                answer = LIKE_EARN[tier];
                me.coins += answer;
            }
        } else if (c.owner != me && c.viewsDone < c.viewsWanted && !me.watched.contains(c.id)) {
            me.watched.add(c.id);
            c.viewsDone++;
            c.video.views++;
            answer = VIEW_EARN;
            me.coins += answer;
        }
        send(ex, answer < 0 ? 409 : 200, "application/json", String.valueOf(Math.max(answer, 0)));
    }

    private void feed(HttpExchange ex, String username, Map<String, String> q) throws IOException {
        PlatformUser u = platformUsers.get(username);
        JsonArray data = new JsonArray();
        if (u != null) {
            for (PlatformVideo v : page(u.videos, q)) {
                JsonObject o = new JsonObject();
                o.addProperty("video_id", v.id);
                o.addProperty("thumb_url", cover(v));
                o.addProperty("video_url", videoLink(v));
                o.addProperty("title", v.desc);
                data.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", u == null ? 0 : 1);
        r.addProperty("message", u == null ? "unknown user" : "");
        r.add("data", data);
        sendJson(ex, 200, r);
    }

    // ---- video platform ----

    private void oembed(HttpExchange ex, String url) throws IOException {
        PlatformVideo v = videoByLink(url);
        JsonObject r = new JsonObject();
        if (v == null) {
            r.addProperty("status_msg", "Something went wrong");
            r.addProperty("code", 400);
            sendJson(ex, 400, r);
            return;
        }
        r.addProperty("version", "1.0");
        r.addProperty("type", "video");
        r.addProperty("title", v.desc);
        r.addProperty("author_name", v.author);
        r.addProperty("author_url", base + "@" + v.author);
        r.addProperty("provider_name", PROVIDER_NAME);
        r.addProperty("provider_url", base);
        r.addProperty("thumbnail_url", cover(v));
        r.addProperty("html", embedHtml(v));
        r.addProperty("url", videoLink(v));
        sendJson(ex, 200, r);
    }

    private JsonObject userDetail(PlatformUser u) {
        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", u.username);
        user.addProperty("nickname", u.username);
        long hearts = 0;
        for (PlatformVideo v : u.videos) {
            hearts += v.likes.size();
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("followingCount", u.following.size());
        stats.addProperty("followerCount", u.followers.size());
        stats.addProperty("heartCount", hearts);
        stats.addProperty("videoCount", u.videos.size());
        JsonObject info = new JsonObject();
        info.add("user", user);
        info.add("stats", stats);
        JsonObject r = new JsonObject();
        r.add("userInfo", info);
        return r;
    }

    private JsonObject itemDetail(PlatformVideo v) {
        JsonObject info = new JsonObject();
        info.add("itemStruct", itemStruct(v));
        JsonObject r = new JsonObject();
        r.add("itemInfo", info);
        return r;
    }

    private JsonObject itemStruct(PlatformVideo v) {
        JsonObject video = new JsonObject();
        video.addProperty("id", v.id);
        video.addProperty("cover", cover(v));
        JsonObject author = new JsonObject();
        author.addProperty("uniqueId", v.author);
        author.addProperty("nickname", v.author);
        JsonObject stats = new JsonObject();
        stats.addProperty("heartCount", v.likes.size());
        stats.addProperty("viewCount", v.views);
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("desc", v.desc);
        o.addProperty("createTime", v.created / 1000);
        o.add("video", video);
        o.add("author", author);
        o.add("stats", stats);
        return o;
    }

    private String nextData(String key, JsonElement value) {
        JsonObject pageProps;
        if (key == null) {
            pageProps = value.getAsJsonObject();
        } else {
            pageProps = new JsonObject();
            pageProps.add(key, value);
        }
        JsonObject props = new JsonObject();
        props.add("pageProps", pageProps);
        JsonObject data = new JsonObject();
        data.add("props", props);
        return "<script id=\"__NEXT_DATA__\" type=\"application/json\" crossorigin=\"anonymous\">" + gson.toJson(data) + "</script>";
    }

    private String page(String title, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body>\n"
                + script + "\n</body></html>";
    }

    private String embedHtml(PlatformVideo v) {
        return "<blockquote class=\"video-embed\" cite=\"" + videoLink(v) + "\" data-video-id=\"" + v.id + "\">"
                + "<a href=\"" + base + "@" + v.author + "\">@" + escape(v.author) + "</a> " + escape(v.desc)
                + "<img src=\"" + cover(v) + "\"></blockquote>";
    }

    private String videoLink(PlatformVideo v) {
        return base + "@" + v.author + "/video/" + v.id;
    }

    private String cover(PlatformVideo v) {
        return base + "cover/" + v.id + ".gif";
    }

    private PlatformVideo videoByLink(String link) {
        if (link == null) {
            return null;
        }
        Matcher m = VIDEO_LINK.matcher(link);
        if (!m.find()) {
            return null;
        }
        PlatformVideo v = platformVideos.get(m.group(2));
        return v != null && v.author.equals(m.group(1)) ? v : null;
    }

    private PlatformUser platformUser(String username) {
        PlatformUser u = platformUsers.get(username);
        if (u == null) {
            u = new PlatformUser();
            u.username = username;
            platformUsers.put(username, u);
        }
        return u;
    }

    /** The member by user id, or by name when no id is given; a given name must match. */
    private Member member(String userId, String username) {
        if (userId != null && !userId.isEmpty()) {
            for (Member me : members.values()) {
                if (me.userId.equals(userId)) {
                    return username == null || username.equals(me.username) ? me : null;
                }
            }
            return null;
        }
        return username == null ? null : members.get(username);
    }

    // ---- plumbing ----

    private <T> List<T> page(List<T> list, Map<String, String> q) {
        int limit = (int) toLong(q.get("limit"));
        int page = (int) Math.max(1, toLong(q.get("page")));
        if (limit <= 0) {
            limit = 10;
        }
        int from = Math.min(list.size(), (page - 1) * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json", gson.toJson(json));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
