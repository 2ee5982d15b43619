package server;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.StubServer.Req;
import server.StubServer.Resp;

/**
 * The app's backend, in memory: accounts and tokens, SMS codes, sessions and their scores, reports
 * and history, the hall, the forum and health bars, the feedback board, uploads (qiniu) and the
 * images and pages the app shows. Read-only content comes from data.json. Every route ignores the
 * host and a leading /bian, /app, /api or /feed, as the app's URLs vary in both.
 */
final class Api {
    static final String IMAGES = "http://resource.example/@";
    static final String UPLOAD_HOST = "upload.qiniup.com";

    final JSONObject data = load();
    final Map<String, String> codes = new HashMap<>();
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> cids = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>(), comments = new ArrayList<>(), hall = new ArrayList<>(),
            tucao = new ArrayList<>(), sessions = new ArrayList<>(), reports = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<Long, LinkedHashSet<Long>> praises = new HashMap<>();
    private final Map<Long, Set<String>> zans = new HashMap<>();
    private final LinkedHashSet<Long> players = new LinkedHashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final String secret = hex(16);
    private final Random random = new Random();
    private long seq = 1000;

    private static JSONObject load() {
        try (InputStream in = Api.class.getResourceAsStream("data.json")) {
            byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(new File("stubs/server/data.json").toPath());
            return new JSONObject(new String(b, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read data.json", e);
        }
    }

    synchronized Resp handle(Req q) throws Exception {
        if (q.host.endsWith("qbox.me") || q.host.endsWith("qiniup.com")) {
            return qiniu(q);
        }
        List<String> s = new ArrayList<>();
        for (String p : q.path.split("/")) {
            if (!p.isEmpty()) {
                s.add(java.net.URLDecoder.decode(p, "UTF-8"));
            }
        }
        if (!s.isEmpty() && Arrays.asList("bian", "app", "api", "feed").contains(s.get(0))) {
            s.remove(0);
        }
        while (s.size() < 6) {
            s.add("");
        }
        JSONObject in = q.body.length > 0 && q.body[0] == '{' ? new JSONObject(new String(q.body, StandardCharsets.UTF_8)) : new JSONObject();
        JSONObject me = me(q);
        String a = s.get(0), b = s.get(1);
        Object out;
        if (a.equals("static") && b.equals("joke")) {
            return jokePage(s.get(2));
        } else if (a.equals("home") && b.equals("todayevent")) {
            return historyPage(num(s.get(2)));
        } else if (q.path.endsWith(".ashx")) {
            out = games(num(q.param("page")), num(q.param("pagesize")));
        } else if (a.equals("sys")) {
            out = sys(b, in, me);
        } else if (a.equals("user")) {
            out = user(s, in, me);
        } else if (a.equals("shit")) {
            out = shit(s, in, me);
        } else if (a.equals("home")) {
            out = home(s);
        } else if (a.equals("hall")) {
            out = hall(s, in, me);
        } else if ((a.equals("bar") || a.equals("heath")) && b.equals("forum")) {
            out = forum(a.equals("bar") ? 1 : 2, q.method, s.subList(2, s.size()), in, me);
        } else if (a.equals("forum")) {
            out = myForum(s, me);
        } else if (a.equals("act") && b.equals("tucao")) {
            out = tucao(s, in, me);
        } else if (a.equals("joke")) {
            out = jokes(num(s.get(2)), num(s.get(3)));
        } else if (a.equals("qiniu")) {
            out = me == null ? denied() : ok(new JSONObject().put("token", upToken()));
        } else if (!q.method.equals("GET") && !q.method.equals("HEAD")) {
            out = null;
        } else {
            return file(q);
        }
        return out == null ? Resp.json(404, err(404, "没有这个接口")) : Resp.json(200, out);
    }

    // ---- answers

    static JSONObject ok(Object object) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "成功").put("object", object);
    }

