package com.tellazo.alpha.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the app's backend, which can't be had: the API of net/IApiServer under {@code <root>/v41/}, the files it
 * hands out under {@code <root>/v41/files/} and the teacher management service under {@code <root>/manage/}.
 * Content comes from content.json (or the data file given to the constructor); accounts, SMS codes, tokens, practice logs,
 * offline works, feedback, progress and uploads are kept in memory and every reply is computed from them.
 * Scoring is a stand-in rule, not the real handwriting evaluation: 0-100 from how much of the standard strokes the
 * written points cover and how much of the writing lies on them, both measured in the cell's box.
 * Licence checks stay: login answers the data file's {@code expire} (0 as shipped) and every unlock code is refused.
 * It also stands in for WeChat's sign-in servers (sns/oauth2/access_token, sns/userinfo), a plain rule: the code the app
 * hands on stands for the WeChat user, and the openid and profile are computed from it.
 */
public class StubServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Gson gson = new Gson();
    private final JsonObject content;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>(), manageTokens = new HashMap<>();
    private final Map<Integer, JsonObject> logs = new LinkedHashMap<>();
    private final List<JsonObject> offline = new ArrayList<>(), feedback = new ArrayList<>(), apiLogs = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    private HttpServer http;
    private ExecutorService pool;
    private String root;

    interface Handler {
        Object handle(JsonObject q, JsonObject acc) throws Exception;
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Ships the bundled content.json (resource beside this class, else stubs/.../content.json under the working dir). */
    public StubServer() {
        this(null);
    }

    /** Uses the given data file instead of the bundled one (null: the bundled one). */
    public StubServer(Path dataFile) {
        try (InputStream in = dataFile != null ? Files.newInputStream(dataFile) : bundled()) {
            content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub data: " + e, e);
        }
        routes();
    }

    private static InputStream bundled() throws Exception {
        InputStream in = StubServer.class.getResourceAsStream("content.json");
        String p = System.getProperty("alpha.stubData", "stubs/com/tellazo/alpha/stub/content.json");
        return in != null ? in : Files.newInputStream(Paths.get(p));
    }

    /** Starts on 127.0.0.1, a free port; returns the base URL, e.g. http://127.0.0.1:PORT/v41/ */
    public String start() throws Exception {
        return start(0);
    }

    public synchronized String start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        files.clear();
        for (Map.Entry<String, JsonElement> f : obj(content, "files").entrySet()) {
            String v = f.getValue().getAsString();
            files.put(f.getKey(), v.startsWith("base64:") ? Base64.getMimeDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8));
        }
        files.put("shadow.json", shadow().toString().getBytes(StandardCharsets.UTF_8));
        return baseUrl();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public String baseUrl() {
        return root + "v41/";
    }

    /** Root of the teacher management service, e.g. http://127.0.0.1:PORT/ (paths /manage/...). */
    public String manageUrl() {
        return root;
    }

    /** The SMS code last issued to this phone (tests read it here; the app never sees it). */
    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Paths.get(args[0]) : null);
        System.out.println(s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject q = params(ex, body);
            synchronized (this) {
                if (path.startsWith("/v41/files/") && files.containsKey(path.substring(11))) {
                    out = files.get(path.substring(11));
                    type = "application/octet-stream";
                } else if (path.startsWith("/manage/")) {
                    String tok = ex.getRequestHeaders().getFirst("Authorization");
                    JsonObject r = manage(path.substring(8), q, tok == null ? "" : tok.replace("Bearer ", ""));
                    if (r == null) status = 401;
                    out = gson.toJson(r == null ? o("code", 401, "msg", "Unauthorized") : r).getBytes(StandardCharsets.UTF_8);
                } else {
                    String key = path.startsWith("/v41/") ? path.substring(5) : path;
                    Handler h = routes.get(key);
                    String tok = ex.getRequestHeaders().getFirst("token");
                    q.addProperty("_token", tok == null || tok.isEmpty() ? s(q, "token") : tok);
                    JsonObject acc = account(s(q, "_token"));
                    Object data;
                    if (h == null) {
                        status = 404;
                        data = envelope(false, "not found", new JsonObject());
                    } else if (acc == null && !PUBLIC.contains("," + key + ",")) {
                        status = 401;
                        data = o("code", 401, "success", false, "msg", "登录过期，请重新登录", "data", new JsonObject());
                    } else {
                        try {
                            data = h.handle(q, acc);
                            if (!(data instanceof Raw)) data = envelope(true, "ok", data);
                        } catch (Fail f) {
                            data = envelope(false, f.getMessage(), new JsonObject());
                        }
                    }
                    out = gson.toJson(data instanceof Raw ? ((Raw) data).json : data).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(envelope(false, String.valueOf(e), new JsonObject())).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private static final String PUBLIC = ",api/getSmsCode,api/mobileLogin,api/getUserInfoByOpenid,api/device/connectVideo,api/system/systemApiLog,"
            + "api/ageList,api/gradeList,api/device/checkFirmware,api/getXieyi,api/modifyPassword,"
            + "api/bindMobile,sns/oauth2/access_token,sns/userinfo,";

    static class Raw {
        final Object json;

        Raw(Object json) {
            this.json = json;
        }
    }

    private JsonObject envelope(boolean ok, String msg, Object data) {
        return o("code", ok ? 200 : 400, "success", ok, "msg", msg, "data", data);
    }

    /** Query, JSON body, form body and multipart parts (a part named file is kept as bytes under "_file"). */
    private JsonObject params(HttpExchange ex, byte[] body) throws Exception {
        JsonObject q = new JsonObject();
        form(q, ex.getRequestURI().getRawQuery());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String sep = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(sep)) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), val = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                if (head.contains("filename=")) {
                    q.addProperty("_file", Base64.getEncoder().encodeToString(val.getBytes(StandardCharsets.ISO_8859_1)));
                    q.addProperty("_filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    merge(q, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            merge(q, new String(body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void merge(JsonObject q, String text) {
        try {
            JsonElement j = JsonParser.parseString(text);
            if (j.isJsonObject()) j.getAsJsonObject().entrySet().forEach(e -> q.add(e.getKey(), e.getValue()));
            else if (j.isJsonArray()) q.add("_list", j);
        } catch (Exception notJson) {
            form(q, text);
        }
    }

    private static void form(JsonObject q, String raw) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) q.addProperty(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers ----

    private JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) r.add((String) kv[k], gson.toJsonTree(kv[k + 1]));
        return r;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> r = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) o.getAsJsonArray(k).forEach(e -> { if (e.isJsonObject()) r.add(e.getAsJsonObject()); });
        return r;
    }

    private JsonElement c(String k, JsonElement def) {
        return content.has(k) ? content.get(k) : def;
    }

    private JsonObject find(String k, String field, Object value) {
        for (JsonObject e : list(content, k)) if (s(e, field).equals(String.valueOf(value))) return e;
        return null;
    }

    /** Days added to the stand-in's clock, for tries whose practice spans several days. */
    public static volatile int dayShift;

    private static long now() {
        return Instant.now().getEpochSecond() + dayShift * 86400L;
    }

    /** A date as the app sends it (2027-1-5, or with a time) in the form compared here (2027-01-05). */
    private static String ymd(String d) {
        String[] p = d.trim().split("[- ]");
        return d.isEmpty() || p.length < 3 ? d : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static String day(long t) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(t), ZoneId.systemDefault()).format(DAY);
    }

    private static String time(long t) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(t), ZoneId.systemDefault()).format(TIME);
    }

    private static String dur(long sec) {
        return sec / 60 + "分" + sec % 60 + "秒";
    }

    private JsonObject page(JsonArray data, int page, int size) {
        size = size <= 0 ? 20 : size;
        page = Math.max(page, 1);
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(data.size(), page * size); k++) out.add(data.get(k));
        return o("total", data.size(), "per_page", size, "current_page", page, "last_page", Math.max(1, (data.size() + size - 1) / size), "data", out);
    }

    // ---- accounts ----

    private JsonObject account(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : accounts.get(phone);
    }

    private JsonObject user(JsonObject acc) {
        return acc.getAsJsonObject("user");
    }

    private JsonObject accountView(JsonObject acc, String token) {
        JsonObject u = user(acc).deepCopy();
        int stars = 0, trophies = 0;
        for (JsonObject l : logsOf(acc, false)) {
            stars += stats(l)[2];
            trophies += i(l, "trophy_num");
        }
        u.addProperty("star_num", stars);
        u.addProperty("trophy_num", trophies);
        u.addProperty("has_pwd", s(acc, "password").isEmpty() ? 0 : 1);
        return o("token", token, "expire", i(acc, "expire"), "is_complete_info", i(u, "is_complete_info"),
                "is_set_password", s(acc, "password").isEmpty() ? 0 : 1, "user", u);
    }

    private String issueToken(JsonObject acc) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(user(acc), "phone"));
        return t;
    }

    private boolean unlocked(JsonObject acc, String kind, int id) {
        for (JsonElement e : obj(acc, "unlocked").has(kind) ? obj(acc, "unlocked").getAsJsonArray(kind) : new JsonArray())
            if (e.getAsInt() == id) return true;
        return false;
    }

    // ---- content ----

    private JsonObject category(int type) {
        JsonObject c = find("categories", "type", type);
        return c != null ? c : find("categories", "id", type);
    }

    /** {category, course} holding the letter, or null. */
    private JsonObject[] courseOf(int letterId) {
        for (JsonObject c : list(content, "categories"))
            for (JsonObject co : list(c, "courses"))
                for (JsonElement l : co.getAsJsonArray("letters")) if (l.getAsInt() == letterId) return new JsonObject[]{c, co};
        return null;
    }

    private JsonArray strokes(String word) {
        JsonObject all = obj(content, "strokes");
        return all.has(word) ? all.getAsJsonArray(word) : null;
    }

    private static final String[] LETTER_TEXT = {"spell", "strokes_order", "strokes_order_gif", "strokes_order_img", "video_url", "video_poster",
            "word_image_url", "radicals", "structure", "background", "is_free_text", "unlock_status_text", "practice_status_text"};
    private static final String[] LETTER_INT = {"structure_type", "learn_type", "is_free", "unlock_status", "practice_status", "num", "course_id",
            "course_article_id", "video_progress", "page_layout", "is_paint", "learn_status", "only_show"};

    private JsonObject letter(JsonObject acc, int id) {
        JsonObject l = find("letters", "id", id);
        if (l == null) return null;
        JsonObject r = new JsonObject();
        for (String k : LETTER_TEXT) r.addProperty(k, "");
        for (String k : LETTER_INT) r.addProperty(k, 0);
        r.addProperty("is_word", 1);
        l.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        JsonObject[] cc = courseOf(id);
        int cat = cc == null ? 0 : i(cc[0], "type"), course = cc == null ? 0 : i(cc[1], "id");
        JsonArray st = strokes(s(l, "name"));
        r.addProperty("category", cat);
        r.addProperty("course_id", course);
        r.addProperty("course_article_id", course);
        r.addProperty("num", st == null ? 0 : st.size());
        boolean open = unlocked(acc, "letters", id) || unlocked(acc, "courses", course) || unlocked(acc, "categories", cat);
        r.addProperty("unlock_status", open ? 1 : 0);
        boolean learnt = false;
        for (JsonObject lg : logsOf(acc, false)) learnt |= i(lg, "letter_id") == id && i(lg, "status") == 1;
        r.addProperty("learn_status", learnt ? 1 : 0);
        r.addProperty("practice_status", learnt ? 1 : 0);
        r.addProperty("video_progress", i(obj(acc, "video"), "course_letter:" + id));
        if (s(r, "background").startsWith("files/")) r.addProperty("background", baseUrl() + s(r, "background"));
        return r;
    }

    private List<Integer> letterIds(int cat) {
        List<Integer> r = new ArrayList<>();
        JsonObject c = category(cat);
        if (c != null) for (JsonObject co : list(c, "courses")) co.getAsJsonArray("letters").forEach(e -> r.add(e.getAsInt()));
        return r;
    }

    private JsonObject article(JsonObject acc, JsonObject cat, JsonObject course, String keyword) {
        JsonArray letters = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("letters")) {
            JsonObject l = letter(acc, e.getAsInt());
            if (l == null || (keyword != null && !s(l, "name").contains(keyword) && !keyword.contains(s(l, "name")))) continue;
            letters.add(o("id", i(l, "id"), "name", s(l, "name"), "course_id", i(course, "id"), "is_free", i(l, "is_free"),
                    "unlock_status", i(l, "unlock_status"), "learn_status", i(l, "learn_status"), "word_image_url", s(l, "word_image_url")));
        }
        return letters.size() == 0 ? null : o("id", i(course, "id"), "course_id", i(course, "id"), "name", s(course, "name"), "category", i(cat, "type"), "letterList", letters);
    }

    private JsonObject findPage(int pageId, int pageType) {
        for (JsonObject p : list(content, "pages")) if (i(p, "page_id") == pageId && i(p, "page_type") == pageType) return p;
        return null;
    }

    private int pageCategory(JsonObject p) {
        if (p.has("category")) return i(p, "category");
        JsonObject[] cc = courseOf(i(p, "letter_id"));
        return cc == null ? 0 : i(cc[0], "type");
    }

    private String pageWord(JsonObject p, int cell) {
        if (p.has("words")) return cell < p.getAsJsonArray("words").size() ? p.getAsJsonArray("words").get(cell).getAsString() : "";
        if (p.has("word")) return s(p, "word");
        JsonObject l = find("letters", "id", i(p, "letter_id"));
        return l == null ? "" : s(l, "name");
    }

    /** Cells of a page laid out as a grid: cols x rows boxes of w x h from (x, y), in pen units / 4. */
    private List<JsonObject> cells(JsonObject p) {
        List<JsonObject> r = new ArrayList<>();
        int cols = Math.max(1, i(p, "cols")), n = cols * Math.max(1, i(p, "rows")), q = p.has("question_id") ? i(p, "question_id") : 3;
        for (int k = 0; k < n; k++) {
            double x = d(p, "x") + (k % cols) * d(p, "w"), y = d(p, "y") + (k / cols) * d(p, "h");
            String w = pageWord(p, k);
            JsonArray st = strokes(w);
            r.add(o("page_id", i(p, "page_id"), "page_type", i(p, "page_type"), "page_number", s(p, "page_id"), "question_id", q,
                    "child_question_id", k + 1, "top_x", x, "top_y", y, "bottom_x", x + d(p, "w"), "bottom_y", y + d(p, "h"), "text", w, "test_word", w,
                    "yq_id", w, "template", p.has("template") ? s(p, "template") : "t1", "stroke", st == null ? 0 : st.size(), "child_word", "",
                    "image", "", "summary", "", "score", "", "score_status", 0, "err_msg", "", "word_point_data", "", "offline_id", 0,
                    "book_code", "", "template_id", ""));
        }
        return r;
    }

    private JsonObject cell(JsonObject p, int q, int c) {
        for (JsonObject x : cells(p)) if (i(x, "question_id") == q && i(x, "child_question_id") == c) return x;
        throw new Fail("未找到书写格");
    }

    private JsonArray shadow() {
        JsonArray r = new JsonArray();
        int id = 1;
        for (JsonObject p : list(content, "pages"))
            for (JsonObject c : cells(p))
                r.add(o("id", id++, "channel", 2, "page_type", i(c, "page_type"), "page_id", i(c, "page_id"), "page_number", i(c, "page_id"),
                        "top_x", "" + Math.round(d(c, "top_x")), "top_y", "" + Math.round(d(c, "top_y")), "bottom_x", "" + Math.round(d(c, "bottom_x")),
                        "bottom_y", "" + Math.round(d(c, "bottom_y")),
                        "yq_id", s(c, "yq_id"), "question_id", i(c, "question_id"), "child_question_id", i(c, "child_question_id"), "type", 0,
                        "book_code", "", "category", pageCategory(p), "template", s(c, "template"), "template_id", 0, "child_word", "",
                        "word_type", 1, "stroke", i(c, "stroke"), "create_time", 0, "update_time", 0, "delete_time", 0));
        return r;
    }

    // ---- practice logs ----

    private List<JsonObject> logsOf(JsonObject acc, boolean stage) {
        List<JsonObject> r = new ArrayList<>();
        String uid = s(user(acc), "uid");
        for (JsonObject l : logs.values()) if (s(l, "uid").equals(uid) && l.has("test_rank") == stage) r.add(l);
        return r;
    }

    private JsonObject log(JsonObject acc, int id) {
        JsonObject l = logs.get(id);
        if (l == null || !s(l, "uid").equals(s(user(acc), "uid"))) throw new Fail("记录不存在");
        return l;
    }

    private JsonObject newLog(JsonObject acc, JsonObject p, int category, int review) {
        int id = ++seq;
        JsonObject l = o("log_id", id, "uid", s(user(acc), "uid"), "letter_id", i(p, "letter_id"), "word", pageWord(p, 0), "category", category,
                "page_id", i(p, "page_id"), "page_type", i(p, "page_type"), "status", 0, "is_review", review, "create_time", now(),
                "submit_time", 0, "write_time_len", 0, "trophy_num", 0, "summary", "", "cells", new JsonObject());
        if (p.has("test_rank")) l.addProperty("test_rank", s(p, "test_rank"));
        logs.put(id, l);
        return l;
    }

    /** {scored cells, score sum, stars (cells >= 85)} */
    private static int[] stats(JsonObject log) {
        int[] r = new int[3];
        for (Map.Entry<String, JsonElement> e : obj(log, "cells").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            if (i(c, "score_status") != 1 || s(c, "score").isEmpty()) continue;
            r[0]++;
            r[1] += i(c, "score");
            if (i(c, "score") >= 85) r[2]++;
        }
        return r;
    }

    private static int avg(JsonObject log) {
        int[] st = stats(log);
        return st[0] == 0 ? 0 : Math.round((float) st[1] / st[0]);
    }

    private static String summary(int avg) {
        return avg >= 85 ? "写得很棒，继续保持！" : avg >= 60 ? "写得不错，还可以更好。" : "还需加强练习。";
    }

    private JsonObject areaModel(JsonObject log) {
        JsonObject p = findPage(i(log, "page_id"), i(log, "page_type"));
        if (p == null) throw new Fail("未找到练习页");
        JsonArray area = new JsonArray();
        int notScored = 0;
        for (JsonObject c : cells(p)) {
            JsonObject st = obj(obj(log, "cells"), s(c, "question_id") + "_" + s(c, "child_question_id"));
            st.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
            if (i(c, "score_status") == 0) notScored++;
            area.add(c);
        }
        int cols = Math.max(1, i(p, "cols")), rows = Math.max(1, i(p, "rows"));
        JsonObject data = o("page_id", i(p, "page_id"), "page_type", i(p, "page_type"), "page_number", s(p, "page_id"), "top_x", i(p, "x"),
                "top_y", i(p, "y"), "bottom_x", (int) (d(p, "x") + cols * d(p, "w")), "bottom_y", (int) (d(p, "y") + rows * d(p, "h")),
                "yq_id", s(log, "word"), "template", p.has("template") ? s(p, "template") : "t1", "template_id", "", "question_id",
                p.has("question_id") ? i(p, "question_id") : 3, "child_question_id", 0, "book_code", "", "old_submit_msg", "",
                "old_not_score", 0, "create_time", i(log, "create_time"), "update_time", i(log, "create_time"), "area_data", area);
        JsonObject l = find("letters", "id", i(log, "letter_id"));
        return o("log_id", i(log, "log_id"), "status", i(log, "status"), "star_num", stats(log)[2], "trophy_num", i(log, "trophy_num"),
                "avg_score", (double) avg(log), "summary", s(log, "summary"), "category", i(log, "category"), "letter_id", i(log, "letter_id"),
                "write_duration", dur(i(log, "write_time_len")), "strokeOrderVideoUrl", l == null ? "" : s(l, "video_url"), "is_word", 1,
                "only_show", 0, "page_layout", 0, "channel", 2, "type", 0, "have_not_score", notScored, "audio_url", "", "background", "",
                "voice", "", "data", data);
    }

    // ---- scoring (stand-in rule) ----

    /** Points from origin_point: a JSON list of {x, y, islast|type}, or a string holding one (the app sends it gzip'd and Base64'd). */
    static JsonArray points(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) e = unwrap(e.getAsString().trim());
        JsonArray out = new JsonArray();
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement p : e.getAsJsonArray()) if (p.isJsonObject() && p.getAsJsonObject().has("x")) out.add(p);
        return out;
    }

    private static JsonElement unwrap(String text) {
        if (text.isEmpty()) return null;
        try {
            return JsonParser.parseString(text.startsWith("[") ? text : new String(new GZIPInputStream(
                    new ByteArrayInputStream(Base64.getDecoder().decode(text))).readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("StubServer: unreadable origin_point: " + text.substring(0, Math.min(200, text.length())));
            return null;
        }
    }

    /** Strokes as lists of {x, y} normalised to the box: a stroke ends at islast=1 or type=2 (pen up). */
    private static List<List<double[]>> split(JsonArray pts, double x0, double y0, double x1, double y1) {
        List<List<double[]>> r = new ArrayList<>();
        List<double[]> cur = new ArrayList<>();
        for (JsonElement e : pts) {
            JsonObject p = e.getAsJsonObject();
            cur.add(new double[]{(d(p, "x") - x0) / (x1 - x0), (d(p, "y") - y0) / (y1 - y0)});
            if (i(p, "islast") == 1 || (p.has("type") && i(p, "type") == 2)) {
                r.add(cur);
                cur = new ArrayList<>();
            }
        }
        if (!cur.isEmpty()) r.add(cur);
        return r;
    }

    /** Standard strokes of a word in the 0-100 box, normalised to 0-1. */
    private List<List<double[]>> standard(String word) {
        List<List<double[]>> r = new ArrayList<>();
        JsonArray st = strokes(word);
        if (st == null) return r;
        for (JsonElement s : st) {
            JsonArray a = s.getAsJsonArray();
            List<double[]> line = new ArrayList<>();
            for (int k = 0; k + 1 < a.size(); k += 2) line.add(new double[]{a.get(k).getAsDouble() / 100, a.get(k + 1).getAsDouble() / 100});
            r.add(line);
        }
        return r;
    }

    /** The strokes' points with each segment filled in at steps of 0.02. */
    private static List<double[]> dense(List<List<double[]>> strokes) {
        List<double[]> r = new ArrayList<>();
        for (List<double[]> line : strokes)
            for (int k = 0; k < line.size(); k++) {
                double[] a = line.get(k), b = line.get(Math.min(k + 1, line.size() - 1));
                int n = Math.max(1, (int) (Math.hypot(b[0] - a[0], b[1] - a[1]) / 0.02));
                for (int t = 0; t < n; t++) r.add(new double[]{a[0] + (b[0] - a[0]) * t / n, a[1] + (b[1] - a[1]) * t / n});
            }
        return r;
    }

    private static double near(List<double[]> from, List<double[]> to) {
        int hit = 0;
        for (double[] a : from)
            for (double[] b : to)
                if (Math.hypot(a[0] - b[0], a[1] - b[1]) <= 0.12) {
                    hit++;
                    break;
                }
        return from.isEmpty() ? 0 : (double) hit / from.size();
    }

    /** Scores the written points of one cell; returns the cell's new state {score, score_status, err_msg, word_point_data, ...}. */
    private JsonObject evaluate(String word, JsonObject cell, JsonArray pts) {
        List<List<double[]>> std = standard(word), user = split(pts, d(cell, "top_x"), d(cell, "top_y"), d(cell, "bottom_x"), d(cell, "bottom_y"));
        List<double[]> u = dense(user), s = dense(std);
        int out = 0;
        for (double[] p : u) if (p[0] < -0.05 || p[0] > 1.05 || p[1] < -0.05 || p[1] > 1.05) out++;
        String err = u.isEmpty() ? "未评分" : std.isEmpty() ? "标准字未录入" : out * 2 > u.size() ? "写出格了" : "";
        Integer score = null;
        if (err.isEmpty()) {
            score = (int) Math.round(100 * (near(s, u) + near(u, s)) / 2);
            err = user.size() > std.size() ? "多笔" : user.size() < std.size() ? "少笔" : "";
        }
        return o("score", score == null ? "" : String.valueOf(score), "score_status", score == null ? 0 : 1, "err_msg", err,
                "word_point_data", pts.toString(), "word", word, "t", now());
    }

    private JsonObject scoreReply(JsonObject st, String pageNumber) {
        boolean ok = i(st, "score_status") == 1;
        return o("success", ok, "code", ok ? 200 : 0, "err_msg", s(st, "err_msg"), "message", s(st, "err_msg"), "page_number", pageNumber,
                "current_orc_index", 0, "data", ok ? o("evaluateScore", i(st, "score")) : null);
    }

    private JsonObject scoreInLog(JsonObject acc, JsonObject q, JsonArray pts) {
        JsonObject log = log(acc, i(q, "log_id"));
        if (i(log, "status") != 0) throw new Fail("该练习已提交");
        JsonObject p = findPage(i(log, "page_id"), i(log, "page_type"));
        JsonObject c = cell(p, i(q, "question_id"), i(q, "child_question_id"));
        JsonObject st = evaluate(s(c, "text").isEmpty() ? nearest(c, pts) : s(c, "text"), c, pts);
        obj(log, "cells").add(s(c, "question_id") + "_" + s(c, "child_question_id"), st);
        return scoreReply(st, s(p, "page_id"));
    }

    /** A free cell has no character of its own: the standard one the points come nearest to. */
    private String nearest(JsonObject cell, JsonArray pts) {
        String best = "";
        int top = -1;
        for (String w : obj(content, "strokes").keySet()) {
            JsonObject st = evaluate(w, cell, pts);
            if (i(st, "score_status") == 1 && i(st, "score") > top) {
                top = i(st, "score");
                best = w;
            }
        }
        return best;
    }

    private JsonObject playback(String word, JsonObject cell, JsonObject st) {
        if (word.isEmpty()) word = s(st, "word");
        if (s(st, "word_point_data").isEmpty()) throw new Fail("暂无书写数据");
        double x0 = d(cell, "top_x"), y0 = d(cell, "top_y"), w = d(cell, "bottom_x") - x0, h = d(cell, "bottom_y") - y0;
        JsonArray stdPts = standardPoints(word, x0, y0, w / 100, h / 100);
        return o("score", i(st, "score"), "summary", s(st, "err_msg").isEmpty() ? summary(i(st, "score")) : s(st, "err_msg"), "top_x", (int) x0,
                "top_y", (int) y0, "bottom_x", (int) (x0 + w), "bottom_y", (int) (y0 + h), "user_word_point", points(st.get("word_point_data")),
                "standard_word_point", stdPts, "marking_stroke_index", new JsonArray(), "comments", new JsonArray(), "ordinaryComments", new JsonArray(),
                "video_url", "", "paraModels", new JsonArray());
    }

    /** Standard points as WordPointDataItem, mapped from the 0-100 box by x0 + x * sx. */
    private JsonArray standardPoints(String word, double x0, double y0, double sx, double sy) {
        JsonArray r = new JsonArray();
        JsonArray st = strokes(word);
        if (st == null) return r;
        int id = 0;
        for (JsonElement s : st) {
            JsonArray a = s.getAsJsonArray();
            for (int k = 0; k + 1 < a.size(); k += 2)
                r.add(o("id", id, "x", x0 + a.get(k).getAsDouble() * sx, "y", y0 + a.get(k + 1).getAsDouble() * sy, "islast", k + 2 >= a.size() ? 1 : 0,
                        "type", k == 0 ? 0 : k + 2 >= a.size() ? 2 : 1, "pr", 0, "press", 500, "page_id", 0, "book_width", 0, "book_height", 0,
                        "paper_type", 0, "time", String.valueOf(id++ * 20L)));
        }
        return r;
    }

    private JsonObject submit(JsonObject log) {
        if (i(log, "status") == 0) {
            int avg = avg(log);
            log.addProperty("status", 1);
            log.addProperty("submit_time", now());
            log.addProperty("trophy_num", stats(log)[0] > 0 && avg >= 85 ? 1 : 0);
            log.addProperty("summary", summary(avg));
        }
        return log;
    }

    // ---- aggregates ----

    /** Scored cell states of the user's practice logs (not stage tests) scored within [start, end] (empty = open). */
    private List<JsonObject[]> scored(JsonObject acc, String start, String end) {
        List<JsonObject[]> r = new ArrayList<>();
        for (JsonObject l : logsOf(acc, false))
            for (Map.Entry<String, JsonElement> e : obj(l, "cells").entrySet()) {
                JsonObject st = e.getValue().getAsJsonObject();
                String dd = day(i(st, "t"));
                if (i(st, "score_status") == 1 && (start.isEmpty() || dd.compareTo(ymd(start)) >= 0) && (end.isEmpty() || dd.compareTo(ymd(end)) <= 0))
                    r.add(new JsonObject[]{l, st});
            }
        return r;
    }

    /** word -> {sum, count} */
    private Map<String, int[]> byWord(List<JsonObject[]> cells) {
        Map<String, int[]> r = new LinkedHashMap<>();
        for (JsonObject[] c : cells) {
            int[] a = r.computeIfAbsent(s(c[1], "word"), k -> new int[2]);
            a[0] += i(c[1], "score");
            a[1]++;
        }
        return r;
    }

    private JsonObject wordRef(JsonObject acc, String word, List<JsonObject[]> cells) {
        for (JsonObject[] c : cells)
            if (s(c[1], "word").equals(word)) {
                JsonObject l = letter(acc, i(c[0], "letter_id"));
                return o("word", word, "spell", l == null ? "" : s(l, "spell"), "letter_id", i(c[0], "letter_id"), "category", i(c[0], "category"));
            }
        return o("word", word);
    }

    private JsonObject fontModel(JsonObject l) {
        JsonObject cat = category(i(l, "category"));
        JsonObject letter = find("letters", "id", i(l, "letter_id"));
        return o("id", i(l, "log_id"), "log_id", i(l, "log_id"), "letter_id", i(l, "letter_id"), "channel", 2, "status", i(l, "status"),
                "category", i(l, "category"), "page_id", i(l, "page_id"), "page_type", i(l, "page_type"), "uid", s(l, "uid"),
                "create_time", i(l, "create_time"), "create_time_text", time(i(l, "create_time")), "category_text", l.has("test_rank") ? "阶段测试" : cat == null ? "" : s(cat, "name"),
                "write_time_len", i(l, "write_time_len"), "score", avg(l), "score_status", i(l, "status"), "submit_time", i(l, "submit_time"),
                "word", s(l, "word"), "word_image_url", letter == null ? "" : s(letter, "word_image_url"), "is_review", i(l, "is_review"),
                "is_paint", letter == null ? 0 : i(letter, "is_paint"), "origin_word_point", new JsonArray());
    }

    // ---- offline works ----

    private List<JsonObject> works(JsonObject acc, String index, int pageId, int pageType) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject w : offline)
            if (s(w, "uid").equals(s(user(acc), "uid")) && (index == null || (s(w, "practice_index").equals(index) && i(w, "page_id") == pageId && i(w, "page_type") == pageType)))
                r.add(w);
        return r;
    }

    /** A practice log built from the offline works of one (practice_index, page), not stored. */
    private JsonObject offlineLog(JsonObject acc, List<JsonObject> ws) {
        if (ws.isEmpty()) throw new Fail("未找到离线作品");
        JsonObject w0 = ws.get(0), p = findPage(i(w0, "page_id"), i(w0, "page_type"));
        if (p == null) throw new Fail("未找到练习页");
        JsonObject l = o("log_id", 0, "uid", s(user(acc), "uid"), "letter_id", i(p, "letter_id"), "word", s(w0, "word"), "category", i(w0, "category"),
                "page_id", i(w0, "page_id"), "page_type", i(w0, "page_type"), "status", 1, "is_review", 0, "create_time", i(w0, "create_time"),
                "submit_time", now(), "write_time_len", 0, "trophy_num", 0, "summary", "", "cells", new JsonObject());
        for (JsonObject w : ws) l.getAsJsonObject("cells").add(s(w, "question_id") + "_" + s(w, "child_question_id"), w.getAsJsonObject("state"));
        l.addProperty("summary", summary(avg(l)));
        return l;
    }

    // ---- stage tests ----

    private JsonObject stagePage(String rank) {
        for (JsonObject p : list(content, "pages")) if (p.has("test_rank") && s(p, "test_rank").equals(rank)) return p;
        throw new Fail("未找到测试");
    }

    private boolean passed(JsonObject log) {
        JsonObject p = stagePage(s(log, "test_rank"));
        return i(log, "status") == 1 && stats(log)[0] == p.getAsJsonArray("words").size() && avg(log) >= i(p, "pass_score");
    }

    private JsonObject timeResult(JsonObject log, JsonObject prev) {
        if (log == null) return o("dimension", new JsonArray());
        JsonObject p = stagePage(s(log, "test_rank"));
        int pass = i(p, "pass_score"), avg = avg(log), less = p.getAsJsonArray("words").size();
        for (Map.Entry<String, JsonElement> e : obj(log, "cells").entrySet()) if (i(e.getValue().getAsJsonObject(), "score") >= pass) less--;
        return o("score", String.valueOf(avg), "summary", s(log, "summary"), "is_pass", passed(log) ? 1 : 0, "surplus_pass_score", Math.max(0, pass - avg),
                "less_score_word_num", less, "add_score", prev == null ? 0 : avg - avg(prev), "dimension", new JsonArray());
    }

    // ---- teacher management service ----

    private JsonObject manage(String path, JsonObject q, String token) {
        if (path.equals("login")) {
            for (JsonObject m : list(content, "managers"))
                if (s(m, "account").equals(s(q, "account")) && s(m, "password").equals(s(q, "password"))) {
                    String t = UUID.randomUUID().toString();
                    manageTokens.put(t, s(m, "account"));
                    return o("code", 200, "msg", "ok", "data", t);
                }
            return o("code", 400, "msg", "账号或密码错误");
        }
        if (!manageTokens.containsKey(token)) return null;
        JsonArray rows = new JsonArray();
        if (path.equals("cyUserPracticeWord/page")) {
            for (JsonObject l : logs.values()) if (s(l, "uid").equals(s(q, "uid")) && !l.has("test_rank")) rows.add(fontModel(l));
        } else {
            for (JsonObject a : accounts.values()) {
                JsonObject u = user(a);
                boolean hit = path.equals("cyUser/getUserByPhone") ? s(u, "phone").contains(s(q, "phone")) && !s(q, "phone").isEmpty()
                        : s(obj(u, "saleChannel"), "id").equals(s(q, "channelId"));
                if (hit) rows.add(o("uid", s(u, "uid"), "nickname", s(u, "nickname"), "phone", s(u, "phone"), "avatar", s(u, "avatar")));
            }
            if (path.equals("cyUser/getUserByPhone")) return o("code", 200, "msg", "ok", "data", rows);
        }
        JsonObject pg = page(rows, i(q, "pageNo"), i(q, "pageSize"));
        return o("code", 200, "msg", "ok", "data", o("pageNo", i(pg, "current_page"), "pageSize", i(pg, "per_page"), "totalPage", i(pg, "last_page"),
                "total", rows.size(), "rows", pg.get("data")));
    }

    // ---- routes ----

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // accounts
        on("api/getSmsCode", (q, a) -> {
            if (!s(q, "phone").matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            sms.put(s(q, "phone"), String.format("%06d", random.nextInt(1000000)));
            return new JsonObject();
        });
        on("api/mobileLogin", (q, a) -> {
            String phone = s(q, "phone");
            JsonObject acc = accounts.get(phone);
            if (s(q, "login_type").equals("1")) {
                if (acc == null) throw new Fail("用户不存在");
                if (s(acc, "password").isEmpty()) throw new Fail("未设置密码");
                if (!s(acc, "password").equals(s(q, "password"))) throw new Fail("密码错误");
            } else {
                if (s(q, "code").isEmpty() || !s(q, "code").equals(sms.get(phone))) throw new Fail("验证码错误");
                sms.remove(phone);
                if (acc == null) {
                    acc = obj(content, "account").deepCopy();
                    if (!acc.has("user")) acc.add("user", new JsonObject());
                    user(acc).addProperty("uid", String.valueOf(10000 + accounts.size() + 1));
                    user(acc).addProperty("phone", phone);
                    user(acc).addProperty("reg_time", time(now()));
                    accounts.put(phone, acc);
                }
            }
            return accountView(acc, issueToken(acc));
        });
        on("api/getUserInfoByOpenid", (q, a) -> {
            for (JsonObject acc : accounts.values())
                if (acc.has("openid") && s(acc, "openid").equals(s(q, "openid"))) return accountView(acc, issueToken(acc));
            return new Raw(o("code", 400, "success", false, "msg", "该微信未绑定手机号"));
        });
        // Binding signs in with the SMS code, as SMS login does, and binds the openid to the phone's account. The app's
        // WeChat login checks no expiry itself, so an expired licence (expire 0) is refused here and never bound.
        on("api/bindMobile", (q, a) -> {
            q.addProperty("login_type", "2");
            JsonObject view = (JsonObject) routes.get("api/mobileLogin").handle(q, a);
            if (i(view, "expire") == 0) throw new Fail("您当前的授权已经到期，请联系服务商为您延期！");
            accounts.get(s(q, "phone")).addProperty("openid", s(q, "openid"));
            return view;
        });
        // WeChat's sign-in servers
        on("sns/oauth2/access_token", (q, a) -> new Raw(o("access_token", "at_" + s(q, "code"), "openid", "wx_" + s(q, "code"))));
        // WeChat's sns endpoints check appid, secret and the access token and refuse unknown
        // codes, but both WeChat routes here take any input. The access_token route just above
        // answers only access_token and openid, with no expires_in, refresh_token or scope. This
        // route builds the nickname from the openid and sends no province, city, country or
        // privilege fields.
        on("sns/userinfo", (q, a) -> new Raw(o("openid", s(q, "openid"), "nickname", "微信" + s(q, "openid").substring(3), "sex", 1, "headimgurl", "")));
        on("api/getUserInfo", (q, a) -> accountView(a, s(q, "_token")));
        on("api/setBaseInfo", (q, a) -> {
            for (String k : new String[]{"avatar", "sex", "age", "nickname", "grade", "birthday", "real_name"})
                if (q.has(k)) user(a).add(k, q.get(k));
            // the app sends the age as shown, e.g. "10周岁"; the number in front is kept
            if (q.has("age")) user(a).addProperty("age", Integer.parseInt("0" + s(q, "age").replaceAll("\\D.*", "")));
            if (q.has("grade")) for (JsonObject g : list(content, "grades")) if (s(g, "value").equals(s(q, "grade"))) user(a).addProperty("grade_name", s(g, "label"));
            user(a).addProperty("is_complete_info", 1);
            return new JsonObject();
        });
        on("api/ageList", (q, a) -> c("ages", new JsonArray()));
        on("api/gradeList", (q, a) -> c("grades", new JsonArray()));
        on("api/upload", (q, a) -> {
            if (!q.has("_file")) throw new Fail("未收到文件");
            String name = "upload/" + (++seq) + "_" + s(q, "_filename").replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, Base64.getDecoder().decode(s(q, "_file")));
            return o("data", baseUrl() + "files/" + name);
        });
        on("api/course/unlock", (q, a) -> {
            throw new Fail("激活码无效");
        });
        on("api/updateCompleteNew", (q, a) -> {
            user(a).addProperty("is_complete_new", i(q, "is_complete_new"));
            return new JsonObject();
        });
        on("api/closeAccout", (q, a) -> {
            String phone = s(user(a), "phone");
            if (s(q, "code").isEmpty() || !s(q, "code").equals(sms.get(phone))) throw new Fail("验证码错误");
            sms.remove(phone);
            accounts.remove(phone);
            tokens.values().removeIf(phone::equals);
            return new Raw(envelope(true, "账号已注销", new JsonObject()));
        });
        on("api/system/checkVersion", (q, a) -> {
            // the data's newest version against the one the app sends, part by part (1.0.10 > 1.0.9)
            JsonObject v = obj(content, "appVersion");
            String[] n = s(v, "version").split("\\."), m = s(q, "version").split("\\.");
            int cmp = 0;
            for (int k = 0; cmp == 0 && k < Math.max(n.length, m.length); k++)
                cmp = Integer.compare(k < n.length ? Integer.parseInt("0" + n[k].replaceAll("\\D", "")) : 0,
                        k < m.length ? Integer.parseInt("0" + m[k].replaceAll("\\D", "")) : 0);
            if (cmp <= 0) return o("state", 0, "version", s(q, "version"), "url", "", "log", "");
            return o("state", v.has("state") ? i(v, "state") : 2, "version", s(v, "version"), "log", s(v, "log"),
                    "url", s(v, "url").startsWith("files/") ? baseUrl() + s(v, "url") : s(v, "url"));
        });
        on("api/getXieyi", (q, a) -> o("content", s(obj(content, "agreements"), s(q, "key"))));
        on("api/modifyPassword", (q, a) -> {
            JsonObject acc = accounts.get(s(q, "phone"));
            if (s(q, "code").isEmpty() || !s(q, "code").equals(sms.get(s(q, "phone")))) throw new Fail("验证码错误");
            if (acc == null) throw new Fail("用户不存在");
            sms.remove(s(q, "phone"));
            acc.addProperty("password", s(q, "password"));
            return new JsonObject();
        });
        on("api/userDevice", (q, a) -> {
            JsonArray list = new JsonArray();
            obj(a, "devices").entrySet().forEach(e -> list.add(e.getValue()));
            return page(list, 1, 100);
        });
        on("api/deleteUserPen", (q, a) -> {
            if (obj(a, "devices").remove(s(q, "mac")) == null) throw new Fail("设备不存在");
            return new Raw(envelope(true, "解绑成功", new JsonObject()));
        });
        on("api/user/userCodeEndTime", (q, a) -> a.has("activations") ? a.get("activations") : new JsonArray());
        // home
        on("api/course/categoryToChannel", (q, a) -> {
            JsonArray tiles = new JsonArray();
            for (JsonObject c : list(content, "categories")) {
                JsonObject t = o("name", "", "content", "", "remark", "", "background", "", "icon", "", "color", "", "button_img", "",
                        "internal_background", "", "font_library_name", "", "font_url", "", "version", 0, "font_library_id", 0);
                c.entrySet().forEach(e -> { if (!e.getKey().equals("courses")) t.add(e.getKey(), e.getValue()); });
                if (s(t, "font_url").startsWith("files/")) t.addProperty("font_url", baseUrl() + s(t, "font_url"));
                tiles.add(t);
            }
            return o("list", tiles);
        });
        on("api/course/checkChannelUnlock", (q, a) -> {
            int type = i(q, q.has("type") ? "type" : q.has("category_type") ? "category_type" : "category");
            return unlocked(a, "categories", type);
        });
        on("api/practice/getScoreLevels", (q, a) -> c("scoreLevels", o("open", 0, "score_levels", new JsonArray())));
        on("api/practice/queryUserWriteTimelen", (q, a) -> {
            long total = 0, len = 0;
            for (JsonObject l : logsOf(a, false)) {
                total += i(l, "write_time_len");
                String dd = day(i(l, "create_time"));
                if (s(q, "log_id").isEmpty() ? (s(q, "start_date").isEmpty() || dd.compareTo(s(q, "start_date")) >= 0)
                        && (s(q, "end_date").isEmpty() || dd.compareTo(s(q, "end_date")) <= 0) : s(l, "log_id").equals(s(q, "log_id")))
                    len += i(l, "write_time_len");
            }
            return o("write_time_len", len, "total_time_len", total, "time_duration", dur(len), "total_time_duration", dur(total));
        });
        on("api/course/learnResult", (q, a) -> {
            List<JsonObject[]> cells = scored(a, s(q, "start_date"), s(q, "end_date"));
            Map<String, int[]> words = byWord(cells);
            Map<Integer, JsonObject> practised = new LinkedHashMap<>();
            int sum = 0, stars = 0, strokesRight = 0;
            for (JsonObject[] c : cells) {
                practised.put(i(c[0], "log_id"), c[0]);
                sum += i(c[1], "score");
                if (i(c[1], "score") >= 85) stars++;
                if (s(c[1], "err_msg").isEmpty()) strokesRight++;
            }
            int trophies = 0;
            for (JsonObject l : practised.values()) trophies += i(l, "trophy_num");
            JsonArray need = new JsonArray();
            words.forEach((w, v) -> { if (v[0] < 85 * v[1]) need.add(wordRef(a, w, cells)); });
            // the radar's axes, each out of 100 over the period's scored characters
            JsonArray dimension = new JsonArray();
            if (!cells.isEmpty()) for (Object[] d : new Object[][]{{"score", "书写得分", sum, "所写的字得分的平均值"},
                    {"stroke", "笔画数量", 100 * strokesRight, "笔画数量写对的字所占的比例"}, {"star", "优秀率", 100 * stars, "得分85分及以上的字所占的比例"}})
                dimension.add(o("item", d[0], "name", d[1], "score", Math.round(10.0 * (int) d[2] / cells.size()) / 10.0, "full_score", 100, "describe", d[3]));
            return o("practice_num", practised.size(), "avg_score", cells.isEmpty() ? 0 : Math.round((float) sum / cells.size()), "word_num", words.size(),
                    "star_num", stars, "trophy_num", trophies, "need_practice", need, "dimension", dimension);
        });
        on("api/course/needPracticeNum", (q, a) -> {
            int n = 0;
            for (int[] v : byWord(scored(a, "", "")).values()) if (v[0] < 85 * v[1]) n++;
            return n;
        });
        on("api/device/connectVideo", (q, a) -> c("connectVideo", new JsonObject()));
        on("api/getPointColumns", (q, a) -> c("pointColumns", new JsonArray()));
        on("api/device/checkFirmware", (q, a) -> {
            JsonObject fw = obj(content, "firmware").deepCopy();
            if (s(fw, "url").startsWith("files/")) fw.addProperty("url", baseUrl() + s(fw, "url"));
            // the pen reports "firmware_ble"
            return new Raw(o("result", fw.has("version") && !s(fw, "version").equals(s(q, "version").split("_")[0]) ? fw : null));
        });
        // courses
        on("api/course/getNameByCategory", (q, a) -> {
            JsonObject c = category(i(q, "category"));
            if (c == null) throw new Fail("分类不存在");
            return o("name", s(c, "name"));
        });
        on("api/course/categoryDetail", (q, a) -> {
            JsonObject c = category(i(q, q.has("category_type") ? "category_type" : "category"));
            if (c == null) throw new Fail("分类不存在");
            JsonArray imgs = new JsonArray();
            (c.has("imgs") ? c.getAsJsonArray("imgs") : gson.toJsonTree(new String[]{""}).getAsJsonArray())
                    .forEach(e -> imgs.add(e.getAsString().startsWith("files/") ? baseUrl() + e.getAsString() : e.getAsString()));
            return o("name", s(c, "name"), "content", s(c, "content"), "imgs", imgs,
                    "background", s(c, "background"), "type", i(c, "type"), "remark", s(c, "remark"));
        });
        on("api/course/courseVersionList", (q, a) -> {
            JsonObject c = category(i(q, "category"));
            return c != null && c.has("versions") ? c.get("versions") : new JsonArray();
        });
        on("api/course/list", (q, a) -> {
            JsonObject c = category(obj(content, "taskCategories").has(s(q, "category")) ? i(obj(content, "taskCategories"), s(q, "category")) : i(q, "category"));
            JsonArray out = new JsonArray();
            if (c != null) for (JsonObject co : list(c, "courses"))
                if (s(q, "course_version_id").isEmpty() || !co.has("version") || s(co, "version").equals(s(q, "course_version_id")))
                    out.add(o("id", i(co, "id"), "name", s(co, "name"), "course_id", i(co, "id"), "status", 0, "selectState", "0"));
            return page(out, i(q, "page"), i(q, "page_size"));
        });
        on("api/course/courseArticleList", (q, a) -> {
            JsonObject c = category(i(q, "category"));
            JsonArray out = new JsonArray();
            if (c != null) for (JsonObject co : list(c, "courses")) {
                JsonObject art = s(q, "course_id").isEmpty() || s(q, "course_id").equals(s(co, "id")) ? article(a, c, co, null) : null;
                if (art != null) out.add(art);
            }
            return page(out, i(q, "page"), i(q, "page_size"));
        });
        on("api/course/searchLetter", (q, a) -> {
            JsonObject c = category(i(q, "category")), acticle = new JsonObject();
            JsonArray courses = new JsonArray();
            if (c != null && !s(q, "keyword").isEmpty()) for (JsonObject co : list(c, "courses")) {
                JsonObject art = article(a, c, co, s(q, "keyword"));
                if (art == null) continue;
                courses.add(o("id", i(co, "id"), "name", s(co, "name"), "course_id", i(co, "id")));
                JsonArray one = new JsonArray();
                one.add(art);
                acticle.add(s(co, "id"), one);
            }
            return o("course", o("data", courses), "acticle", acticle);
        });
        on("api/course/letterDetail", (q, a) -> {
            JsonObject l = letter(a, i(q, "letter_id"));
            if (l == null) throw new Fail("未找到该字");
            List<Integer> ids = letterIds(i(l, "category"));
            int k = ids.indexOf(i(l, "id"));
            l.add("pre", k > 0 ? letter(a, ids.get(k - 1)) : gson.toJsonTree(""));
            l.add("next", k >= 0 && k + 1 < ids.size() ? letter(a, ids.get(k + 1)) : gson.toJsonTree(""));
            return l;
        });
        on("api/course/searchWordInfoByName", (q, a) -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : list(content, "letters"))
                if (i(q, "letter_id") > 0 ? i(l, "id") == i(q, "letter_id") : s(l, "name").equals(s(q, "name"))) out.add(letter(a, i(l, "id")));
            if (out.size() == 0) throw new Fail("未找到该字");
            return out;
        });
        on("api/course/courseArticleLetterImg", (q, a) -> {
            JsonObject l = find("letters", "name", s(q, "name"));
            return o("url", l == null ? "" : s(l, "word_image_url"), "top_x", 0, "top_y", 0, "bottom_x", 100, "bottom_y", 100,
                    "standard_word_point", standardPoints(s(q, "name"), 0, 0, 1, 1));
        });
        on("api/video/getProgress", (q, a) -> o("video_progress", i(obj(a, "video"), s(q, "business") + ":" + s(q, "business_id"))));
        on("api/video/saveProgress", (q, a) -> {
            if (!a.has("video")) a.add("video", new JsonObject());
            a.getAsJsonObject("video").addProperty(s(q, "business") + ":" + s(q, "business_id"), i(q, "video_progress"));
            return new JsonObject();
        });
        on("api/course/practiceLog", (q, a) -> {
            List<JsonObject> ls = new ArrayList<>();
            for (JsonObject l : logs.values()) if (s(l, "uid").equals(s(user(a), "uid"))) ls.add(l);
            JsonArray out = new JsonArray();
            for (int k = ls.size() - 1; k >= 0; k--) {
                JsonObject l = ls.get(k);
                if ((i(q, "letter_id") == 0 || i(l, "letter_id") == i(q, "letter_id")) && (s(q, "category").isEmpty() || i(q, "category") == 0
                        || i(l, "category") == i(q, "category")) && (s(q, "word").isEmpty() || s(l, "word").contains(s(q, "word"))))
                    out.add(fontModel(l));
            }
            return page(out, i(q, "page"), i(q, "page_size"));
        });
        on("api/category/getCategoryConfig", (q, a) -> c("categoryConfig", new JsonObject()));
        on("api/standard/getStandWordPoint", (q, a) -> {
            if (strokes(s(q, "word")) == null) throw new Fail("标准字未录入");
            return o("top_x", 0, "top_y", 0, "bottom_x", 100, "bottom_y", 100, "standard_word_point", standardPoints(s(q, "word"), 0, 0, 1, 1));
        });
        on("api/pageArea/pageRange", (q, a) -> {
            int min = Integer.MAX_VALUE, max = 0;
            for (JsonObject p : list(content, "pages"))
                if (s(q, "category").isEmpty() || pageCategory(p) == i(q, "category")) {
                    min = Math.min(min, i(p, "page_id"));
                    max = Math.max(max, i(p, "page_id"));
                }
            JsonObject c = category(i(q, "category"));
            return o("min", max == 0 ? 0 : min, "max", max, "name", c == null ? "练习册" : s(c, "name") + "练习册", "url", "");
        });
        // writing
        on("api/pageArea/data", (q, a) -> {
            // a log asked for by its id goes to any logged-in caller: teacher mode opens a pupil's log with the teacher's login
            if (!s(q, "log_id").isEmpty() && i(q, "log_id") > 0) {
                if (!logs.containsKey(i(q, "log_id"))) throw new Fail("记录不存在");
                return areaModel(logs.get(i(q, "log_id")));
            }
            JsonObject p = null;
            if (!s(q, "page_id").isEmpty()) p = findPage(i(q, "page_id"), i(q, "page_type"));
            else for (JsonObject x : list(content, "pages"))
                if (!x.has("test_rank") && (i(q, "letter_id") > 0 ? i(x, "letter_id") == i(q, "letter_id")
                        : pageCategory(x) == i(q, "category") && (s(q, "word").isEmpty() || pageWord(x, 0).equals(s(q, "word"))))) {
                    p = x;
                    break;
                }
            if (p == null || p.has("test_rank")) throw new Fail("未找到练习页");
            if (i(p, "letter_id") > 0 && i(letter(a, i(p, "letter_id")), "unlock_status") == 0 && i(letter(a, i(p, "letter_id")), "is_free") == 0)
                throw new Fail("这个课程还没有解锁");
            int cat = pageCategory(p);
            for (JsonObject l : logsOf(a, false))
                if (i(l, "status") == 0 && i(l, "page_id") == i(p, "page_id") && i(l, "page_type") == i(p, "page_type") && i(l, "is_review") == i(q, "is_review"))
                    return areaModel(l);
            return areaModel(newLog(a, p, cat, i(q, "is_review")));
        });
        on("api/newUserPractice/data", (q, a) -> {
            for (JsonObject l : logsOf(a, false)) if (i(l, "status") == 0 && i(l, "category") == i(q, "category")) return areaModel(l);
            for (JsonObject p : list(content, "pages")) if (!p.has("test_rank") && pageCategory(p) == i(q, "category")) return areaModel(newLog(a, p, i(q, "category"), 0));
            throw new Fail("未找到练习页");
        });
        on("api/pageArea/score", (q, a) -> scoreInLog(a, q, points(q.get("origin_point"))));
        on("api/pageArea/submit", (q, a) -> {
            JsonObject log = log(a, i(q, "log_id"));
            JsonArray pts = points(q.get("origin_point"));
            if (i(log, "status") == 0 && pts.size() > 0 && !obj(log, "cells").has(i(q, "question_id") + "_" + i(q, "child_question_id")))
                scoreInLog(a, q, pts);
            submit(log);
            return o("log_id", s(log, "log_id"), "avg_score", avg(log), "star_num", stats(log)[2], "trophy_num", i(log, "trophy_num"),
                    "summary", s(log, "summary"), "time_duration", dur(i(log, "write_time_len")), "write_time_len", i(log, "write_time_len"));
        });
        Handler playback = (q, a) -> {
            JsonObject log = log(a, i(q, "log_id")), p = findPage(i(log, "page_id"), i(log, "page_type"));
            JsonObject c = cell(p, i(q, "question_id"), i(q, "child_question_id"));
            return playback(s(c, "text"), c, obj(obj(log, "cells"), s(c, "question_id") + "_" + s(c, "child_question_id")));
        };
        on("api/pageArea/playback", playback);
        on("api/special/playback", playback);
        on("api/pageArea/offLinePlayBack", (q, a) -> {
            for (JsonObject w : works(a, s(q, "practice_index"), i(q, "page_id"), i(q, "page_type")))
                if (i(w, "question_id") == i(q, "question_id") && i(w, "child_question_id") == i(q, "child_question_id"))
                    return playback(s(w, "word"), cell(findPage(i(w, "page_id"), i(w, "page_type")), i(w, "question_id"), i(w, "child_question_id")), w.getAsJsonObject("state"));
            throw new Fail("暂无书写数据");
        });
        on("api/practice/eraseMatts", (q, a) -> {
            JsonObject log = log(a, i(q, "log_id"));
            obj(log, "cells").remove(i(q, "question_id") + "_" + i(q, "child_question_id"));
            return o("star_num", stats(log)[2]);
        });
        on("api/practice/userWriteTimeLen", (q, a) -> {
            log(a, i(q, "log_id")).addProperty("write_time_len", Math.max(0, i(q, "write_time_len")));
            return new JsonObject();
        });
        on("api/pageArea/notScoreMattsPoint", (q, a) -> {
            JsonObject log = log(a, i(q, "log_id"));
            String key = i(q, "question_id") + "_" + i(q, "child_question_id");
            if (!obj(log, "cells").has(key))
                obj(log, "cells").add(key, o("score", "", "score_status", 0, "err_msg", "未评分", "word_point_data", points(q.get("origin_point")).toString(), "t", now()));
            return new JsonObject();
        });
        on("api/AreaPoint/hgridScore", (q, a) -> {
            JsonObject p = findPage(i(q, "page_id"), i(q, "page_type"));
            if (p == null) throw new Fail("未找到练习页");
            JsonObject c = cell(p, i(q, "question_id"), i(q, "child_question_id"));
            return scoreReply(evaluate(s(c, "text"), c, points(q.has("origin_point") ? q.get("origin_point") : q.get("_list"))), s(p, "page_id"));
        });
        on("api/pageArea/ocrFeedback", (q, a) -> {
            feedback.add(o("uid", s(user(a), "uid"), "kind", "ocr", "q", q));
            return new JsonObject();
        });
        // feedback
        on("api/feedback/getFeedbackTags", (q, a) -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(content, "feedbackTags")) if (i(t, "opinion_type") == i(q, "opinion_type")) out.add(o("id", i(t, "id"), "name", s(t, "name")));
            return out;
        });
        Handler submitFeedback = (q, a) -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : list(q, "data")) {
                JsonObject e = f.deepCopy();
                e.addProperty("id", ++seq);
                e.addProperty("uid", s(user(a), "uid"));
                e.addProperty("create_time", time(now()));
                feedback.add(e);
                out.add(e);
            }
            if (out.size() == 0) throw new Fail("反馈内容为空");
            return out;
        };
        on("api/feedback/submitFeedback", submitFeedback);
        on("api/feedback/submitOfflineFeedback", submitFeedback);
        Handler checkFeedback = (q, a) -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : feedback) {
                boolean hit = q.has("offline_id") ? s(f, "offline_id").equals(s(q, "offline_id")) : s(f, "log_id").equals(s(q, "log_id"))
                        && s(f, "question_id").equals(s(q, "question_id")) && s(f, "child_question_id").equals(s(q, "child_question_id"));
                if (!hit || !s(f, "uid").equals(s(user(a), "uid"))) continue;
                JsonObject tag = find("feedbackTags", "opinion_type", i(f, "opinion_type"));
                out.add(o("id", i(f, "id"), "opinion_type", i(f, "opinion_type"), "opinion_type_text", tag == null ? "" : s(tag, "name"),
                        "tag_name", tag == null ? "" : s(tag, "name"), "content", s(f, "details"), "create_time", s(f, "create_time"), "update_time", s(f, "create_time")));
            }
            return out;
        };
        on("api/feedback/checkFeedback", checkFeedback);
        on("api/feedback/checkOfflineFeedback", checkFeedback);
        on("api/system/systemApiLog", (q, a) -> {
            apiLogs.add(q);
            return new JsonObject();
        });
        // pen and offline works
        on("api/device/checkConnect", (q, a) -> {
            if (s(q, "mac").isEmpty() || !s(q, "sale_channel_id").equals(s(obj(user(a), "saleChannel"), "id"))) throw new Fail("该设备未授权");
            return new JsonObject();
        });
        on("api/device/connectLog", (q, a) -> {
            if (s(q, "mac").isEmpty()) throw new Fail("缺少设备");
            if (!a.has("devices")) a.add("devices", new JsonObject());
            a.getAsJsonObject("devices").add(s(q, "mac"), o("mac", s(q, "mac"), "name", s(q, "name"), "recent_connect_time", time(now())));
            return new JsonObject();
        });
        on("api/device/setDeviceMsg", (q, a) -> {
            if (!a.has("devices")) a.add("devices", new JsonObject());
            JsonObject dv = obj(a.getAsJsonObject("devices"), s(q, "mac"));
            q.entrySet().forEach(e -> dv.add(e.getKey(), e.getValue()));
            a.getAsJsonObject("devices").add(s(q, "mac"), dv);
            return new JsonObject();
        });
        on("api/device/getSaleChannelInfo", (q, a) -> obj(user(a), "saleChannel"));
        on("api/practice/allAreaPointData", (q, a) -> {
            byte[] f = files.get("shadow.json");
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(f)) md5.append(String.format("%02x", b));
            return o("version", i(content, "shadowVersion"), "url", baseUrl() + "files/shadow.json", "md5", md5.toString());
        });
        on("api/getOfflineIndex", (q, a) -> {
            a.addProperty("offline_index", i(a, "offline_index") + 1);
            return o("practice_index", s(a, "offline_index"));
        });
        on("api/offline/offlineScore", (q, a) -> {
            JsonObject p = findPage(i(q, "page_id"), i(q, "page_type"));
            if (p == null || s(q, "practice_index").isEmpty()) throw new Fail("未找到练习页");
            JsonObject c = cell(p, i(q, "question_id"), i(q, "child_question_id"));
            JsonObject st = evaluate(s(c, "text"), c, points(q.get("origin_point")));
            offline.removeIf(w -> s(w, "uid").equals(s(user(a), "uid")) && s(w, "practice_index").equals(s(q, "practice_index"))
                    && i(w, "page_id") == i(q, "page_id") && i(w, "page_type") == i(q, "page_type") && i(w, "question_id") == i(c, "question_id")
                    && i(w, "child_question_id") == i(c, "child_question_id"));
            st.addProperty("offline_id", ++seq);
            offline.add(o("id", seq, "uid", s(user(a), "uid"), "practice_index", s(q, "practice_index"), "word", s(c, "text"), "page_id", i(p, "page_id"),
                    "page_type", i(p, "page_type"), "question_id", i(c, "question_id"), "child_question_id", i(c, "child_question_id"),
                    "category", s(q, "category").isEmpty() ? pageCategory(p) : i(q, "category"), "template", s(c, "template"), "create_time", now(), "state", st));
            return new JsonObject();
        });
        on("api/pageArea/getOffLineData", (q, a) -> {
            Map<String, List<JsonObject>> groups = new TreeMap<>();
            for (JsonObject w : works(a, null, 0, 0)) groups.computeIfAbsent(s(w, "practice_index") + "/" + s(w, "page_type") + "/" + s(w, "page_id"), k -> new ArrayList<>()).add(w);
            JsonArray out = new JsonArray();
            for (List<JsonObject> g : groups.values()) {
                JsonObject w = g.get(0), l = offlineLog(a, g), letter = letter(a, i(l, "letter_id"));
                JsonObject[] cc = courseOf(i(l, "letter_id"));
                long t = i(w, "create_time");
                out.add(o("word", s(w, "word"), "word_image_url", letter == null ? "" : s(letter, "word_image_url"), "page_type", i(w, "page_type"),
                        "page_id", i(w, "page_id"), "question_id", i(w, "question_id"), "create_time", time(t), "format_date", day(t),
                        "format_time", time(t).substring(11, 16), "matts_index", 0, "category", i(w, "category"), "practice_index", i(w, "practice_index"),
                        "course_name", cc == null ? "" : s(cc[1], "name"), "template", s(w, "template"), "poetry", 0, "score_code", avg(l),
                        "detail", o("name", s(w, "word"), "id", i(l, "letter_id"), "spell", letter == null ? "" : s(letter, "spell"), "err_msg", "",
                                "course_name", cc == null ? "" : s(cc[1], "name"), "page_number", i(w, "page_id"), "page_text", "", "is_word", 1)));
            }
            return out;
        });
        on("api/pageArea/submitOffLineData", (q, a) -> {
            int n = 0;
            for (JsonObject pw : list(q, "page_word")) {
                List<JsonObject> ws = works(a, s(pw, "practice_index"), i(pw, "page_id"), i(pw, "page_type"));
                if (ws.isEmpty()) continue;
                JsonObject l = offlineLog(a, ws);
                l.addProperty("log_id", ++seq);
                logs.put(seq, l);
                offline.removeAll(ws);
                n++;
            }
            if (n == 0) throw new Fail("没有可提交的离线作品");
            return new Raw(envelope(true, "已提交" + n + "份离线作品", new JsonObject()));
        });
        on("api/pageArea/deleteCheckedOffLineData", (q, a) -> {
            for (JsonObject pw : list(q, "pageWord")) offline.removeAll(works(a, s(pw, "practice_index"), i(pw, "page_id"), i(pw, "page_type")));
            return new JsonObject();
        });
        on("api/pageArea/offLineDetail", (q, a) -> areaModel(offlineLog(a, works(a, s(q, "practice_index"), i(q, "page_id"), i(q, "page_type")))));
        // reports
        on("api/getUserPracticeDayNum", (q, a) -> {
            java.util.TreeSet<String> days = new java.util.TreeSet<>();
            for (JsonObject[] c : scored(a, s(q, "start_date"), s(q, "end_date"))) days.add(day(i(c[1], "t")));
            int run = 0;
            for (LocalDate dd = days.isEmpty() ? null : LocalDate.parse(days.last()); dd != null && days.contains(dd.format(DAY)); dd = dd.minusDays(1)) run++;
            return o("total_day_num", days.size(), "continue_day_num", run);
        });
        on("api/practice/comprehensiveEvaluation", (q, a) -> {
            List<String> good = new ArrayList<>(), bad = new ArrayList<>();
            byWord(scored(a, s(q, "start_date"), s(q, "end_date"))).forEach((w, v) -> (v[0] >= 85 * v[1] ? good : bad).add(w));
            return o("comments", o("good_title", "写得好的字", "good", String.join("、", good), "bad_title", "需要加强的字", "bad", String.join("、", bad)));
        });
        on("api/practice/excellencePractice", (q, a) -> {
            List<JsonObject[]> cells = scored(a, s(q, "start_date"), s(q, "end_date"));
            cells.sort((x, y) -> i(y[1], "score") - i(x[1], "score"));
            JsonObject best = null;
            for (JsonObject[] c : cells) if (i(c[1], "score") >= 85 && best == null) best = c[0];
            if (best == null) return o("log_id", 0, "status", 1, "star_num", 0, "trophy_num", 0, "avg_score", 0.0, "summary", "", "data", o("area_data", new JsonArray()));
            JsonObject m = areaModel(best);
            JsonArray keep = new JsonArray();
            for (JsonElement c : m.getAsJsonObject("data").getAsJsonArray("area_data")) if (i(c.getAsJsonObject(), "score") >= 85) keep.add(c);
            m.getAsJsonObject("data").add("area_data", keep);
            return m;
        });
        on("api/practice/trendChart", (q, a) -> {
            Map<String, int[]> byDay = new TreeMap<>();
            for (JsonObject[] c : scored(a, s(q, "start_date"), s(q, "end_date"))) {
                int[] v = byDay.computeIfAbsent(day(i(c[1], "t")), k -> new int[2]);
                v[0] += i(c[1], "score");
                v[1]++;
            }
            JsonArray out = new JsonArray();
            byDay.forEach((k, v) -> out.add(o("test_date", k, "avg_score", Math.round(10.0 * v[0] / v[1]) / 10.0)));
            return out;
        });
        on("api/practice/shareLearnResult", (q, a) -> {
            JsonObject log = log(a, i(q, "log_id")), m = areaModel(log);
            return o("word", s(log, "word"), "letter_id", i(log, "letter_id"), "letterDetail", letter(a, i(log, "letter_id")), "avg_score", avg(log),
                    "star_num", stats(log)[2], "trophy_num", i(log, "trophy_num"), "summary", s(log, "summary"), "write_time_len", i(log, "write_time_len"),
                    "data", m.get("data"));
        });
        on("api/userService/contact", (q, a) -> c("contact", new JsonObject()));
        on("api/userService/videoList", (q, a) -> page(c("videos", new JsonArray()).getAsJsonArray(), i(q, "page"), i(q, "page_size")));
        on("api/userService/questionList", (q, a) -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : list(content, "questions")) if (s(q, "type").isEmpty() || i(x, "type") == i(q, "type")) out.add(o("title", s(x, "title"), "content", s(x, "content")));
            return page(out, i(q, "page"), i(q, "page_size"));
        });
        on("api/task_user", (q, a) -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(content, "tasks"))
                out.add(o("id", i(t, "id"), "name", s(t, "name"), "content", s(t, "content"), "create_time", day(now()),
                        "is_read", obj(a, "readTasks").has(s(t, "id")) ? 1 : 0));
            return o("list", out);
        });
        on("api/task_user/readed", (q, a) -> {
            if (!a.has("readTasks")) a.add("readTasks", new JsonObject());
            a.getAsJsonObject("readTasks").addProperty(s(q, "id"), 1);
            return new JsonObject();
        });
        on("api/userSetting/getSystemPracticePushRule", (q, a) -> {
            if (!obj(a, "pushRules").has(s(q, "type"))) return null; // never saved: the app applies its defaults
            JsonObject r = obj(obj(a, "pushRules"), s(q, "type"));
            return o("value", s(r, "value"), "letter_ids", s(r, "letter_ids"));
        });
        on("api/userSetting/setSystemPracticePushRule", (q, a) -> {
            if (!a.has("pushRules")) a.add("pushRules", new JsonObject());
            // value: {category: "" (all) | {course: "" (all) | {article: [letter ids]}}}; letter_ids lists the letters chosen
            List<String> ids = new ArrayList<>();
            JsonObject v = JsonParser.parseString(s(q, "value").isEmpty() ? "{}" : s(q, "value")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> c : v.entrySet())
                for (JsonObject co : list(category(Integer.parseInt(c.getKey())) == null ? new JsonObject() : category(Integer.parseInt(c.getKey())), "courses")) {
                    JsonElement sel = c.getValue().isJsonObject() ? c.getValue().getAsJsonObject().get(s(co, "id")) : c.getValue();
                    if (sel != null && sel.isJsonObject()) sel.getAsJsonObject().entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(l -> ids.add(l.getAsString())));
                    else if (sel != null) co.getAsJsonArray("letters").forEach(l -> ids.add(l.getAsString()));
                }
            a.getAsJsonObject("pushRules").add(s(q, "type"), o("value", s(q, "value"), "letter_ids", String.join(",", ids)));
            return new JsonObject();
        });
        // stage tests
        on("api/phaseTest/testRankList", (q, a) -> {
            JsonArray out = new JsonArray();
            boolean prevPassed = true;
            for (JsonObject p : list(content, "pages")) {
                if (!p.has("test_rank")) continue;
                JsonObject last = null;
                boolean ever = false;
                for (JsonObject l : logsOf(a, true))
                    if (s(l, "test_rank").equals(s(p, "test_rank"))) {
                        last = l;
                        ever |= passed(l);
                    }
                int status = last == null ? 0 : i(last, "status") == 0 ? (ever ? 3 : 1) : passed(last) ? 2 : 4;
                out.add(o("log_id", last == null || i(last, "status") != 0 ? 0 : i(last, "log_id"), "name", s(p, "name"), "img", s(p, "img"), "test_rank", s(p, "test_rank"),
                        "test_status", status, "unlock_status", prevPassed ? 1 : 0, "words", p.get("words")));
                prevPassed = ever;
            }
            return page(out, i(q, "page"), 100);
        });
        on("api/phaseTest/data", (q, a) -> {
            if (i(q, "log_id") > 0) return areaModel(log(a, i(q, "log_id")));
            JsonObject p = stagePage(s(q, "test_rank"));
            return areaModel(newLog(a, p, pageCategory(p), 0));
        });
        on("api/phaseTest/score", (q, a) -> scoreInLog(a, q, points(q.get("origin_point"))));
        on("api/phaseTest/submit", (q, a) -> {
            JsonObject log = submit(log(a, i(q, "log_id")));
            return o("is_pass", passed(log) ? 1 : 0, "log_id", i(log, "log_id"), "submit_time", time(i(log, "submit_time")));
        });
        // log id 0 (no open test) deletes nothing, so a fresh test can start
        on("api/pageArea/delLog", (q, a) -> {
            if (i(q, "log_id") != 0) logs.remove(i(log(a, i(q, "log_id")), "log_id"));
            return new JsonObject();
        });
        on("api/phaseTest/updateUserFirstTestStatus", (q, a) -> {
            user(a).addProperty("is_first_enter_test", 0);
            return new JsonObject();
        });
        // submit times of this rank's tests, newest first, as the trend screen and its range dialog read them
        on("api/phaseTest/dateList", (q, a) -> {
            List<JsonObject> ls = logsOf(a, true);
            JsonArray out = new JsonArray();
            for (int k = ls.size() - 1; k >= 0; k--)
                if (i(ls.get(k), "status") == 1 && (s(q, "test_rank").isEmpty() || s(ls.get(k), "test_rank").equals(s(q, "test_rank"))))
                    out.add(time(i(ls.get(k), "submit_time")));
            return page(out, i(q, "page"), i(q, "page_size")).get("data");
        });
        on("api/phaseTest/trendChart", (q, a) -> {
            String from = s(q, "start_date"), to = s(q, "end_date"), t;
            if (from.compareTo(to) > 0) { t = from; from = to; to = t; }
            JsonArray out = new JsonArray();
            for (JsonObject l : logsOf(a, true))
                if (i(l, "status") == 1 && (s(q, "test_rank").isEmpty() || s(l, "test_rank").equals(s(q, "test_rank")))
                        && (t = time(i(l, "submit_time"))).compareTo(from) >= 0 && (to.isEmpty() || t.compareTo(to) <= 0))
                    out.add(o("test_date", day(i(l, "submit_time")), "avg_score", (double) avg(l)));
            return out;
        });
        on("api/phaseTest/learnResultList", (q, a) -> {
            List<JsonObject> ls = logsOf(a, true);
            JsonArray out = new JsonArray();
            for (int k = ls.size() - 1; k >= 0; k--) {
                JsonObject l = ls.get(k);
                if (i(l, "status") == 1 && (s(q, "test_rank").isEmpty() || s(l, "test_rank").equals(s(q, "test_rank"))))
                    out.add(o("log_id", i(l, "log_id"), "test_rank", s(l, "test_rank"), "avg_score", String.valueOf(avg(l)), "update_time", i(l, "submit_time"),
                            "submit_time_text", time(i(l, "submit_time")), "image", s(stagePage(s(l, "test_rank")), "img")));
            }
            return page(out, i(q, "page"), i(q, "page_size"));
        });
        on("api/phaseTest/learnResultDetail", (q, a) -> {
            JsonObject log = log(a, i(q, "log_id")), prev = null, prevPrev = null;
            boolean firstPass = passed(log);
            for (JsonObject l : logsOf(a, true)) {
                if (l == log) break;
                if (i(l, "status") == 1 && s(l, "test_rank").equals(s(log, "test_rank"))) {
                    prevPrev = prev;
                    prev = l;
                    firstPass &= !passed(l);
                }
            }
            return o("first_pass", firstPass ? 1 : 0, "pass_score", i(stagePage(s(log, "test_rank")), "pass_score"),
                    "nowTimeResult", timeResult(log, prev), "lastTimeResult", timeResult(prev, prevPrev));
        });
    }
}
