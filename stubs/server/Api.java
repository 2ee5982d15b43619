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
 * The app's backend, in memory: accounts and tokens, SMS codes, sessions with their score, reports and
 * history, the hall, the forum and health bars, the feedback board, qiniu uploads, and the images and
 * pages the app shows. Read-only content comes from data.json. Routes ignore the host and a leading
 * /bian, /app, /api or /feed, as the app's URLs vary in both. Lists are newest first; "limitId" is the
 * id of the last item of the whole list, which is how the app knows it has paged to the end.
 */
final class Api {
	static final String IMAGES = "http://resource.example/@", UPLOAD_HOST = "upload.qiniup.com";

	final JSONObject data = load();
	final Map<String, String> codes = new HashMap<>();
	final Map<Long, JSONObject> users = new LinkedHashMap<>();
	private final Map<Long, String> passwords = new HashMap<>();
	final Map<String, Long> cids = new HashMap<>();
	final List<JSONObject> posts = new ArrayList<>(), comments = new ArrayList<>(), hall = new ArrayList<>(),
			tucao = new ArrayList<>(), sessions = new ArrayList<>(), reports = new ArrayList<>(), feedback = new ArrayList<>();
	private final Map<Long, LinkedHashSet<Long>> praises = new HashMap<>();
	private final Map<Long, Set<String>> zans = new HashMap<>();
	private final LinkedHashSet<Long> players = new LinkedHashSet<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Random random = new Random();
	private final String secret = hex(16);
	private long seq = 1000;

	/** The pinned topics of both bars (read-only, data.json) are kept with the topics, so their details and comments work. */
	Api() {
		try {
			for (JSONObject t : list(data, "tops")) posts.add(with(t, "authorId", 0, "createTime", StubServer.now() / 1000, "commentCount", 0, "top", 1));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject load() {
		try (InputStream in = Api.class.getResourceAsStream("data.json")) {
			byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(new File("stubs/server/data.json").toPath());
			return new JSONObject(new String(b, StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stub server: cannot read data.json", e);
		}
	}

	synchronized Resp handle(Req q) throws Exception {
		if (q.host.endsWith("qbox.me") || q.host.endsWith("qiniup.com")) return qiniu(q);
		List<String> s = new ArrayList<>();
		for (String p : q.path.split("/")) if (!p.isEmpty()) s.add(java.net.URLDecoder.decode(p, "UTF-8"));
		if (!s.isEmpty() && Arrays.asList("bian", "app", "api", "feed").contains(s.get(0))) s.remove(0);
		while (s.size() < 6) s.add("");
		JSONObject in = q.body.length > 0 && q.body[0] == '{' ? new JSONObject(new String(q.body, StandardCharsets.UTF_8)) : new JSONObject();
		JSONObject me = me(q);
		String a = s.get(0), b = s.get(1);
		Object out = null;
		if (a.equals("static") && b.equals("joke")) return jokePage(s.get(2));
		if (a.equals("home") && b.equals("todayevent")) return historyPage(num(s.get(2)));
		if (a.equals("forum") && s.get(2).equals("share")) return sharePage(b.equals("bar") ? 1 : 2, lnum(s.get(3)));
		if (q.path.endsWith(".ashx")) out = J("code", 200, "array", new JSONArray(page(list(data, "games"), num(q.param("page")), num(q.param("pagesize")))));
		else if (a.equals("sys")) out = sys(b, in);
		else if (a.equals("user")) out = user(s, in, me);
		else if (a.equals("shit")) out = shit(s, in, me);
		else if (a.equals("home")) out = home(s);
		else if (a.equals("hall")) out = hall(s, in, me);
		else if ((a.equals("bar") || a.equals("heath")) && b.equals("forum")) out = forum(a.equals("bar") ? 1 : 2, q.method, s.subList(2, 6), in, me);
		else if (a.equals("forum")) out = myForum(s, me);
		else if (a.equals("act") && b.equals("tucao")) out = tucao(s, in, me);
		else if (a.equals("joke")) out = ok(J("jokes", new JSONArray(page(list(data, "jokes"), num(s.get(2)), num(s.get(3)))),
				"limitId", last(list(data, "jokes"), "id")));
		else if (a.equals("qiniu")) out = me == null ? denied() : ok(J("token", upToken()));
		else if (q.method.equals("GET") || q.method.equals("HEAD")) return file(q);
		return out == null ? Resp.json(404, err(404, "没有这个接口")) : Resp.json(200, out);
	}

	// ---- answers and helpers

	static JSONObject J(Object... kv) {
		return with(new JSONObject(), kv);
	}

	static JSONObject with(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
			return o;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject ok(Object object) {
		return J("code", 200, "msg", "成功", "object", object);
	}

	static JSONObject err(int code, String msg) {
		return J("code", code, "msg", msg);
	}

	private static JSONObject denied() {
		return err(401, "请先登录");
	}

	/** The signed-in user: the TokenJsonRequest headers "key" (user id) and "token" must match. */
	private JSONObject me(Req q) {
		JSONObject u = users.get(lnum(q.headers.get("key")));
		String token = q.headers.get("token");
		return u != null && token != null && !token.isEmpty() && token.equals(u.optString("token")) ? u : null;
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		int n = size > 0 ? size : 10, from = (Math.max(page, 1) - 1) * n;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + n));
	}

	private static long last(List<JSONObject> list, String id) {
		return list.isEmpty() ? 0 : list.get(list.size() - 1).optLong(id);
	}

	private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = o.getJSONArray(key);
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	/** The items of `all` that pass, newest (last added) first. */
	private static List<JSONObject> newest(List<JSONObject> all, Predicate<JSONObject> keep) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) if (keep.test(all.get(i))) out.add(all.get(i));
		return out;
	}

	private static JSONObject find(List<JSONObject> all, String key, long id) {
		for (JSONObject o : all) if (o.optLong(key) == id) return o;
		return new JSONObject();
	}

	/** A stored image value: an uploaded key becomes its URL on the image host. */
	private static String image(String keyOrUrl) {
		return keyOrUrl.isEmpty() || keyOrUrl.startsWith("http") ? keyOrUrl : IMAGES + (keyOrUrl.startsWith("/") ? "" : "/") + keyOrUrl;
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
		random.nextBytes(b);
		return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(1, b));
	}