    static JSONObject err(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject denied() {
        return err(401, "请先登录");
    }

    /** The signed-in user: the TokenJsonRequest headers key (user id) and token must match. */
    private JSONObject me(Req q) {
        JSONObject u = users.get(lnum(q.headers.get("key")));
        String token = q.headers.get("token");
        return u != null && token != null && !token.isEmpty() && token.equals(u.optString("token")) ? u : null;
    }

    // ---- accounts

    private Object user(List<String> s, JSONObject in, JSONObject me) throws Exception {
        String b = s.get(1);
        if (b.equals("captcha") && s.get(2).equals("auth")) {
            String code = codes.get(s.get(3));
            return code != null && code.equals(s.get(4)) ? ok(null) : err(400, "验证码错误");
        } else if (b.equals("captcha")) {
            String mobile = s.get(2);
            if (!mobile.matches("1\\d{10}")) {
                return err(400, "手机号格式不正确");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(mobile, code);
            StubServer.log("SMS to " + mobile + ": verification code " + code);
            return ok(null);
        } else if (b.equals("register")) {
            String mobile = in.optString("mobile");
            if (!in.optString("captcha").equals(codes.get(mobile))) {
                return err(400, "验证码错误");
            } else if (byField("mobile", mobile) != null) {
                return err(400, "该手机号已注册");
            } else if (in.optString("password").isEmpty()) {
                return err(400, "请输入密码");
            }
            codes.remove(mobile);
            JSONObject u = newUser("用户" + mobile.substring(mobile.length() - 4)).put("mobile", mobile);
            passwords.put(u.getLong("id"), in.optString("password"));
            return ok(signIn(u));
        } else if (b.equals("login") || b.equals("registerAndLogin")) {
            if (in.has("openId")) {
                String field = in.optInt("type") == 2 ? "weibo" : "qq", openId = in.optString("openId");
                JSONObject u = byField(field, openId);
                if (u == null) {
                    u = newUser(in.optString("nickname", field + openId.substring(0, Math.min(6, openId.length()))))
                            .put(field, openId).put("avatar", in.optString("avatar"));
                    setSex(u, in.optString("sex"));
                }
                return ok(signIn(u));
            }
            JSONObject u = byField("mobile", in.optString("mobile"));
            return u != null && in.optString("password").equals(passwords.get(u.getLong("id"))) ? ok(signIn(u)) : err(400, "手机号或密码错误");
        } else if (me == null) {
            return denied();
        } else if (b.equals("info") || b.equals("reg")) {
            for (String k : new String[]{"nickname", "motto", "city", "birthday", "height", "weight"}) {
                if (in.has(k)) {
                    me.put(k, in.get(k));
                }
            }
            if (in.has("sex")) {
                setSex(me, in.optString("sex"));
            }
            if (in.has("avatar")) {
                me.put("avatar", image(in.optString("avatar")));
            }
            return ok(me);
        } else if (b.equals("logout")) {
            me.remove("token");
            return ok(null);
        } else if (b.equals("bind") && s.get(2).equals("mobile")) {
            String mobile = in.optString("mobile");
            if (!in.optString("captcha").equals(codes.get(mobile))) {
                return err(400, "验证码错误");
            } else if (byField("mobile", mobile) != null) {
                return err(400, "该手机号已被绑定");
            }
            codes.remove(mobile);
            me.put("mobile", mobile);
            passwords.put(me.getLong("id"), in.optString("password"));
            return ok(me);
        } else if (b.equals("bind")) {
            String field = s.get(2).equals("wb") ? "weibo" : "qq", openId = in.optString("openId");
            JSONObject other = byField(field, openId);
            if (openId.isEmpty() || other != null && other != me) {
                return err(400, "该账号已绑定其他用户");
            }
            return ok(me.put(field, openId));
        }
        return null;
    }

    private JSONObject newUser(String nickname) throws JSONException {
        JSONObject u = new JSONObject().put("id", ++seq).put("nickname", nickname);
        users.put(seq, u);
        return u;
    }

    private JSONObject signIn(JSONObject u) throws JSONException {
        return u.put("token", hex(16));
    }

    private JSONObject byField(String field, String value) {
        for (JSONObject u : users.values()) {
            if (!value.isEmpty() && value.equals(u.optString(field))) {
                return u;
            }
        }
        return null;
    }

    private static void setSex(JSONObject u, String sex) throws JSONException {
        u.put("sex", sex.equals("1") || sex.equals("男") || sex.equalsIgnoreCase("m") ? 1 : 0);
    }

    /** Public face of a user on the content they wrote. */
    private JSONObject who(long id) {
        JSONObject u = users.get(id);
        return u != null ? u : new JSONObject();
    }

    // ---- system

    private Object sys(String b, JSONObject in, JSONObject me) throws Exception {
        if (b.equals("version")) {
            return ok(data.getJSONObject("version"));
        } else if (b.equals("cid")) {
            cids.put(in.optString("cid"), in.optLong("uid", -1));
            return ok(null);
        } else if (b.equals("feedback")) {
            if (in.optString("content").trim().isEmpty()) {
                return err(400, "请输入反馈内容");
            }
            feedback.add(in.put("time", StubServer.now()));
            return ok(null);
        }
        return null;
    }

    // ---- sessions, score, report, history

    private Object shit(List<String> s, JSONObject in, JSONObject me) throws Exception {
        if (s.get(1).equals("poo")) {
            if (me == null) {
                return denied();
            }
            long duration = in.optLong("duration"), offline = in.optLong("offlineDuration");
            JSONObject rules = data.getJSONObject("score");
            int score = 100, worst = 0;
            String tip = rules.getString("good");
            JSONArray analyze = new JSONArray(), advice = new JSONArray();
            List<JSONArray> applied = new ArrayList<>();
            for (String f : new String[]{"shape", "color", "volume"}) {
                JSONObject table = rules.getJSONObject(f);
                applied.add(table.optJSONArray(in.optString(f)) != null ? table.getJSONArray(in.optString(f)) : table.getJSONArray("UNDEF"));
            }
            JSONArray durations = rules.getJSONArray("duration");
            for (int i = 0; i < durations.length(); i++) {
                JSONArray d = durations.getJSONArray(i);
                if (duration <= d.getLong(0) * 60000L || i == durations.length() - 1) {
                    applied.add(new JSONArray().put(d.get(1)).put(d.get(2)).put(d.get(3)));
                    break;
                }
            }
            for (JSONArray r : applied) {
                score += r.getInt(0);
                analyze.put(r.getString(1));
                if (!r.getString(2).isEmpty()) {
                    advice.put(r.getString(2));
                }
                if (r.getInt(0) < worst) {
                    worst = r.getInt(0);
                    tip = r.getString(2);
                }
            }
            long time = StubServer.now() - (offline > 0 && offline < 30L * 86400000L ? offline : 0);
            JSONObject result = new JSONObject().put("score", Math.max(0, score)).put("tip", tip).put("analyze", analyze).put("advice", advice);
            sessions.add(new JSONObject(result.toString()).put("uid", me.getLong("id")).put("duration", duration).put("time", time)
                    .put("shape", in.optString("shape")).put("color", in.optString("color")).put("volume", in.optString("volume")));
            return ok(result);
        } else if (s.get(1).equals("report")) {
            List<JSONObject> day = new ArrayList<>();
            for (JSONObject x : mine(lnum(s.get(2)))) {
                if (day(x.getLong("time")).equals(s.get(3))) {
                    day.add(x);
                }
            }
            return ok(day.isEmpty() ? null : summary(day).put("durs", values(day, "duration"))
                    .put("analyze", distinct(day, "analyze")).put("advice", distinct(day, "advice")));
        } else if (s.get(2).equals("tip")) {
            List<JSONObject> all = mine(lnum(s.get(1)));
            return ok(all.isEmpty() ? new JSONObject().put("score", 0).put("tip", data.getJSONObject("score").getString("empty"))
                    : new JSONObject().put("score", all.get(0).getInt("score")).put("tip", all.get(0).getString("tip")));
        } else if (s.get(2).equals("history")) {
            Map<String, List<JSONObject>> days = new LinkedHashMap<>();
            for (JSONObject x : mine(lnum(s.get(1)))) {
                days.computeIfAbsent(day(x.getLong("time")), k -> new ArrayList<>()).add(x);
            }
            JSONArray array = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> d : page(new ArrayList<>(days.entrySet()), num(s.get(3)), num(s.get(4)))) {
                long total = 0;
                for (JSONObject x : d.getValue()) {
                    total += x.getLong("duration");
                }
                array.put(summary(d.getValue()).put("date", new SimpleDateFormat("yyyy-MM-dd").parse(d.getKey()).getTime() / 1000)
                        .put("times", String.valueOf(d.getValue().size())).put("duration", total / d.getValue().size()));
            }
            return new JSONObject().put("code", 200).put("array", array);
        }
        return null;
    }

    /** A user's sessions, newest first. */
    private List<JSONObject> mine(long uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : sessions) {
            if (x.optLong("uid") == uid) {
                out.add(x);
            }
        }
        out.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
        return out;
    }

