// Stand-in for the app's unavailable server: a small working replacement on the JDK's HttpServer and Gson.
// It answers every endpoint of the app's API (api/v1/..., plus the mock endpoints of net/mock) from an
// in-memory store seeded by stubs/server/data.json; see /work/shared/api-contract.md.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {

    static final int FOLLOW_TAB = 10000, HOMETOWN_TAB = 10002;
    static final int OK = 200, BAD = 400, NOT_FOUND = 404, BAD_TOKEN = 1000;

    // ---- seed and store types (field names as in data.json) ----
    static class Tab { int id; String tab; boolean isTips; List<Integer> types; }
    static class Img { String url, title, details; }
    static class Vid { String url, coverImage, title; int size, time; long playCount; }
    static class User {
        int id, gender = 2, realNameState; long birthday; boolean anon;
        String name, header, phone, openid, hometown, hometownCode, details, sex, idName, idGender, identityCard;
        List<Integer> tags = new ArrayList<>();
    }
    static class Info {
        int id, type, userId, beTop, share; long sendTime;
        String title, content, from, hometownCode;
        List<Img> images = new ArrayList<>();
        List<Vid> videos = new ArrayList<>();
    }
    static class Comment { int id, infoId, userId, parentId; String content; long time; }
    static class Msg { int id, toUserId, type, operatorId, infoId; String content; long time; boolean read; }
    static class Fwd { int userId, infoId; String content; long time; }
    static class Data {
        List<Tab> tabs; List<String> searchData; JsonArray tags; List<User> users; List<Info> news;
        JsonObject version; String shareUrl;
    }

    /** One request: its JSON body, the token's user (null if anonymous or unknown) and the base URL. */
    class Ctx {
        JsonObject b; User user; String token, base;
        String s(String k) { JsonElement e = b.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
        int n(String k, int def) {
            String v = s(k);
            try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException x) { return def; }
        }
        List<Integer> ints(String k) {
            JsonElement e = b.get(k);
            List<Integer> l = new ArrayList<>();
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsInt());
            return l;
        }
    }

    interface Route { Object run(Ctx c); }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> privateRoutes = new HashSet<>();
    private final Data data;
    private final File filesDir;
    private HttpServer http;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Info> infos = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Fwd> forwards = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Per-user id sets, key "kind:userId": like, fav, hist, hide (not interested), follow (user ids), clike (comment ids). */
    private final Map<String, LinkedHashSet<Integer>> rel = new HashMap<>();
    private int nextId, nextFile = 1;

    StubServer(File dataFile) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, Data.class);
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        long now = System.currentTimeMillis();
        for (User u : data.users) users.put(u.id, u);
        int k = 0;
        for (Info i : data.news) {
            if (i.sendTime == 0) i.sendTime = now - (++k) * 3_600_000L;
            if (i.hometownCode == null && users.containsKey(i.userId)) i.hometownCode = users.get(i.userId).hometownCode;
            infos.put(i.id, i);
        }
        nextId = Stream.concat(users.keySet().stream(), infos.keySet().stream()).max(Integer::compare).orElse(0);
        routes();
    }

    // ---- life cycle ----

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data.json")));
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("stub server could not start: " + e, e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The latest verification code sent to phone for codeKey (LOGIN, BINDPHONE or CHANGEPHONE). */
    public synchronized String codeFor(String phone, String codeKey) { return lastCodes.get(phone + "/" + codeKey); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on http://localhost:" + s.getPort() + "/ (data: "
                + System.getProperty("stub.data", "stubs/server/data.json") + ")");
        System.out.println("Verification codes are printed here, one line each: [stub-server] code <code> for <phone> (<purpose>)");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(6), "UTF-8"));
            } else if (path.startsWith("share/")) {
                Info i = infos.get(parse(path.substring(6)));
                if (i == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + esc(i.title)
                        + "</title></head><body><h3>" + esc(i.title) + "</h3>" + (i.content != null ? i.content : "")
                        + "</body></html>").replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("upload")) {
                json(ex, base, upload(ex.getRequestURI().getRawQuery(), body, base));
            } else if (routes.containsKey(path)) {
                Ctx c = new Ctx();
                c.base = base;
                c.token = ex.getRequestHeaders().getFirst("token");
                Integer uid = c.token == null ? null : tokens.get(c.token);
                c.user = uid == null ? null : users.get(uid);
                JsonObject b = null;
                try { b = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class); } catch (RuntimeException ignored) { }
                c.b = b != null ? b : new JsonObject();
                json(ex, base, c.user == null && privateRoutes.contains(path)
                        ? err(BAD_TOKEN, "登录已失效，请重新登录") : routes.get(path).run(c));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, "", err(500, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, String base, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private Object upload(String query, byte[] body, String base) throws IOException {
        String name = "file";
        for (String p : query == null ? new String[0] : query.split("&"))
            if (p.startsWith("name=")) name = URLDecoder.decode(p.substring(5), "UTF-8");
        if (body.length == 0) return err(BAD, "文件为空");
        String stored = (nextFile++) + "_" + name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, body);
        return ok(base + "files/" + stored);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        File f = new File(filesDir, name);
        if (bytes == null && !name.contains("/") && !name.contains("..") && f.isFile()) bytes = Files.readAllBytes(f.toPath());
        if (bytes == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type != null ? type : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", bytes);
    }

    // ---- envelopes and small helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) { return obj("code", OK, "msg", "ok", "data", data); }

    static Map<String, Object> err(int code, String msg) { return obj("code", code, "msg", msg); }

    static Map<String, Object> mock(Object response) { return obj("state", OK, "message", "ok", "response", response); }

    static int parse(String s) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; } }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;"); }

    static boolean isVideo(Info i) { return (i.type == 4 || i.type == 10) && !i.videos.isEmpty(); }

    private void on(String path, boolean needsToken, Route r) {
        routes.put(path, r);
        if (needsToken) privateRoutes.add(path);
    }

    private LinkedHashSet<Integer> rel(String kind, int userId) { return rel.computeIfAbsent(kind + ":" + userId, k -> new LinkedHashSet<>()); }

    private boolean has(User v, String kind, int id) { return v != null && rel(kind, v.id).contains(id); }

    private int count(String kind, int id) {
        return (int) rel.entrySet().stream().filter(e -> e.getKey().startsWith(kind + ":") && e.getValue().contains(id)).count();
    }

    /** The infos of a per-user set, most recently added first. */
    private List<Info> recent(String kind, User u) {
        List<Info> l = rel(kind, u.id).stream().map(infos::get).filter(Objects::nonNull).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    private <T> Map<String, Object> page(List<T> all, int pageNo, int pageSize, Function<T, Object> f) {
        if (pageSize <= 0) pageSize = 20;
        int from = Math.min(all.size(), (Math.max(1, pageNo) - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        return obj("list", all.subList(from, to).stream().map(f).collect(Collectors.toList()), "totalCount", all.size());
    }

    private <T> Map<String, Object> page(Ctx c, List<T> all, Function<T, Object> f) { return page(all, c.n("pageNo", 1), c.n("pageSize", 20), f); }

    private static Comparator<Info> newest() { return Comparator.comparingLong((Info i) -> i.sendTime).reversed(); }

    private Stream<Info> visible(User v) { return infos.values().stream().filter(i -> v == null || !rel("hide", v.id).contains(i.id)); }

    private Info info(Ctx c) { return infos.get(c.n("infoId", 0)); }

    private User newUser() {
        User u = new User();
        u.id = ++nextId;
        users.put(u.id, u);
        return u;
    }

    private Object login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        Map<String, Object> m = userJson(u, u);
        m.put("token", token);
        return ok(m);
    }

    /** Checks and uses up the code sent to phone for key. */
    private boolean checkCode(Ctx c, String key) {
        String k = c.s("phone") + "/" + key, code = codes.get(k);
        if (code == null || !code.equals(c.s("verifyCode"))) return false;
        codes.remove(k);
        return true;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> !u.anon && phone.equals(u.phone)).findFirst().orElse(null);
    }

    private void message(int to, int type, User from, int infoId, String content) {
        if (to == from.id) return;
        Msg m = new Msg();
        m.id = ++nextId; m.toUserId = to; m.type = type; m.operatorId = from.id; m.infoId = infoId; m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    private String cover(Info i) {
        if (i == null) return null;
        if (!i.images.isEmpty()) return i.images.get(0).url;
        return i.videos.isEmpty() ? null : i.videos.get(0).coverImage;
    }

    // ---- views (field names as the app's beans read them) ----

    private Map<String, Object> userJson(User u, User v) {
        if (u == null) return null;
        long works = infos.values().stream().filter(i -> i.userId == u.id).count();
        int likes = infos.values().stream().filter(i -> i.userId == u.id).mapToInt(i -> count("like", i.id)).sum();
        boolean self = v != null && v.id == u.id;
        return obj("id", u.id, "userId", u.id, "name", u.name, "userName", u.name, "header", u.header, "isAnon", u.anon,
                "hometown", u.hometown, "hometownCode", u.hometownCode, "homeCode", u.hometownCode, "details", u.details,
                "phone", self ? u.phone : null, "sex", u.sex, "gender", u.gender, "birthday", u.birthday,
                "realNameState", u.realNameState, "isAttention", has(v, "follow", u.id),
                "fansCount", count("follow", u.id), "attentionCount", rel("follow", u.id).size(),
                "getLikesCount", likes, "likeCount", likes, "wcount", works, "qcount", works,
                "newMessageCount", self ? messages.stream().filter(m -> m.toUserId == u.id && !m.read).count() : null);
    }

    private Map<String, Object> videoJson(Info i, Vid d, User v) {
        return obj("id", i.id, "url", d.url, "coverImage", d.coverImage, "title", d.title != null ? d.title : i.title,
                "playCount", d.playCount, "like", count("like", i.id), "isLike", has(v, "like", i.id) ? 1 : 0,
                "comment", commentCount(i.id), "sendTime", i.sendTime / 1000, "size", d.size, "time", d.time,
                "user", userJson(users.get(i.userId), v));
    }

    private Map<String, Object> videoJson(Info i, User v) { return videoJson(i, i.videos.get(0), v); }

    private int commentCount(int infoId) { return (int) comments.values().stream().filter(c -> c.infoId == infoId).count(); }

    private Map<String, Object> newsJson(Info i, User v) {
        return obj("id", i.id, "type", i.type, "title", i.title, "content", i.content, "from", i.from, "sendTime", i.sendTime,
                "beTop", i.beTop, "comment", commentCount(i.id), "like", count("like", i.id), "favorite", count("fav", i.id),
                "share", i.share, "isLike", has(v, "like", i.id), "isFavorite", has(v, "fav", i.id),
                "isForwarded", v != null && forwards.stream().anyMatch(f -> f.userId == v.id && f.infoId == i.id),
                "user", userJson(users.get(i.userId), v), "images", i.images,
                "videos", i.videos.stream().map(d -> videoJson(i, d, v)).collect(Collectors.toList()));
    }

    private Map<String, Object> commentJson(Comment cm, User v) {
        int likes = count("clike", cm.id);
        User author = users.get(cm.userId);
        Map<String, Object> u = userJson(author, v);
        u.put("likeCount", likes); // the app shows a comment's likes from comment.user.likeCount
        return obj("commentId", cm.id, "infoId", cm.infoId, "userId", cm.userId, "parentId", cm.parentId,
                "content", cm.content, "creationDate", cm.time, "userName", author.name, "like", likes, "likeCount", likes,
                "isLike", has(v, "clike", cm.id), "user", u,
                "commentCount", comments.values().stream().filter(r -> r.parentId == cm.id).count());
    }

    private Map<String, Object> messageJson(Msg m, User v) {
        User op = users.get(m.operatorId);
        Info i = infos.get(m.infoId);
        return obj("messageId", m.id, "messageType", m.type, "header", op.header, "name", op.name, "content", m.content,
                "detailStr", i != null ? i.title : null, "detailImg", cover(i), "infoKind", i != null ? i.type : null,
                "infoId", m.infoId, "operatorId", op.id, "time", m.time, "isAttention", has(v, "follow", op.id));
    }

    /** A NewsBean-shaped map turned into the deprecated MockNewsBean shape. */
    private Map<String, Object> mockNewsJson(Info i, User v) {
        Map<String, Object> m = newsJson(i, v);
        m.put("comment", String.valueOf(m.get("comment")));
        m.put("beTop", i.beTop == 1);
        m.put("isForward", m.remove("isForwarded"));
        m.put("readCount", count("hist", i.id));
        return m;
    }

    // ---- lists ----

    private boolean inHometown(Info i, String code) {
        if (code == null || code.isEmpty() || i.hometownCode == null) return false;
        return i.hometownCode.startsWith(code.replaceAll("(00)+$", "")); // 110000 (a province) covers 110101
    }

    private List<Info> tabList(int tabId, User v) {
        Tab t = data.tabs.stream().filter(x -> x.id == tabId).findFirst().orElse(null);
        Comparator<Info> order = tabId == FOLLOW_TAB || tabId == HOMETOWN_TAB ? newest()
                : Comparator.comparingInt((Info i) -> -i.beTop).thenComparing(newest());
        return visible(v).filter(i -> tabId == FOLLOW_TAB ? v != null && (i.userId == v.id || rel("follow", v.id).contains(i.userId))
                : tabId == HOMETOWN_TAB ? v != null && inHometown(i, v.hometownCode)
                : t == null || t.types == null || t.types.contains(i.type)).sorted(order).collect(Collectors.toList());
    }

    private List<Info> hotNews(Info except, User v) {
        return visible(v).filter(i -> i != except)
                .sorted(Comparator.comparingInt((Info i) -> -(count("like", i.id) + commentCount(i.id))).thenComparing(newest()))
                .limit(6).collect(Collectors.toList());
    }

    private List<User> userList(int type, int userId) {
        Set<Integer> follows = rel("follow", userId);
        Stream<User> fans = users.values().stream().filter(u -> rel("follow", u.id).contains(userId));
        if (type == 2) return fans.collect(Collectors.toList());
        if (type == 3) return fans.filter(u -> follows.contains(u.id)).collect(Collectors.toList());
        List<User> l = follows.stream().map(users::get).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    /** my/remove (ids) and info/clear (ids null) for one kind: 17/22 works, 18 history, 19 favourites, 20 comments, 21 likes. */
    private Object remove(int kind, User me, List<Integer> ids) {
        String set = kind == 18 ? "hist" : kind == 19 ? "fav" : kind == 21 ? "like" : null;
        if (set != null) {
            if (ids == null) rel(set, me.id).clear(); else rel(set, me.id).removeAll(ids);
        } else if (kind == 17 || kind == 22) {
            infos.values().removeIf(i -> i.userId == me.id && (ids == null || ids.contains(i.id)));
        } else if (kind == 20) {
            comments.values().removeIf(cm -> cm.userId == me.id && (ids == null || ids.contains(cm.id)));
            comments.values().removeIf(cm -> cm.parentId > 0 && !comments.containsKey(cm.parentId));
        } else {
            return err(BAD, "不支持的类型");
        }
        return ok(null);
    }

    private Map<String, Object> newsDetailsResponse(Ctx c) {
        Info i = infos.get(c.n("id", 0));
        if (i == null) return obj("state", NOT_FOUND, "message", "内容不存在");
        return mock(obj("user", userJson(users.get(i.userId), c.user), "newsDetails", mockNewsJson(i, c.user),
                "newsList", hotNews(i, c.user).stream().map(h -> mockNewsJson(h, c.user)).collect(Collectors.toList()),
                "comments", comments.values().stream().filter(cm -> cm.infoId == i.id && cm.parentId == 0)
                        .map(cm -> commentJson(cm, c.user)).collect(Collectors.toList())));
    }

    // ---- endpoints ----

    private void routes() {
        // login
        on("api/v1/login/getVrtifyCode", false, c -> {
            String phone = c.s("phone"), key = c.s("codeKey");
            if (phone == null || phone.trim().isEmpty()) return err(BAD, "请输入手机号");
            if (!Arrays.asList("LOGIN", "BINDPHONE", "CHANGEPHONE").contains(key)) return err(BAD, "验证码类型错误");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(phone + "/" + key, code);
            lastCodes.put(phone + "/" + key, code);
            System.out.println("[stub-server] code " + code + " for " + phone + " (" + key + ")");
            return ok(null);
        });
        on("api/v1/login/phone", false, c -> {
            if (!checkCode(c, "LOGIN")) return err(BAD, "验证码错误");
            User u = byPhone(c.s("phone"));
            if (u == null) {
                u = newUser();
                u.phone = c.s("phone");
                u.name = "用户" + u.phone.substring(Math.max(0, u.phone.length() - 4));
            }
            return login(u);
        });
        on("api/v1/login/loginByWeChat", false, c -> {
            String openid = c.s("id");
            if (openid == null || openid.isEmpty()) return err(BAD, "微信授权失败");
            User u = users.values().stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
            if (u == null) {
                u = newUser();
                u.openid = openid;
                u.name = c.s("weixinName");
                u.header = c.s("header");
                u.gender = "男".equals(c.s("sex")) ? 0 : "女".equals(c.s("sex")) ? 1 : 2;
            }
            return login(u);
        });
        on("api/v1/login/anonymous", false, c -> {
            User u = newUser();
            u.anon = true;
            return login(u);
        });

        // user
        on("api/v1/user/getUserInfo", false, c -> ok(c.user == null || c.user.anon ? null : userJson(c.user, c.user)));
        on("api/v1/user/queryUserInfo", false, c -> {
            User u = users.get(c.n("userId", 0));
            return u == null ? err(NOT_FOUND, "用户不存在") : ok(userJson(u, c.user));
        });
        on("api/v1/user/update", true, c -> {
            User u = c.user;
            if (c.s("userName") != null) u.name = c.s("userName");
            if (c.s("details") != null) u.details = c.s("details");
            if (c.s("sex") != null) { u.sex = c.s("sex"); u.gender = c.n("sex", 2); }
            if (c.s("birthday") != null) u.birthday = (long) Double.parseDouble(c.s("birthday"));
            if (c.s("hometown") != null) u.hometown = c.s("hometown");
            if (c.s("hometownCode") != null) u.hometownCode = c.s("hometownCode");
            if (c.s("avatarUrl") != null) u.header = c.s("avatarUrl");
            if (c.s("idName") != null) u.idName = c.s("idName");
            if (c.s("idGender") != null) u.idGender = c.s("idGender");
            if (c.s("identityCard") != null) u.identityCard = c.s("identityCard");
            if (c.n("verifiedState", 0) == 2) u.realNameState = 1; // submitted: in review
            return ok(null);
        });
        on("api/v1/user/attention", true, c -> {
            User target = users.get(c.n("userId", 0));
            if (target == null) return err(NOT_FOUND, "用户不存在");
            if (target == c.user) return err(BAD, "不能关注自己");
            if (c.n("operation", 1) == 2) rel("follow", c.user.id).remove(target.id);
            else if (rel("follow", c.user.id).add(target.id)) message(target.id, 7, c.user, 0, "关注了你");
            return ok(null);
        });
        on("api/v1/user/bindPhone", true, c -> setPhone(c, "BINDPHONE"));
        on("api/v1/user/changePhone", true, c -> setPhone(c, "CHANGEPHONE"));
        on("api/v1/user/init", true, c -> {
            if (c.s("hometown") != null) c.user.hometown = c.s("hometown");
            if (c.s("hometownCode") != null && !c.s("hometownCode").isEmpty()) c.user.hometownCode = c.s("hometownCode");
            if (c.b.has("tagList")) c.user.tags = c.ints("tagList");
            return ok(null);
        });
        on("api/v1/user/saveDevice", false, c -> {
            devices.put(c.s("deviceUuid") + "/" + c.token, c.b);
            return ok(null);
        });
        on("api/v1/message/updateStatus", true, c -> {
            messages.stream().filter(m -> m.toUserId == c.user.id).forEach(m -> m.read = true);
            return ok(null);
        });
        on("api/v1/info/clear", true, c -> remove(c.n("kind", 0), c.user, null));
        on("api/v1/my/remove", true, c -> remove(c.n("kind", 0), c.user, c.ints(c.n("kind", 0) == 20 ? "businessIds" : "infoIds")));
        on("api/v1/user/feedback", false, c -> {
            if ((c.s("content") == null || c.s("content").isEmpty()) && !c.b.has("images")) return err(BAD, "请填写反馈内容");
            c.b.addProperty("userId", c.user != null ? c.user.id : 0);
            feedback.add(c.b);
            if ("APP_JUBAO".equals(c.s("type")) && c.user != null && c.n("infoId", 0) > 0) rel("hide", c.user.id).add(c.n("infoId", 0));
            return ok(null);
        });
        on("api/v1/user/logout", false, c -> {
            if (c.token != null) tokens.remove(c.token);
            return ok(null);
        });

        // common
        on("api/v1/cmn/getTags", false, c -> ok(obj("list", data.tags, "totalCount", data.tags.size())));
        on("api/v1/cmn/getVersion", false, c -> ok(data.version));
        on("api/v1/info/share", false, c -> {
            Info i = info(c);
            if (i == null) return err(NOT_FOUND, "内容不存在");
            i.share++;
            return ok(data.shareUrl.replace("{id}", String.valueOf(i.id)).replace("{code}", String.valueOf(c.s("shareCode"))));
        });

        // lists
        on("api/v1/node/getListDataFromTab", false, c -> ok(page(c, tabList(c.n("tabId", 0), c.user), i -> newsJson(i, c.user))));
        on("api/v1/node/getHotVideos", false, c -> {
            String code = c.s("hometownCode") != null ? c.s("hometownCode") : c.user != null ? c.user.hometownCode : null;
            List<Info> l = visible(c.user).filter(i -> isVideo(i) && inHometown(i, code))
                    .sorted(Comparator.comparingLong((Info i) -> -i.videos.get(0).playCount)).collect(Collectors.toList());
            return ok(page(c, l, i -> videoJson(i, c.user)).get("list"));
        });
        on("api/v1/node/getShortVideos", false, c -> ok(page(c, visible(c.user).filter(i -> i.type == 10 && isVideo(i))
                .sorted(newest()).collect(Collectors.toList()), i -> videoJson(i, c.user))));
        on("api/v1/user/interest", false, c -> ok(page(c, users.values().stream()
                .filter(u -> !u.anon && (c.user == null || u.id != c.user.id))
                .sorted(Comparator.comparingInt((User u) -> -count("follow", u.id))).collect(Collectors.toList()), u -> userJson(u, c.user))));
        on("api/v1/node/search", false, c -> {
            String k = c.s("keyword") == null ? "" : c.s("keyword").trim().toLowerCase();
            int kind = c.n("infoKind", 0);
            return ok(page(c, visible(c.user).filter(i -> (kind != 1 || isVideo(i)) && (kind != 2 || !isVideo(i))
                    && ((i.title != null && i.title.toLowerCase().contains(k))
                    || (i.content != null && i.content.replaceAll("<[^>]*>", "").toLowerCase().contains(k))))
                    .sorted(newest()).collect(Collectors.toList()), i -> newsJson(i, c.user)));
        });
        on("api/v1/comment/list", false, c -> {
            List<Comment> l = comments.values().stream().filter(cm -> cm.infoId == c.n("infoId", 0) && cm.parentId == 0)
                    .collect(Collectors.toList());
            Collections.reverse(l);
            return ok(page(c, l, cm -> commentJson(cm, c.user)));
        });
        on("api/v1/comment/sub", false, c -> ok(obj("subComments", page(c, comments.values().stream()
                .filter(cm -> cm.parentId == c.n("parentId", 0) && cm.parentId > 0).collect(Collectors.toList()), cm -> commentJson(cm, c.user)))));
        on("api/v1/user/getUserList", false, c -> {
            int uid = c.n("userId", c.user != null ? c.user.id : 0);
            return ok(page(c, userList(c.n("type", 1), uid), u -> userJson(u, c.user)));
        });
        on("api/v1/message/getMessageList", true, c -> {
            List<Msg> l = messages.stream().filter(m -> m.toUserId == c.user.id).collect(Collectors.toList());
            Collections.reverse(l);
            return ok(page(c, l, m -> messageJson(m, c.user)));
        });
        on("api/v1/my/content", false, c -> {
            int uid = c.n("userId", c.user != null ? c.user.id : 0);
            if (uid == 0) return err(BAD_TOKEN, "登录已失效，请重新登录");
            int kind = c.n("contentKind", 0);
            return ok(page(c, infos.values().stream().filter(i -> i.userId == uid && (kind != 3 || isVideo(i)))
                    .sorted(newest()).collect(Collectors.toList()), i -> newsJson(i, c.user)));
        });
        on("api/v1/my/like", true, c -> ok(page(c, recent("like", c.user), i -> newsJson(i, c.user))));
        on("api/v1/my/favorite", true, c -> ok(page(c, recent("fav", c.user), i -> newsJson(i, c.user))));
        on("api/v1/my/history", true, c -> ok(page(c, recent("hist", c.user), i -> newsJson(i, c.user))));
        on("api/v1/my/forward", true, c -> {
            List<Fwd> l = forwards.stream().filter(f -> f.userId == c.user.id && infos.containsKey(f.infoId)).collect(Collectors.toList());
            Collections.reverse(l);
            return ok(page(c, l, f -> {
                Map<String, Object> m = newsJson(infos.get(f.infoId), c.user);
                m.putAll(obj("forwarder", userJson(c.user, c.user), "forwardContent", f.content, "forwardTime", f.time));
                return m;
            }));
        });
        on("api/v1/my/comment", true, c -> {
            List<Comment> l = comments.values().stream().filter(cm -> cm.userId == c.user.id && infos.containsKey(cm.infoId))
                    .collect(Collectors.toList());
            Collections.reverse(l);
            return ok(page(c, l, cm -> {
                Map<String, Object> m = commentJson(cm, c.user);
                m.put("news", newsJson(infos.get(cm.infoId), c.user));
                return m;
            }));
        });

        // news
        on("api/v1/node/getMainTabs", false, c -> ok(obj("searchData", data.searchData, "tabData",
                data.tabs.stream().map(t -> obj("id", t.id, "tab", t.tab, "isTips", t.isTips)).collect(Collectors.toList()))));
        on("api/v1/info/issue", true, c -> {
            List<String> images = new ArrayList<>();
            if (c.b.has("images") && c.b.get("images").isJsonArray()) for (JsonElement e : c.b.getAsJsonArray("images")) images.add(e.getAsString());
            if ((c.s("title") == null || c.s("title").trim().isEmpty()) && images.isEmpty()) return err(BAD, "内容不能为空");
            Info i = publish(c, c.n("type", 8));
            for (String url : images) { Img m = new Img(); m.url = url; i.images.add(m); }
            return ok(null);
        });
        on("api/v1/info/issueVideo", true, c -> {
            if (c.s("url") == null || c.s("url").isEmpty()) return err(BAD, "请选择视频");
            Info i = publish(c, c.n("type", 10));
            Vid d = new Vid();
            d.url = c.s("url"); d.coverImage = c.s("coverImage"); d.title = i.title; d.size = c.n("size", 0); d.time = c.n("time", 0);
            i.videos.add(d);
            return ok(null);
        });
        on("api/v1/info/video/count", false, c -> {
            Info i = info(c);
            if (i == null || i.videos.isEmpty()) return err(NOT_FOUND, "内容不存在");
            i.videos.get(0).playCount++;
            return ok(null);
        });
        on("api/v1/info/getNewsDetailAndComment", false, c -> {
            Info i = info(c);
            if (i == null) return err(NOT_FOUND, "内容不存在或已删除");
            if (c.user != null) { rel("hist", c.user.id).remove(i.id); rel("hist", c.user.id).add(i.id); }
            List<Comment> top = comments.values().stream().filter(cm -> cm.infoId == i.id && cm.parentId == 0).collect(Collectors.toList());
            Collections.reverse(top);
            Map<String, Object> m = newsJson(i, c.user);
            m.put("hotNewsList", hotNews(i, c.user).stream().map(h -> newsJson(h, c.user)).collect(Collectors.toList()));
            m.put("commentPage", page(top, 1, 20, cm -> commentJson(cm, c.user)));
            return ok(m);
        });
        on("api/v1/info/likeNews", true, c -> toggle(c, "like", true));
        on("api/v1/info/unlikeNews", true, c -> toggle(c, "like", false));
        on("api/v1/info/favoriteNews", true, c -> toggle(c, "fav", true));
        on("api/v1/info/unfavoriteNews", true, c -> toggle(c, "fav", false));
        on("api/v1/info/uninterest", true, c -> toggle(c, "hide", true));
        on("api/v1/forward/info", true, c -> {
            Info i = info(c);
            if (i == null) return err(NOT_FOUND, "内容不存在");
            Fwd f = new Fwd();
            f.userId = c.user.id; f.infoId = i.id; f.content = c.s("forwardContent"); f.time = System.currentTimeMillis();
            forwards.add(f);
            i.share++;
            return ok(null);
        });
        on("api/v1/comment/create", true, c -> {
            Info i = info(c);
            if (i == null) return err(NOT_FOUND, "内容不存在");
            if (c.s("content") == null || c.s("content").trim().isEmpty()) return err(BAD, "评论内容不能为空");
            Comment parent = comments.get(c.n("parentId", 0));
            if (c.n("parentId", 0) > 0 && (parent == null || parent.infoId != i.id)) return err(NOT_FOUND, "评论不存在");
            Comment cm = new Comment();
            cm.id = ++nextId; cm.infoId = i.id; cm.userId = c.user.id; cm.content = c.s("content"); cm.time = System.currentTimeMillis();
            cm.parentId = parent == null ? 0 : parent.parentId > 0 ? parent.parentId : parent.id; // two levels only
            comments.put(cm.id, cm);
            int type = isVideo(i) ? 5 : 1;
            if (i.userId > 0) message(i.userId, type, c.user, i.id, cm.content);
            if (parent != null && parent.userId != i.userId) message(parent.userId, type, c.user, i.id, cm.content);
            return ok(null);
        });
        on("api/v1/comment/like", true, c -> {
            int id = c.n("commentId", 0);
            if (!comments.containsKey(id)) return err(NOT_FOUND, "评论不存在");
            if (c.n("kind", 1) == 2) rel("clike", c.user.id).remove(id); else rel("clike", c.user.id).add(id);
            return ok(null);
        });

        // the deprecated mock service (net/mock), envelope state/message/response
        on("getMainTabs", false, c -> mock(obj("searchData", data.searchData,
                "tabData", data.tabs.stream().map(t -> obj("id", t.id, "tab", t.tab)).collect(Collectors.toList()))));
        on("getListDataFromTab", false, c -> mock(page(c, tabList(c.n("newsType", 0), c.user), i -> mockNewsJson(i, c.user))));
        on("getVideoListData", false, c -> mock(page(c, visible(c.user).filter(StubServer::isVideo).sorted(newest())
                .collect(Collectors.toList()), i -> videoJson(i, c.user))));
        for (String p : new String[]{"getNewsTextFromId", "getNewsVideoFromId", "getNewsImageFromId", "getNewsJokeFromId", "getVideoFromId"})
            on(p, false, this::newsDetailsResponse);
    }

    private Object setPhone(Ctx c, String key) {
        if (!checkCode(c, key)) return err(BAD, "验证码错误");
        User other = byPhone(c.s("phone"));
        if (other != null && other != c.user) return err(BAD, "该手机号已被使用");
        c.user.phone = c.s("phone");
        return ok(null);
    }

    private Info publish(Ctx c, int type) {
        Info i = new Info();
        i.id = ++nextId; i.type = type; i.userId = c.user.id; i.title = c.s("title"); i.content = c.s("content");
        i.hometownCode = c.user.hometownCode; i.sendTime = System.currentTimeMillis();
        infos.put(i.id, i);
        return i;
    }

    private Object toggle(Ctx c, String kind, boolean set) {
        Info i = info(c);
        if (i == null) return err(NOT_FOUND, "内容不存在");
        if (set) rel(kind, c.user.id).add(i.id); else rel(kind, c.user.id).remove(i.id);
        return ok(null);
    }
}