	private static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	private static long id(JSONObject o) {
		return o.optLong("id");
	}

	// ---- accounts

	private Object user(List<String> s, JSONObject in, JSONObject me) throws Exception {
		String b = s.get(1), mobile = in.optString("mobile");
		if (b.equals("captcha") && s.get(2).equals("auth")) {
			return s.get(4).equals(codes.get(s.get(3))) ? ok(null) : err(400, "验证码错误");
		} else if (b.equals("captcha")) {
			if (!s.get(2).matches("1\\d{10}")) return err(400, "手机号格式不正确");
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(s.get(2), code);
			StubServer.log("SMS to " + s.get(2) + ": verification code " + code);
			return ok(null);
		} else if (b.equals("register")) {
			if (!in.optString("captcha").equals(codes.get(mobile))) return err(400, "验证码错误");
			if (byField("mobile", mobile) != null) return err(400, "该手机号已注册");
			if (in.optString("password").isEmpty()) return err(400, "请输入密码");
			codes.remove(mobile);
			JSONObject u = newUser("用户" + mobile.substring(mobile.length() - 4)).put("mobile", mobile);
			passwords.put(id(u), in.optString("password"));
			return ok(u.put("token", hex(16)));
		} else if (b.equals("login") || b.equals("registerAndLogin")) {
			if (in.has("openId")) {
				String field = in.optInt("type") == 2 ? "weibo" : "qq", openId = in.optString("openId");
				JSONObject u = byField(field, openId);
				if (u == null) {
					u = newUser(in.optString("nickname", field + openId)).put(field, openId).put("avatar", in.optString("avatar"));
					setSex(u, in.optString("sex"));
				}
				return ok(u.put("token", hex(16)));
			}
			JSONObject u = byField("mobile", mobile);
			return u != null && in.optString("password").equals(passwords.get(id(u))) ? ok(u.put("token", hex(16))) : err(400, "手机号或密码错误");
		} else if (me == null) {
			return denied();
		} else if (b.equals("info") || b.equals("reg")) {
			for (String k : new String[]{"nickname", "motto", "city", "birthday", "height", "weight"}) if (in.has(k)) me.put(k, in.get(k));
			if (in.has("sex")) setSex(me, in.optString("sex"));
			if (in.has("avatar")) me.put("avatar", image(in.optString("avatar")));
			return ok(me);
		} else if (b.equals("logout")) {
			me.remove("token");
			return ok(null);
		} else if (b.equals("bind") && s.get(2).equals("mobile")) {
			if (!in.optString("captcha").equals(codes.get(mobile))) return err(400, "验证码错误");
			if (byField("mobile", mobile) != null) return err(400, "该手机号已被绑定");
			codes.remove(mobile);
			passwords.put(id(me), in.optString("password"));
			return ok(me.put("mobile", mobile));
		} else if (b.equals("bind")) {
			String field = s.get(2).equals("wb") ? "weibo" : "qq", openId = in.optString("openId");
			JSONObject other = byField(field, openId);
			if (openId.isEmpty() || other != null && other != me) return err(400, "该账号已绑定其他用户");
			return ok(me.put(field, openId));
		}
		return null;
	}