    /** times, average score, and the tip of the latest of these sessions (newest first). */
    private static JSONObject summary(List<JSONObject> list) throws JSONException {
        int sum = 0;
        for (JSONObject x : list) {
            sum += x.getInt("score");
        }
        return new JSONObject().put("times", list.size()).put("score", Math.round(sum / (float) list.size())).put("tip", list.get(0).getString("tip"));
    }

    private static JSONArray values(List<JSONObject> list, String key) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            a.put(list.get(i).get(key));
        }
        return a;
    }

    private static JSONArray distinct(List<JSONObject> list, String key) throws JSONException {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (JSONObject x : list) {
            JSONArray a = x.getJSONArray(key);
            for (int i = 0; i < a.length(); i++) {
                set.add(a.getString(i));
            }
        }
        return new JSONArray(set);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    // ---- home

    private Object home(List<String> s) throws Exception {
        if (s.get(1).equals("activity")) {
            Set<Long> verified = new HashSet<>();
            for (JSONObject x : sessions) {
                verified.add(x.getLong("uid"));
            }
            return ok(data.getJSONObject("activity")).put("total", verified.size());
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject p : posts) {
            JSONArray img = p.getJSONArray("img");
            items.add(recommend(p.getInt("source"), p.getLong("id"), p.getString("title"), p.getLong("createTime"),
                    img.length() > 0 ? img.getString(0) : "", "", p.getInt("commentCount")));
        }
        for (JSONObject j : jsonList(data.getJSONArray("jokes"))) {
            items.add(recommend(3, j.getLong("id"), j.getString("title"), j.getLong("createDate"), j.getString("icon"),
                    "http://api.example/static/joke/joke_" + j.getInt("stype") + "_" + j.getLong("id") + ".html", 0));
        }
        for (JSONObject g : jsonList(data.getJSONArray("games"))) {
            items.add(recommend(4, g.getLong("id"), g.getString("Title"), g.getLong("createTime"), g.getString("Img"),
                    g.getString("Link"), g.getInt("Hot")));
        }
        items.sort((x, y) -> Long.compare(y.optLong("createTime"), x.optLong("createTime")));
        boolean next = s.get(1).equals("list");
        JSONArray page = new JSONArray(page(items, num(s.get(next ? 2 : 1)), num(s.get(next ? 3 : 2))));
        return next ? new JSONObject().put("code", 200).put("items", page)
                : ok(new JSONObject().put("items", page).put("limitId", items.isEmpty() ? 0 : items.get(items.size() - 1).getLong("id")));
    }

    private static JSONObject recommend(int type, long itemId, String content, long time, String img, String url, int players) throws JSONException {
        return new JSONObject().put("id", type * 1000000000L + itemId).put("itemId", itemId).put("type", type).put("content", content)
                .put("createTime", time).put("playerCount", players).put("gameUrl", url)
                .put("img", img.isEmpty() ? "http://resource.example/home/" + type + "/" + itemId + ".png" : img);
    }

    // ---- hall

    private Object hall(List<String> s, JSONObject in, JSONObject me) throws Exception {
        String b = s.get(1);
        if (b.equals("players")) {
            JSONArray avatars = new JSONArray();
            for (long id : players) {
                avatars.put(who(id).optString("avatar"));
            }
            return ok(players.size()).put("total", players.size()).put("users", avatars);
        } else if (b.equals("list")) {
            long lastId = lnum(s.get(2)), lastTime = lnum(s.get(3)), viewer = lnum(s.get(4));
            if (viewer > 0) {
                players.add(viewer);
            }
            List<JSONObject> older = new ArrayList<>();
            for (int i = hall.size() - 1; i >= 0; i--) {
                JSONObject f = hall.get(i);
                long t = f.getLong("createTime");
                if (lastId < 0 || t < lastTime || t == lastTime && f.getLong("id") < lastId) {
                    older.add(f);
                }
            }
            JSONArray datas = new JSONArray();
            for (JSONObject f : page(older, 1, 10)) {
                LinkedHashSet<Long> likes = praises.get(f.getLong("id"));
                JSONArray faces = new JSONArray();
                for (long id : likes) {
                    if (faces.length() < 5) {
                        faces.put(who(id).optString("avatar"));
                    }
                }
                JSONObject u = who(f.getLong("uid"));
                datas.put(new JSONObject(f.toString()).put("praiseCount", likes.size()).put("praise", likes.contains(viewer) ? 1 : 0)
                        .put("praiseUsers", faces).put("nickname", u.optString("nickname")).put("avatar", u.optString("avatar")));
            }
            return ok(new JSONObject().put("datas", datas).put("limitId", hall.isEmpty() ? 0 : hall.get(0).getLong("id")));
        } else if (me == null) {
            return denied();
        } else if (b.equals("exit")) {
            return ok(null);
        } else if (b.equals("praise")) {
            LinkedHashSet<Long> likes = praises.get(lnum(s.get(4)));
            if (likes == null) {
                return err(404, "内容已删除");
            } else if (!likes.remove(me.getLong("id"))) {
                likes.add(me.getLong("id"));
            }
            return ok(new JSONObject().put("praiseCount", likes.size()).put("praise", likes.contains(me.getLong("id")) ? 1 : 0));
        } else if (b.equals("post") || b.equals("share")) {
            int type = in.optInt("ftype");
            if (b.equals("share") && type == 0 || b.equals("post") && in.optString("title").trim().isEmpty()) {
                return err(400, "分享内容为空");
            }
            JSONObject f = new JSONObject().put("id", ++seq).put("uid", me.getLong("id")).put("pid", in.optLong("pid")).put("ftype", type)
                    .put("createTime", StubServer.now()).put("share", b.equals("share") ? 1 : 0).put("home", 0)
                    .put("title", in.optString("title")).put("nutshell", in.optString("nutshell")).put("url", in.optString("url"))
                    .put("cover", image(in.optString("cover")));
            if (type == 1 || type == 2) {
                JSONObject p = post(type, f.getLong("pid"));
                if (p == null) {
                    return err(404, "帖子已删除");
                }
                f.put("cover", p.getJSONArray("img").optString(0, ""));
            } else if (type == 4) {
                f.put("gameHot", game(f.getLong("pid")).optInt("Hot"));
            }
            hall.add(f);
            praises.put(seq, new LinkedHashSet<>());
            players.add(me.getLong("id"));
            return ok(f);
        }
        return null;
    }

    private JSONObject game(long id) throws JSONException {
        for (JSONObject g : jsonList(data.getJSONArray("games"))) {
            if (g.getLong("id") == id) {
                return g;
            }
        }
        return new JSONObject();
    }

    // ---- forum bar (source 1) and health bar (source 2)

    private Object forum(int source, String method, List<String> s, JSONObject in, JSONObject me) throws Exception {
        String a = s.get(0);
        List<JSONObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).getInt("source") == source) {
                list.add(posts.get(i));
            }
        }
        long limit = list.isEmpty() ? 0 : list.get(list.size() - 1).getLong("id");
        if (a.equals("home")) {
            return ok(new JSONObject().put("tops", new JSONArray()).put("items", posts(page(list, num(s.get(1)), num(s.get(2)))))
                    .put("limitId", limit));
        } else if (a.equals("posts")) {
            return new JSONObject().put("code", 200).put("array", posts(page(list, num(s.get(1)), num(s.get(2))))).put("limitId", limit);
        } else if (a.equals("ndetail") || a.equals("detail")) {
            JSONObject p = post(source, lnum(s.get(1)));
            if (p == null) {
                return err(404, "帖子已删除");
            }
            List<JSONObject> thread = thread(p.getLong("id"), c -> true);
            JSONArray out = new JSONArray();
            if (a.equals("ndetail")) {
                for (JSONObject c : page(thread, 1, 10)) {
                    out.put(comment(c));
                }
            } else {
                for (JSONObject c : page(thread(p.getLong("id"), c -> c.optInt("del") == 0), num(s.get(2)), num(s.get(3)))) {
                    out.put(message(c, p));
                }
            }
            return ok(new JSONObject().put("content", post(p)).put("comments", out)
                    .put("limitId", thread.isEmpty() ? 0 : thread.get(thread.size() - 1).getLong("commentId")));
        } else if (a.equals("ncomments")) {
            long before = lnum(s.get(2));
            JSONArray out = new JSONArray();
            for (JSONObject c : page(thread(lnum(s.get(1)), c -> c.optLong("commentId") < before), 1, 10)) {
                out.put(comment(c));
            }
            return new JSONObject().put("code", 200).put("array", out);
        } else if (me == null) {
            return denied();
        } else if (a.equals("post")) {
            if (in.optString("title").trim().isEmpty() || in.optString("content").trim().isEmpty()) {
                return err(400, "标题和内容不能为空");
            }
            JSONArray img = new JSONArray();
            for (String key : in.optString("img").split(",")) {
                if (!key.isEmpty()) {
                    img.put(image(key));
                }
            }
            JSONObject p = new JSONObject().put("id", ++seq).put("source", source).put("authorId", me.getLong("id"))
                    .put("title", in.getString("title")).put("content", in.getString("content")).put("img", img)
                    .put("createTime", StubServer.now() / 1000).put("commentCount", 0);
            posts.add(p);
            return ok(post(p));
        } else if (a.equals("comment") && method.equals("POST")) {
            JSONObject p = post(source, in.optLong("itemId"));
            if (p == null) {
                return err(404, "帖子已删除");
            } else if (in.optString("content").trim().isEmpty()) {
                return err(400, "评论内容不能为空");
            }
            JSONObject c = new JSONObject().put("commentId", ++seq).put("itemId", p.getLong("id")).put("uid", me.getLong("id"))
                    .put("content", in.getString("content")).put("replyId", in.optLong("replyId")).put("time", StubServer.now() / 1000).put("del", 0);
            comments.add(c);
            p.put("commentCount", p.getInt("commentCount") + 1);
            return ok(comment(c));
        } else if (a.equals("comment") && s.get(2).equals("mask")) {
            for (JSONObject c : comments) {
                JSONObject p = c.getLong("commentId") == lnum(s.get(1)) ? post(source, c.getLong("itemId")) : null;
                if (p != null && (c.getLong("uid") == me.getLong("id") || p.getLong("authorId") == me.getLong("id"))) {
                    c.put("del", 1);
                    p.put("commentCount", p.getInt("commentCount") - 1);
                    return ok(null);
                }
            }
            return err(403, "不能删除这条评论");
        } else if (method.equals("DELETE")) {
            JSONObject p = post(source, lnum(a));
            if (p == null || p.getLong("authorId") != me.getLong("id")) {
                return err(403, "不能删除这个帖子");
            }
            posts.remove(p);
            return ok(null);
        }
        return null;
    }

    private JSONObject post(int source, long id) {
        for (JSONObject p : posts) {
            if (p.optLong("id") == id && p.optInt("source") == source) {
                return p;
            }
        }
        return null;
    }

    /** A topic's comments, newest first. */
    private List<JSONObject> thread(long itemId, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject c = comments.get(i);
            if (c.optLong("itemId") == itemId && keep.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private JSONObject comment(long id) {
        for (JSONObject c : comments) {
            if (c.optLong("commentId") == id) {
                return c;
            }
        }
        return new JSONObject();
    }

    private JSONArray posts(List<JSONObject> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject p : list) {
            a.put(post(p));
        }
        return a;
    }

    /** A topic as the lists and the detail header read it (ForumItem, HealthItem, MyFeedItem). */
    private JSONObject post(JSONObject p) throws JSONException {
        JSONObject u = who(p.getLong("authorId"));
        return new JSONObject(p.toString()).put("itemId", p.getLong("id")).put("author", u.optString("nickname"))
                .put("avatar", u.optString("avatar")).put("sex", u.optInt("sex")).put("top", 0)
                .put("hasImg", p.getJSONArray("img").length() > 0 ? 1 : 0);
    }

    /** A comment as ForumComment/HealthComment read it. */
    private JSONObject comment(JSONObject c) throws JSONException {
        JSONObject u = who(c.getLong("uid")), r = comment(c.getLong("replyId"));
        JSONObject ru = who(r.optLong("uid"));
        return new JSONObject().put("commentId", c.getLong("commentId")).put("commentAuthorId", c.getLong("uid"))
                .put("commentContent", c.getInt("del") == 1 ? "" : c.getString("content")).put("commentAuthor", u.optString("nickname"))
                .put("avatar", u.optString("avatar")).put("sex", u.optInt("sex")).put("commentCreateTime", c.getLong("time"))
                .put("del", c.getInt("del")).put("replyCommentId", r.has("commentId") ? r.getLong("commentId") : "")
                .put("replyAuthorId", r.has("uid") ? r.getLong("uid") : "").put("replyAuthor", ru.optString("nickname"))
                .put("replyContent", r.optInt("del") == 1 ? "" : r.optString("content"));
    }

    /** A comment as the message detail (ReciveMsgDetailItem) reads it. */
    private JSONObject message(JSONObject c, JSONObject p) throws JSONException {
        JSONObject u = who(c.getLong("uid")), r = comment(c.getLong("replyId"));
        return new JSONObject().put("comment", c.getString("content")).put("commentId", c.getLong("commentId"))
                .put("commentUID", c.getLong("uid")).put("commentUser", u.optString("nickname")).put("commentAvatar", u.optString("avatar"))
                .put("commentSex", u.optInt("sex")).put("commentCreateTime", c.getLong("time")).put("itemId", p.getLong("id"))
                .put("itemUID", p.getLong("authorId")).put("itemUser", who(p.getLong("authorId")).optString("nickname"))
                .put("itemTitle", p.getString("title")).put("commentCount", p.getInt("commentCount")).put("source", p.getInt("source"))
                .put("replyUID", r.optLong("uid")).put("relpyUser", who(r.optLong("uid")).optString("nickname"))
                .put("replyComment", r.optString("content"));
    }

    /** /forum/{uid}/items/{page}/{size} (my posts) and /forum/inform//{type}/{id}/{reason} (reports). */
    private Object myForum(List<String> s, JSONObject me) throws Exception {
        if (s.get(1).equals("inform")) {
            reports.add(new JSONObject().put("forumType", s.get(2)).put("forumId", lnum(s.get(3))).put("reason", s.get(4))
                    .put("uid", me == null ? -1 : me.getLong("id")).put("time", StubServer.now()));
            return ok(null).put("msg", "举报成功");
        } else if (s.get(2).equals("items")) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (posts.get(i).getLong("authorId") == lnum(s.get(1))) {
                    list.add(posts.get(i));
                }
            }
            return new JSONObject().put("code", 200).put("array", posts(page(list, num(s.get(3)), num(s.get(4)))));
        }
        return null;
    }

    // ---- feedback board ("tucao")

    private Object tucao(List<String> s, JSONObject in, JSONObject me) throws Exception {
        String a = s.get(2);
        if (a.equals("post")) {
            String author = me != null ? String.valueOf(me.getLong("id")) : in.optString("sn");
            if (in.optString("content").trim().isEmpty() || author.isEmpty()) {
                return err(400, "吐槽内容不能为空");
            }
            tucao.add(new JSONObject().put("id", ++seq).put("author", author).put("uid", me == null ? -1 : me.getLong("id"))
                    .put("content", in.getString("content")).put("info", in.optString("info")).put("createTime", StubServer.now() / 1000));
            zans.put(seq, new HashSet<>());
            return ok(null);
        } else if (a.equals("zan")) {
            Set<String> voters = zans.get(in.optLong("id"));
            String voter = me != null ? String.valueOf(me.getLong("id")) : in.optString("sn");
            if (voters == null) {
                return err(404, "吐槽已删除");
            }
            return voters.add(voter) ? ok(voters.size()) : err(400, "已经赞过了");
        }
        String viewer = s.get(3);
        List<JSONObject> list = new ArrayList<>(tucao), hot = new ArrayList<>();
        Collections.reverse(list);
        JSONArray page = new JSONArray(), top = new JSONArray();
        for (JSONObject t : page(list, num(s.get(4)), num(s.get(5)))) {
            page.put(splite(t, viewer));
        }
        for (JSONObject t : list) {
            if (!zans.get(t.getLong("id")).isEmpty()) {
                hot.add(t);
            }
        }
        hot.sort((x, y) -> zans.get(y.optLong("id")).size() - zans.get(x.optLong("id")).size());
        for (JSONObject t : page(hot, 1, 3)) {
            top.put(splite(t, viewer));
        }
        JSONObject out = new JSONObject().put("tuCao", page);
        return ok(a.equals("list") ? out.put("count", list.size()).put("hot", top) : out);
    }

    private JSONObject splite(JSONObject t, String viewer) throws JSONException {
        JSONObject u = who(t.getLong("uid"));
        Set<String> voters = zans.get(t.getLong("id"));
        String sn = t.getString("author");
        return new JSONObject().put("id", t.getLong("id")).put("content", t.getString("content")).put("createTime", t.getLong("createTime"))
                .put("nickname", u.optString("nickname", "游客" + sn.substring(Math.max(0, sn.length() - 4)))).put("avatar", u.optString("avatar"))
                .put("sex", u.optInt("sex")).put("zan", voters.size()).put("isZan", voters.contains(viewer) ? 1 : 0);
    }

    // ---- read-only content: jokes, games, today in history

    private Object jokes(int page, int size) throws JSONException {
        JSONArray list = data.getJSONArray("jokes");
        return ok(new JSONObject().put("jokes", new JSONArray(page(jsonList(list), page, size)))
                .put("limitId", list.getJSONObject(list.length() - 1).getLong("id")));
    }

    private Object games(int page, int size) throws JSONException {
        return new JSONObject().put("code", 200).put("array", new JSONArray(page(jsonList(data.getJSONArray("games")), page, size)));
    }

    private Resp jokePage(String name) throws JSONException {
        Matcher m = Pattern.compile("joke_(\\d+)_(\\d+)\\.html").matcher(name);
        for (JSONObject j : jsonList(data.getJSONArray("jokes"))) {
            if (m.matches() && j.getLong("id") == Long.parseLong(m.group(2))) {
                JSONObject shared = new JSONObject(j.toString());
                shared.remove("body");
                return Resp.html(esc(j.getString("title")), "<p>" + esc(j.getString("body")) + "</p><script>if(window.joke)joke.getJokeFromJs('"
                        + shared.toString().replace("\\", "\\\\").replace("'", "\\'") + "');</script>");
            }
        }
        return Resp.json(404, err(404, "段子不存在"));
    }

    private Resp historyPage(int id) throws JSONException {
        List<JSONObject> all = jsonList(data.getJSONArray("history"));
        for (JSONObject h : all) {
            if (h.getInt("id") == id) {
                StringBuilder same = new StringBuilder();
                for (JSONObject o : all) {
                    if (o != h && o.getInt("month") == h.getInt("month") && o.getInt("day") == h.getInt("day")) {
                        same.append("<li>").append(o.getInt("year")).append(" ").append(esc(o.getString("title"))).append("</li>");
                    }
                }
                return Resp.html(h.getInt("month") + "月" + h.getInt("day") + "日 " + esc(h.getString("title")),
                        "<p>" + h.getInt("year") + "年，" + esc(h.getString("body")) + "</p><ul>" + same + "</ul>");
            }
        }
        return Resp.json(404, err(404, "没有这条历史"));
    }

    /** Images (uploads by key after "/@", else a plain generated PNG), pages and the update package. */
    private Resp file(Req q) throws JSONException {
        int at = q.path.indexOf("/@");
        byte[] stored = at >= 0 ? files.get(q.path.substring(at + 2)) : null;
        if (stored != null) {
            return new Resp(200, stored.length > 1 && stored[0] == -119 ? "image/png" : "image/jpeg", stored);
        } else if (q.path.endsWith(".apk")) {
            byte[] apk = ("bbian " + data.getJSONObject("version").getString("version") + "\n").repeat(2048).getBytes(StandardCharsets.UTF_8);
            return new Resp(200, "application/vnd.android.package-archive", apk);
        } else if (q.path.endsWith(".html") || q.path.endsWith(".htm")) {
            String url = "http://" + q.host + q.path;
            for (JSONObject g : jsonList(data.getJSONArray("games"))) {
                if (g.getString("Link").equals(url)) {
                    return Resp.html(esc(g.getString("Title")), "<p>" + esc(g.getString("Hot")) + " 人玩过</p>");
                }
            }
            return Resp.html(esc(q.host), "<p>" + esc(q.path) + "</p>");
        }
        return new Resp(200, "image/png", StubServer.png(160, 120, q.host + q.path));
    }

    // ---- qiniu: upload token, zone query, form upload

    private String upToken() throws Exception {
        String policy = b64(new JSONObject().put("scope", "bbian").put("deadline", StubServer.now() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
        return "stubak:" + b64(hmac(policy)) + ":" + policy;
    }

    private Resp qiniu(Req q) throws Exception {
        if (q.path.endsWith("/query")) {
            JSONObject up = new JSONObject();
            for (String k : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.put(k, new JSONObject().put("main", new JSONArray().put(UPLOAD_HOST)).put("backup", new JSONArray()));
            }
            return Resp.json(200, new JSONObject().put("ttl", 86400).put("up", up));
        }
        Map<String, byte[]> form = multipart(q);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        Resp r;
        if (t.length != 3 || !t[1].equals(b64(hmac(t[2])))
                || new JSONObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getLong("deadline") < StubServer.now() / 1000) {
            r = Resp.json(401, new JSONObject().put("error", "bad token"));
        } else if (!form.containsKey("file")) {
            r = Resp.json(400, new JSONObject().put("error", "file is empty"));
        } else {
            byte[] file = form.get("file");
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : b64(sha1(file));
            files.put(key, file);
            r = Resp.json(200, new JSONObject().put("key", key).put("hash", b64(sha1(file))));
        }
        r.headers.put("X-Reqid", hex(8));
        r.headers.put("X-Log", "stub");
        return r;
    }

    private static Map<String, byte[]> multipart(Req q) {
        Map<String, byte[]> form = new HashMap<>();
        String type = q.headers.getOrDefault("content-type", "");
        if (!type.contains("boundary=")) {
            return form;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(q.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (m.find() && part.endsWith("\r\n")) {
                form.put(m.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    // ---- helpers

    /** A stored image value: an uploaded key becomes its URL on the image host. */
    private static String image(String keyOrUrl) {
        return keyOrUrl.isEmpty() || keyOrUrl.startsWith("http") ? keyOrUrl : IMAGES + (keyOrUrl.startsWith("/") ? "" : "/") + keyOrUrl;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int n = size > 0 ? size : 10, from = Math.max(0, (Math.max(page, 1) - 1) * n);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + n));
    }

    private static List<JSONObject> jsonList(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static int num(String s) {
        return (int) lnum(s);
    }

    static long lnum(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        new Random().nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(1, b));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private byte[] hmac(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha1(byte[] b) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(b);
    }
}