	private JSONObject newUser(String nickname) {
		JSONObject u = J("id", ++seq, "nickname", nickname);
		users.put(seq, u);
		return u;
	}

	private JSONObject byField(String field, String value) {
		for (JSONObject u : users.values()) if (!value.isEmpty() && value.equals(u.optString(field))) return u;
		return null;
	}

	private static void setSex(JSONObject u, String sex) throws JSONException {
		u.put("sex", sex.equals("1") || sex.equals("男") || sex.equalsIgnoreCase("m") ? 1 : 0);
	}

	/** The author of some content (the stored user; only nickname, avatar and sex are read from it). */
	private JSONObject who(long id) {
		JSONObject u = users.get(id);
		return u != null ? u : new JSONObject();
	}

	private Object sys(String b, JSONObject in) throws Exception {
		if (b.equals("version")) return ok(data.getJSONObject("version"));
		if (b.equals("cid")) {
			cids.put(in.optString("cid"), in.optLong("uid", -1));
			return ok(null);
		}
		if (!b.equals("feedback")) return null;
		if (in.optString("content").trim().isEmpty()) return err(400, "请输入反馈内容");
		feedback.add(in.put("time", StubServer.now()));
		return ok(null);
	}

	// ---- sessions: score, tip, report, history

	private Object shit(List<String> s, JSONObject in, JSONObject me) throws Exception {
		if (s.get(1).equals("poo")) {
			if (me == null) return denied();
			long duration = in.optLong("duration"), offline = in.optLong("offlineDuration");
			JSONObject rules = data.getJSONObject("score");
			List<JSONArray> applied = new ArrayList<>();
			for (String f : new String[]{"shape", "color", "volume"}) {
				JSONObject table = rules.getJSONObject(f);
				applied.add(table.has(in.optString(f)) ? table.getJSONArray(in.optString(f)) : table.getJSONArray("UNDEF"));
			}
			JSONArray durations = rules.getJSONArray("duration");
			for (int i = 0; i < durations.length(); i++) {
				JSONArray d = durations.getJSONArray(i);
				if (duration <= d.getLong(0) * 60000L || i == durations.length() - 1) {
					applied.add(new JSONArray().put(d.get(1)).put(d.get(2)).put(d.get(3)));
					break;
				}
			}
			int score = 100, worst = 0;
			String tip = rules.getString("good");
			JSONArray analyze = new JSONArray(), advice = new JSONArray();
			for (JSONArray r : applied) {
				score += r.getInt(0);
				analyze.put(r.getString(1));
				if (!r.getString(2).isEmpty()) advice.put(r.getString(2));
				if (r.getInt(0) < worst) {
					worst = r.getInt(0);
					tip = r.getString(2);
				}
			}
			JSONObject result = J("score", Math.max(0, score), "tip", tip, "analyze", analyze, "advice", advice);
			// a session sent later from the offline queue happened offlineDuration ago
			long time = StubServer.now() - (offline > 0 && offline < 30L * 86400000L ? offline : 0);
			sessions.add(with(new JSONObject(result.toString()), "uid", id(me), "duration", duration, "time", time,
					"shape", in.optString("shape"), "color", in.optString("color"), "volume", in.optString("volume")));
			return ok(result);
		}
		List<JSONObject> mine = newest(sessions, x -> x.optLong("uid") == lnum(s.get(s.get(1).equals("report") ? 2 : 1)));
		mine.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
		if (s.get(1).equals("report")) {
			List<JSONObject> day = newest(mine, x -> day(x.optLong("time")).equals(s.get(3)));
			Collections.reverse(day);
			return ok(day.isEmpty() ? null : with(summary(day), "durs", values(day, "duration"),
					"analyze", distinct(day, "analyze"), "advice", distinct(day, "advice")));
		} else if (s.get(2).equals("tip")) {
			return ok(mine.isEmpty() ? J("score", 0, "tip", data.getJSONObject("score").getString("empty"))
					: J("score", mine.get(0).getInt("score"), "tip", mine.get(0).getString("tip")));
		} else if (s.get(2).equals("history")) {
			Map<String, List<JSONObject>> days = new LinkedHashMap<>();
			for (JSONObject x : mine) days.computeIfAbsent(day(x.getLong("time")), k -> new ArrayList<>()).add(x);
			JSONArray array = new JSONArray();
			for (Map.Entry<String, List<JSONObject>> d : page(new ArrayList<>(days.entrySet()), num(s.get(3)), num(s.get(4)))) {
				long total = 0;
				for (JSONObject x : d.getValue()) total += x.getLong("duration");
				array.put(with(summary(d.getValue()), "date", new SimpleDateFormat("yyyy-MM-dd").parse(d.getKey()).getTime() / 1000,
						"times", String.valueOf(d.getValue().size()), "duration", total / d.getValue().size()));
			}
			return J("code", 200, "array", array);
		}
		return null;
	}

	/** times, the average score, and the tip of the latest session (the list is newest first). */
	private static JSONObject summary(List<JSONObject> list) throws JSONException {
		int sum = 0;
		for (JSONObject x : list) sum += x.getInt("score");
		return J("times", list.size(), "score", Math.round(sum / (float) list.size()), "tip", list.get(0).getString("tip"));
	}

	private static JSONArray values(List<JSONObject> list, String key) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = list.size() - 1; i >= 0; i--) a.put(list.get(i).get(key));
		return a;
	}

	private static JSONArray distinct(List<JSONObject> list, String key) throws JSONException {
		LinkedHashSet<String> set = new LinkedHashSet<>();
		for (JSONObject x : list) for (int i = 0; i < x.getJSONArray(key).length(); i++) set.add(x.getJSONArray(key).getString(i));
		return new JSONArray(set);
	}

	// ---- home: the activity flag and the recommendations (topics, jokes, games; newest first)

	private Object home(List<String> s) throws Exception {
		if (s.get(1).equals("activity")) {
			Set<Long> verified = new HashSet<>();
			for (JSONObject x : sessions) verified.add(x.getLong("uid"));
			return with(ok(data.getJSONObject("activity")), "total", verified.size());
		}
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject p : posts) {
			if (p.optInt("top") == 1) continue;
			items.add(recommend(p.getInt("source"), id(p), p.getString("title"), p.getLong("createTime"),
					p.getJSONArray("img").optString(0, ""), "", p.getInt("commentCount")));
		}
		for (JSONObject j : list(data, "jokes")) {
			items.add(recommend(3, id(j), j.getString("title"), j.getLong("createDate"), j.getString("icon"),
					"http://api.example/static/joke/joke_" + j.getInt("stype") + "_" + id(j) + ".html", 0));
		}
		for (JSONObject g : list(data, "games")) {
			items.add(recommend(4, id(g), g.getString("Title"), g.getLong("createTime"), g.getString("Img"), g.getString("Link"), g.getInt("Hot")));
		}
		items.sort((x, y) -> Long.compare(y.optLong("createTime"), x.optLong("createTime")));
		boolean next = s.get(1).equals("list");
		JSONArray page = new JSONArray(page(items, num(s.get(next ? 2 : 1)), num(s.get(next ? 3 : 2))));
		return ok(J("items", page, "limitId", last(items, "id")));
	}

	private static JSONObject recommend(int type, long itemId, String content, long time, String img, String url, int players) {
		return J("id", type * 1000000000L + itemId, "itemId", itemId, "type", type, "content", content, "createTime", time,
				"playerCount", players, "gameUrl", url, "img", img.isEmpty() ? "http://resource.example/home/" + type + "/" + itemId + ".png" : img);
	}

	// ---- hall

	private Object hall(List<String> s, JSONObject in, JSONObject me) throws Exception {
		String b = s.get(1);
		if (b.equals("players")) {
			JSONArray avatars = new JSONArray();
			for (long id : players) avatars.put(who(id).optString("avatar"));
			return with(ok(players.size()), "total", players.size(), "users", avatars);
		} else if (b.equals("list")) {
			long lastId = lnum(s.get(2)), lastTime = lnum(s.get(3)), viewer = lnum(s.get(4));
			if (viewer > 0) players.add(viewer);
			JSONArray datas = new JSONArray();
			for (JSONObject f : page(newest(hall, f -> lastId < 0 || f.optLong("createTime") < lastTime
					|| f.optLong("createTime") == lastTime && id(f) < lastId), 1, 10)) {
				LinkedHashSet<Long> likes = praises.get(id(f));
				JSONArray faces = new JSONArray();
				for (long id : likes) if (faces.length() < 5) faces.put(who(id).optString("avatar"));
				JSONObject u = who(f.getLong("uid"));
				datas.put(with(new JSONObject(f.toString()), "praiseCount", likes.size(), "praise", likes.contains(viewer) ? 1 : 0,
						"praiseUsers", faces, "nickname", u.optString("nickname"), "avatar", u.optString("avatar")));
			}
			return ok(J("datas", datas, "limitId", hall.isEmpty() ? 0 : id(hall.get(0))));
		} else if (me == null) {
			return denied();
		} else if (b.equals("exit")) {
			players.remove(id(me));
			return ok(null);
		} else if (b.equals("praise")) {
			LinkedHashSet<Long> likes = praises.get(lnum(s.get(4)));
			if (likes == null) return err(404, "内容已删除");
			if (!likes.remove(id(me))) likes.add(id(me));
			return ok(J("praiseCount", likes.size(), "praise", likes.contains(id(me)) ? 1 : 0));
		} else if (b.equals("post") || b.equals("share")) {
			int type = in.optInt("ftype");
			if (b.equals("share") ? type == 0 : in.optString("title").trim().isEmpty()) return err(400, "分享内容为空");
			JSONObject f = J("id", ++seq, "uid", id(me), "pid", in.optLong("pid"), "ftype", type, "createTime", StubServer.now(),
					"share", b.equals("share") ? 1 : 0, "home", 0, "title", in.optString("title"), "nutshell", in.optString(b.equals("post") ? "title" : "nutshell"),
					"url", in.optString("url"), "cover", image(in.optString("cover")));
			if (type == 1 || type == 2) {
				JSONObject p = post(type, f.getLong("pid"));
				if (p == null) return err(404, "帖子已删除");
				f.put("cover", p.getJSONArray("img").optString(0, ""));
			} else if (type == 4) {
				f.put("gameHot", find(list(data, "games"), "id", f.getLong("pid")).optInt("Hot"));
			}
			hall.add(f);
			praises.put(seq, new LinkedHashSet<>());
			players.add(id(me));
			return ok(f);
		}
		return null;
	}

	// ---- forum bar (source 1) and health bar (source 2); s starts after ".../forum/"

	private Object forum(int source, String method, List<String> s, JSONObject in, JSONObject me) throws Exception {
		String a = s.get(0);
		List<JSONObject> list = newest(posts, p -> p.optInt("source") == source && p.optInt("top") == 0);
		if (a.equals("home")) {
			return ok(J("tops", posts(newest(posts, p -> p.optInt("source") == source && p.optInt("top") == 1)), "items", posts(page(list, num(s.get(1)), num(s.get(2)))), "limitId", last(list, "id")));
		} else if (a.equals("posts")) {
			return J("code", 200, "array", posts(page(list, num(s.get(1)), num(s.get(2)))), "limitId", last(list, "id"));
		} else if (a.equals("ndetail") || a.equals("detail")) {
			JSONObject p = post(source, lnum(s.get(1)));
			if (p == null) return err(404, "帖子已删除");
			List<JSONObject> thread = newest(comments, c -> c.optLong("itemId") == id(p));
			JSONArray out = new JSONArray();
			if (a.equals("ndetail")) {
				for (JSONObject c : page(thread, 1, 10)) out.put(comment(c));
			} else {
				for (JSONObject c : page(newest(thread, c -> c.optInt("del") == 0), num(s.get(2)), num(s.get(3)))) out.put(message(c, p));
			}
			return ok(J("content", post(p), "comments", out, "limitId", last(thread, "commentId")));
		} else if (a.equals("ncomments")) {
			long before = lnum(s.get(2));
			JSONArray out = new JSONArray();
			for (JSONObject c : page(newest(comments, c -> c.optLong("itemId") == lnum(s.get(1)) && c.optLong("commentId") < before), 1, 10)) {
				out.put(comment(c));
			}
			return J("code", 200, "array", out);
		} else if (me == null) {
			return denied();
		} else if (a.equals("post")) {
			if (in.optString("title").trim().isEmpty() || in.optString("content").trim().isEmpty()) return err(400, "标题和内容不能为空");
			JSONArray img = new JSONArray();
			for (String key : in.optString("img").split(",")) if (!key.isEmpty()) img.put(image(key));
			JSONObject p = J("id", ++seq, "source", source, "authorId", id(me), "title", in.getString("title"),
					"content", in.getString("content"), "img", img, "createTime", StubServer.now() / 1000, "commentCount", 0);
			posts.add(p);
			return ok(post(p));
		} else if (a.equals("comment") && method.equals("POST")) {
			JSONObject p = post(source, in.optLong("itemId"));
			if (p == null) return err(404, "帖子已删除");
			if (in.optString("content").trim().isEmpty()) return err(400, "评论内容不能为空");
			JSONObject c = J("commentId", ++seq, "itemId", id(p), "uid", id(me), "content", in.getString("content"),
					"replyId", in.optLong("replyId"), "time", StubServer.now() / 1000, "del", 0);
			comments.add(c);
			p.put("commentCount", p.getInt("commentCount") + 1);
			return ok(comment(c));
		} else if (a.equals("comment") && s.get(2).equals("mask")) {
			JSONObject c = find(comments, "commentId", lnum(s.get(1))), p = post(source, c.optLong("itemId"));
			if (p == null || c.optInt("del") == 1 || c.getLong("uid") != id(me) && p.getLong("authorId") != id(me)) {
				return err(403, "不能删除这条评论");
			}
			c.put("del", 1);
			p.put("commentCount", p.getInt("commentCount") - 1);
			return ok(null);
		} else if (method.equals("DELETE")) {
			JSONObject p = post(source, lnum(a));
			if (p == null || p.getLong("authorId") != id(me)) return err(403, "不能删除这个帖子");
			posts.remove(p);
			return ok(null);
		}
		return null;
	}

	private JSONObject post(int source, long id) {
		JSONObject p = find(posts, "id", id);
		return p.optInt("source") == source ? p : null;
	}

	private JSONArray posts(List<JSONObject> list) {
		JSONArray a = new JSONArray();
		for (JSONObject p : list) a.put(post(p));
		return a;
	}

	/** A topic as the lists and headers read it (ForumItem, HealthItem, MyFeedItem). */
	private JSONObject post(JSONObject p) {
		JSONObject u = who(p.optLong("authorId"));
		return J("itemId", id(p), "author", u.optString("nickname", p.optString("author")), "avatar", u.optString("avatar"), "sex", u.optInt("sex"),
				"top", p.optInt("top"), "hasImg", p.optJSONArray("img").length() > 0 ? 1 : 0, "id", id(p), "source", p.optInt("source"),
				"authorId", p.optLong("authorId"), "title", p.optString("title"), "content", p.optString("content"),
				"img", p.optJSONArray("img"), "createTime", p.optLong("createTime"), "commentCount", p.optInt("commentCount"));
	}

	/** A comment as ForumComment/HealthComment read it. */
	private JSONObject comment(JSONObject c) {
		JSONObject u = who(c.optLong("uid")), r = find(comments, "commentId", c.optLong("replyId"));
		return J("commentId", c.optLong("commentId"), "commentAuthorId", c.optLong("uid"), "commentAuthor", u.optString("nickname"),
				"commentContent", c.optInt("del") == 1 ? "" : c.optString("content"), "avatar", u.optString("avatar"),
				"sex", u.optInt("sex"), "commentCreateTime", c.optLong("time"), "del", c.optInt("del"),
				"replyCommentId", r.has("commentId") ? r.optString("commentId") : "", "replyAuthorId", r.has("uid") ? r.optString("uid") : "",
				"replyAuthor", who(r.optLong("uid")).optString("nickname"), "replyContent", r.optInt("del") == 1 ? "" : r.optString("content"));
	}

	/** A comment as the message detail (ReciveMsgDetailItem) reads it. */
	private JSONObject message(JSONObject c, JSONObject p) {
		JSONObject u = who(c.optLong("uid")), r = find(comments, "commentId", c.optLong("replyId"));
		return J("comment", c.optString("content"), "commentId", c.optLong("commentId"), "commentUID", c.optLong("uid"),
				"commentUser", u.optString("nickname"), "commentAvatar", u.optString("avatar"), "commentSex", u.optInt("sex"),
				"commentCreateTime", c.optLong("time"), "itemId", id(p), "itemUID", p.optLong("authorId"),
				"itemUser", who(p.optLong("authorId")).optString("nickname"), "itemTitle", p.optString("title"),
				"commentCount", p.optInt("commentCount"), "source", p.optInt("source"), "replyUID", r.optLong("uid"),
				"relpyUser", who(r.optLong("uid")).optString("nickname"), "replyComment", r.optString("content"));
	}

	/** /forum/{uid}/items/{page}/{size} (a user's topics) and /forum/inform//{type}/{id}/{reason} (a report). */
	private Object myForum(List<String> s, JSONObject me) {
		if (s.get(1).equals("inform")) {
			reports.add(J("forumType", s.get(2), "forumId", lnum(s.get(3)), "reason", s.get(4), "uid", me == null ? -1 : id(me),
					"time", StubServer.now()));
			return with(ok(null), "msg", "举报成功");
		} else if (s.get(2).equals("items")) {
			return J("code", 200, "array", posts(page(newest(posts, p -> p.optLong("authorId") == lnum(s.get(1))), num(s.get(3)), num(s.get(4)))));
		}
		return null;
	}

	// ---- feedback board ("tucao"); anonymous users are known by their device sn

	private Object tucao(List<String> s, JSONObject in, JSONObject me) {
		String a = s.get(2), author = me != null ? String.valueOf(id(me)) : in.optString("sn");
		if (a.equals("post")) {
			if (in.optString("content").trim().isEmpty() || author.isEmpty()) return err(400, "吐槽内容不能为空");
			tucao.add(J("id", ++seq, "author", author, "uid", me == null ? -1 : id(me), "content", in.optString("content"),
					"info", in.optString("info"), "createTime", StubServer.now() / 1000));
			zans.put(seq, new HashSet<>());
			return ok(null);
		} else if (a.equals("zan")) {
			Set<String> voters = zans.get(in.optLong("id"));
			if (voters == null) return err(404, "吐槽已删除");
			return voters.add(author) ? ok(voters.size()) : err(400, "已经赞过了");
		}
		String viewer = s.get(3);
		List<JSONObject> all = newest(tucao, t -> true), hot = newest(tucao, t -> !zans.get(id(t)).isEmpty());
		hot.sort((x, y) -> zans.get(id(y)).size() - zans.get(id(x)).size());
		JSONArray page = new JSONArray(), top = new JSONArray();
		for (JSONObject t : page(all, num(s.get(4)), num(s.get(5)))) page.put(splite(t, viewer));
		for (JSONObject t : page(hot, 1, 3)) top.put(splite(t, viewer));
		return ok(a.equals("list") ? J("tuCao", page, "count", all.size(), "hot", top) : J("tuCao", page));
	}

	private JSONObject splite(JSONObject t, String viewer) {
		JSONObject u = who(t.optLong("uid"));
		String sn = t.optString("author");
		return J("id", id(t), "content", t.optString("content"), "createTime", t.optLong("createTime"),
				"nickname", u.optString("nickname", "游客" + sn.substring(Math.max(0, sn.length() - 4))), "avatar", u.optString("avatar"),
				"sex", u.optInt("sex"), "zan", zans.get(id(t)).size(), "isZan", zans.get(id(t)).contains(viewer) ? 1 : 0);
	}

	// ---- pages and files

	private Resp jokePage(String name) throws JSONException {
		Matcher m = Pattern.compile("joke_\\d+_(\\d+)\\.html").matcher(name);
		JSONObject j = find(list(data, "jokes"), "id", m.matches() ? lnum(m.group(1)) : -1);
		if (!j.has("body")) return Resp.json(404, err(404, "段子不存在"));
		JSONObject shared = new JSONObject(j.toString());
		shared.remove("body");
		return Resp.html(esc(j.getString("title")), "<p>" + esc(j.getString("body")) + "</p><script>if(window.joke)joke.getJokeFromJs('"
				+ shared.toString().replace("\\", "\\\\").replace("'", "\\'") + "');</script>");
	}

	/** The page a shared topic link opens: /forum/{bar|health}/share/{id}. */
	private Resp sharePage(int source, long id) {
		JSONObject p = post(source, id);
		return p == null ? Resp.json(404, err(404, "帖子已删除"))
				: Resp.html(esc(p.optString("title")), "<p>" + esc(p.optString("content")) + "</p><p>" + p.optInt("commentCount") + "条评论</p>");
	}

	private Resp historyPage(int id) throws JSONException {
		JSONObject h = find(list(data, "history"), "id", id);
		if (!h.has("title")) return Resp.json(404, err(404, "没有这条历史"));
		StringBuilder same = new StringBuilder();
		for (JSONObject o : list(data, "history")) {
			if (o.getInt("month") == h.getInt("month") && o.getInt("day") == h.getInt("day") && id(o) != id) {
				same.append("<li>").append(o.getInt("year")).append(" ").append(esc(o.getString("title"))).append("</li>");
			}
		}
		return Resp.html(h.getInt("month") + "月" + h.getInt("day") + "日 " + esc(h.getString("title")),
				"<p>" + h.getInt("year") + "年，" + esc(h.getString("body")) + "</p><ul>" + same + "</ul>");
	}

	/** Images (an upload by its key after "/@", else a plain generated PNG), pages and the update package. */
	private Resp file(Req q) throws JSONException {
		int at = q.path.indexOf("/@");
		byte[] stored = at >= 0 ? files.get(q.path.substring(at + 2)) : null;
		if (stored != null) return new Resp(200, stored.length > 1 && stored[0] == -119 ? "image/png" : "image/jpeg", stored);
		if (q.path.endsWith(".apk")) {
			return new Resp(200, "application/vnd.android.package-archive",
					("bbian " + data.getJSONObject("version").getString("version") + "\n").repeat(2048).getBytes(StandardCharsets.UTF_8));
		}
		if (q.path.endsWith(".html") || q.path.endsWith(".htm")) {
			JSONObject g = new JSONObject();
			for (JSONObject x : list(data, "games")) if (x.getString("Link").equals("http://" + q.host + q.path)) g = x;
			return g.has("Title") ? Resp.html(esc(g.getString("Title")), "<p>" + g.getString("Hot") + " 人玩过</p>")
					: Resp.html(esc(q.host), "<p>" + esc(q.path) + "</p>");
		}
		return new Resp(200, "image/png", StubServer.png(160, 120, q.host + q.path));
	}

	// ---- qiniu: upload token (signed here), zone query, form upload

	private String upToken() throws Exception {
		String policy = b64(J("scope", "bbian", "deadline", StubServer.now() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
		return "stubak:" + b64(hmac(policy)) + ":" + policy;
	}

	private Resp qiniu(Req q) throws Exception {
		if (q.path.endsWith("/query")) {
			JSONObject up = new JSONObject();
			for (String k : new String[]{"acc", "src", "old_acc", "old_src"}) up.put(k, J("main", new JSONArray().put(UPLOAD_HOST), "backup", new JSONArray()));
			return Resp.json(200, J("ttl", 86400, "up", up));
		}
		Map<String, byte[]> form = multipart(q);
		String[] t = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
		Resp r;
		if (t.length != 3 || !t[1].equals(b64(hmac(t[2])))
				|| new JSONObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getLong("deadline") < StubServer.now() / 1000) {
			r = Resp.json(401, J("error", "bad token"));
		} else if (!form.containsKey("file")) {
			r = Resp.json(400, J("error", "file is empty"));
		} else {
			byte[] file = form.get("file");
			// Qiniu's own hash (its etag) for a file of up to 4 MB puts one extra byte before the
			// SHA-1 digest. This stub returns the bare SHA-1 in URL-safe Base64, so its hashes,
			// and the keys of uploads sent without a key, differ from the service's.
			String hash = b64(MessageDigest.getInstance("SHA-1").digest(file));
			String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
			files.put(key, file);
			r = Resp.json(200, J("key", key, "hash", hash));
		}
		r.headers.put("X-Reqid", hex(8));
		return r;
	}

	private static Map<String, byte[]> multipart(Req q) {
		Map<String, byte[]> form = new HashMap<>();
		String type = q.headers.getOrDefault("content-type", "");
		if (!type.contains("boundary=")) return form;
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		for (String part : new String(q.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
			if (m.find() && part.endsWith("\r\n")) form.put(m.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
		}
		return form;
	}

	private static String b64(byte[] b) {
		return Base64.getUrlEncoder().encodeToString(b);
	}

	private byte[] hmac(String s) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
	}
}
