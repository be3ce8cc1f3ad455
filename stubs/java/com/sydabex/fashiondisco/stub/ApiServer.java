/*
 * Stand-in for the app's API server, for local runs and tests: the real server can't be had here.
 * JDK only (com.sun.net.httpserver). It answers by path alone, whatever host and port the app's URLs name
 * (the app reaches it through the "fashiondisco.server" setting of helper.HttpWrapper), and does the work
 * in memory from the seed file seed.txt (stubs/data, on the class path): sign-up, sign-in, password code
 * and reset, Disco Today, dress rooms, fashion scan and tag search, style and item picks with their heart
 * counts, the ranking, the shop's click address and the counting of click calls. Every JSON reply has
 * "RESULT" ("1" ok, "0" failed) and "ERROR" ("" when ok); all values are sent as strings.
 * Pictures (/img/...) are generated one-colour PNGs; /shop/<ItemId> is a plain shop page.
 *
 * Run by itself: java -cp <classes>:stubs/data com.sydabex.fashiondisco.stub.ApiServer [port, default 8222]
 * In tests: ApiServer s = ApiServer.start(0); System.setProperty("fashiondisco.server", "http://127.0.0.1:" + s.port());
 */
package com.sydabex.fashiondisco.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Every request runs through one synchronized handle, so the maps of seeded models, styles and
 * items, of users and reset codes, and of cached pictures see one request at a time. handle
 * percent-decodes the path and joins an App prefix to the next segment. It serves img, shop and m
 * itself and passes other names to api, after checking the method against POST_PATHS and taking
 * USERPWD from the body. Heart counts are not stored: each reply adds the seeded count to the
 * number of users who picked the style, and a model's count sums its styles. Any RuntimeException
 * becomes a 500 JSON failure.
 */
public class ApiServer {

    static class Model {
        int id;
        String name, gender, height, weight, top, waist, shoes;
    }

    static class Style {
        int id, modelId, hearts;
        boolean today;
        String[] items = new String[6];
        String comment;
    }

    static class Item {
        int id, slot;
        String name, buyUrl, clickUrl;
    }

    static class User {
        String id, password;
        Set<Integer> stylePicks = new LinkedHashSet<>();
        Set<Integer> itemPicks = new LinkedHashSet<>();
    }

    static final List<String> POST_PATHS = Arrays.asList("App/SignUp", "App/SignIn", "ResetPassword", "SetStylePick", "SetItemPick");

    private final Map<Integer, Model> models = new LinkedHashMap<>();
    private final Map<Integer, Style> styles = new LinkedHashMap<>();
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Random random = new Random();
    private String cpcUrl = "";
    private int nextUserId = 1001;
    private int clicks;
    private HttpServer server;

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        s.loadSeed();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8222);
        System.out.println("ApiServer: listening on http://127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- read-only state, for tests

    public synchronized boolean hasUser(String email) {
        return users.containsKey(email);
    }

    public synchronized String password(String email) {
        User u = users.get(email);
        return u == null ? null : u.password;
    }

    public synchronized Set<Integer> stylePicks(String email) {
        User u = users.get(email);
        return u == null ? new LinkedHashSet<Integer>() : new LinkedHashSet<>(u.stylePicks);
    }

    public synchronized Set<Integer> itemPicks(String email) {
        User u = users.get(email);
        return u == null ? new LinkedHashSet<Integer>() : new LinkedHashSet<>(u.itemPicks);
    }

    public synchronized int clicks() {
        return clicks;
    }

    // ---- seed

    private void loadSeed() {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.txt");
        if (in == null) throw new IllegalStateException("seed.txt is not on the class path");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", 12);
                if (f[0].equals("model")) {
                    Model m = new Model();
                    m.id = Integer.parseInt(f[1]);
                    m.name = f[2];
                    m.gender = f[3];
                    m.height = f[4];
                    m.weight = f[5];
                    m.top = f[6];
                    m.waist = f[7];
                    m.shoes = f[8];
                    models.put(m.id, m);
                } else if (f[0].equals("item")) {
                    Item i = new Item();
                    i.id = Integer.parseInt(f[1]);
                    i.slot = Integer.parseInt(f[2]);
                    i.name = f[3];
                    i.buyUrl = f[4];
                    i.clickUrl = f[5];
                    items.put(i.id, i);
                } else if (f[0].equals("style")) {
                    Style s = new Style();
                    s.id = Integer.parseInt(f[1]);
                    s.modelId = Integer.parseInt(f[2]);
                    s.today = f[3].equals("1");
                    s.hearts = Integer.parseInt(f[4]);
                    for (int n = 0; n < 6; n++) {
                        s.items[n] = f[5 + n];
                        Item i = s.items[n].isEmpty() ? null : items.get(Integer.parseInt(s.items[n]));
                        if (!s.items[n].isEmpty() && (i == null || i.slot != n))
                            throw new IllegalStateException("seed: no item " + s.items[n] + " in slot " + n + ": " + line);
                    }
                    s.comment = f[11];
                    if (!models.containsKey(s.modelId)) throw new IllegalStateException("seed: no model: " + line);
                    styles.put(s.id, s);
                } else if (f[0].equals("cpc")) {
                    cpcUrl = f[1];
                } else {
                    throw new IllegalStateException("seed: " + line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            List<String> seg = segments(ex.getRequestURI().getRawPath());
            String sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = seg.get(0);
            if (name.equals("App") && seg.size() > 1) {
                seg = seg.subList(1, seg.size());
                name = "App/" + seg.get(0);
            }
            List<String> args = seg.subList(1, seg.size());

            if (name.equals("img")) {
                type = "image/png";
                reply = picture(ex.getRequestURI().getRawPath());
            } else if (name.equals("shop")) {
                type = "text/html; charset=utf-8";
                Item i = items.get(num(arg(args, 0)));
                if (i == null) status = 404;
                reply = (i == null ? "<html><body>no such item</body></html>"
                        : "<html><head><meta charset=\"utf-8\"><title>" + i.name + "</title></head><body><h1>" + i.name
                        + "</h1><img src=\"/img/item" + i.id + ".png\"></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (name.equals("m")) {
                clicks++;
                type = "text/plain; charset=utf-8";
                reply = "OK".getBytes(StandardCharsets.UTF_8);
            } else {
                String json;
                if (!ex.getRequestMethod().equals(POST_PATHS.contains(name) ? "POST" : "GET")) {
                    status = 405;
                    json = fail("wrong method: " + ex.getRequestMethod()).toString();
                } else {
                    json = api(name, args, jsonString(sent, "USERPWD"), base);
                    if (json == null) {
                        status = 404;
                        json = fail("unknown path").toString();
                    }
                }
                reply = json.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            type = "application/json; charset=utf-8";
            reply = fail(e.toString()).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length);
        ex.getResponseBody().write(reply);
        ex.close();
    }

    /** The reply for one API path, or null when the path is unknown. args = the path's segments after its name. */
    private String api(String name, List<String> args, String pwd, String base) {
        switch (name) {
            case "App/SignUp": return signUp(arg(args, 0), pwd);
            case "App/SignIn": return signIn(arg(args, 0), pwd);
            case "RequestOTP": return requestOtp(arg(args, 0));
            case "ResetPassword": return resetPassword(arg(args, 0), pwd);
            case "ListDiscoToday": return styleList(null, null, true, base);
            case "ListDressroom": return dressRoom(null, arg(args, 0), arg(args, 1), base);
            case "ListDressroomByUser": return dressRoom(arg(args, 0), arg(args, 1), arg(args, 2), base);
            case "ListFashionScan": return styleList(null, null, false, base);
            case "ListFashionScanByUser": return styleList(arg(args, 0), null, false, base);
            case "SearchFashionScan": return styleList(null, arg(args, 0), false, base);
            case "SearchFashionScanByUser": return styleList(arg(args, 0), arg(args, 1), false, base);
            case "SetStylePick": return setStylePick(arg(args, 0), arg(args, 1), arg(args, 2), pwd);
            case "SetItemPick": return setItemPick(arg(args, 0), arg(args, 3), arg(args, 4), pwd);
            case "ListStylePick": return listStylePick(arg(args, 0), base);
            case "ListItemPick": return listItemPick(arg(args, 0), base);
            case "ListStyleRanking": return ranking(base);
            case "GetCPCUrl": return cpcUrl(arg(args, 0), base);
            default: return null;
        }
    }

    // ---- account

    private String signUp(String email, String pwd) {
        if (email.isEmpty() || !email.contains("@")) return fail("이메일 주소가 올바르지 않습니다.").put("ID", "").toString();
        if (pwd.isEmpty()) return fail("비밀번호를 입력해주세요.").put("ID", "").toString();
        if (users.containsKey(email)) return fail("이미 가입된 이메일입니다.").put("ID", "").toString();
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.password = pwd;
        users.put(email, u);
        return ok().put("ID", u.id).toString();
    }

    private String signIn(String email, String pwd) {
        User u = users.get(email);
        String error = checkUser(u, pwd);
        if (error != null) return fail(error).put("ID", "").toString();
        return ok().put("ID", u.id).toString();
    }

    private String requestOtp(String email) {
        if (!users.containsKey(email)) return fail("가입되지 않은 이메일입니다.").toString();
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        System.out.println("ApiServer: password code for " + email + ": " + code);
        return ok().toString();
    }

    private String resetPassword(String email, String pwd) {
        if (!codes.containsKey(email)) return fail("인증번호를 먼저 요청해주세요.").toString();
        if (pwd.isEmpty()) return fail("비밀번호를 입력해주세요.").toString();
        codes.remove(email);
        users.get(email).password = pwd;
        return ok().toString();
    }

    /** null when u is known and pwd is its password, else the error to send. */
    private static String checkUser(User u, String pwd) {
        if (u == null) return "가입되지 않은 이메일입니다.";
        if (!u.password.equals(pwd)) return "비밀번호가 맞지 않습니다.";
        return null;
    }

    // ---- picks

    private String setStylePick(String email, String styleId, String picked, String pwd) {
        User u = users.get(email);
        String error = checkUser(u, pwd);
        if (error != null) return fail(error).toString();
        Style s = styles.get(num(styleId));
        if (s == null) return fail("없는 스타일입니다.").toString();
        if (picked.equals("1")) u.stylePicks.add(s.id);
        else if (picked.equals("0")) u.stylePicks.remove(s.id);
        else return fail("picked must be 0 or 1").toString();
        return ok().toString();
    }

    private String setItemPick(String email, String itemId, String picked, String pwd) {
        User u = users.get(email);
        String error = checkUser(u, pwd);
        if (error != null) return fail(error).toString();
        Item i = items.get(num(itemId));
        if (i == null) return fail("없는 아이템입니다.").toString();
        if (picked.equals("1")) u.itemPicks.add(i.id);
        else if (picked.equals("0")) u.itemPicks.remove(i.id);
        else return fail("picked must be 0 or 1").toString();
        return ok().toString();
    }

    private String listStylePick(String email, String base) {
        User u = users.get(email);
        List<Style> list = new ArrayList<>();
        if (u != null) for (int id : u.stylePicks) list.add(styles.get(id));
        return ok().raw("STYLE", styleArray(list, u, base)).toString();
    }

    private String listItemPick(String email, String base) {
        User u = users.get(email);
        List<String> list = new ArrayList<>();
        if (u != null) for (int id : u.itemPicks) list.add(itemJson(items.get(id), base));
        return ok().raw("ITEM", array(list)).toString();
    }

    // ---- styles

    /** Disco Today (today), the fashion scan, or the scan's tag search; with Picked when email is a known user. */
    private String styleList(String email, String tag, boolean today, String base) {
        List<Style> list = new ArrayList<>();
        for (Style s : styles.values())
            if ((!today || s.today) && (tag == null || hasTag(s, tag))) list.add(s);
        return ok().raw("STYLE", styleArray(list, email == null ? null : users.get(email), base)).toString();
    }

    private static boolean hasTag(Style s, String tag) {
        tag = tag.replace("#", "");
        for (String word : s.comment.split("\\s+"))
            if (word.startsWith("#") && word.substring(1).equalsIgnoreCase(tag)) return true;
        return false;
    }

    /** A model's styles with styleId first, or (email given, modelId empty) the styles the user picked. */
    private String dressRoom(String email, String modelId, String styleId, String base) {
        User u = email == null ? null : users.get(email);
        List<Style> list = new ArrayList<>();
        Json model;
        if (modelId.isEmpty()) {
            if (email == null) return fail("모델이 없습니다.").toString();
            if (u != null) for (int id : u.stylePicks) list.add(styles.get(id));
            String id = u == null ? "0" : u.id;
            model = new Json().put("ModelID", id).put("ModelName", email).put("ModelImage", base + "/img/user" + id + ".png")
                    .put("Height", "").put("Weight", "").put("TopSize", "").put("WaistSize", "").put("ShoesSize", "");
        } else {
            Model m = models.get(num(modelId));
            if (m == null) return fail("없는 모델입니다.").toString();
            for (Style s : styles.values()) if (s.modelId == m.id) list.add(s);
            model = modelJson(m, base);
        }
        for (Style s : list) {
            if (String.valueOf(s.id).equals(styleId)) {
                list.remove(s);
                list.add(0, s);
                break;
            }
        }
        Json r = ok().raw("MODEL", model.toString()).raw("STYLE", styleArray(list, u, base));
        for (int n = 0; n < 6; n++) {
            Set<String> ids = new LinkedHashSet<>();
            for (Style s : list) if (!s.items[n].isEmpty()) ids.add(s.items[n]);
            List<String> slot = new ArrayList<>();
            for (String id : ids) slot.add(itemJson(items.get(Integer.parseInt(id)), base));
            r.raw("ITEM" + n, array(slot));
        }
        return r.toString();
    }

    // ---- ranking and click address

    private String ranking(String base) {
        Json r = ok();
        for (String gender : new String[]{"F", "M"}) {
            List<Model> list = new ArrayList<>();
            for (Model m : models.values()) if (m.gender.equals(gender)) list.add(m);
            list.sort(Comparator.comparingInt((Model m) -> hearts(m)).reversed());
            List<String> rows = new ArrayList<>();
            for (Model m : list) {
                Style best = null;
                for (Style s : styles.values())
                    if (s.modelId == m.id && (best == null || hearts(s) > hearts(best))) best = s;
                rows.add(modelJson(m, base)
                        .put("BestStyleId", best == null ? "" : String.valueOf(best.id))
                        .put("BestStyleImage", best == null ? "" : base + "/img/style" + best.id + ".png")
                        .put("StyleHeartCount", best == null ? 0 : hearts(best))
                        .put("ModelHeartCount", hearts(m)).toString());
            }
            r.raw(gender.equals("F") ? "FEMALE" : "MALE", array(rows));
        }
        return r.toString();
    }

    private String cpcUrl(String modelId, String base) {
        if (!modelId.isEmpty() && !models.containsKey(num(modelId))) return fail("없는 모델입니다.").put("URL", "").toString();
        return ok().put("URL", url(cpcUrl, base)).toString();
    }

    // ---- counts and JSON of the records

    private int hearts(Style s) {
        int n = s.hearts;
        for (User u : users.values()) if (u.stylePicks.contains(s.id)) n++;
        return n;
    }

    private int hearts(Model m) {
        int n = 0;
        for (Style s : styles.values()) if (s.modelId == m.id) n += hearts(s);
        return n;
    }

    private String styleArray(List<Style> list, User u, String base) {
        List<String> rows = new ArrayList<>();
        for (Style s : list) {
            Model m = models.get(s.modelId);
            Json o = new Json().put("StyleID", s.id).put("ModelID", m.id).put("ModelName", m.name)
                    .put("ModelImage", base + "/img/model" + m.id + ".png").put("StyleImage", base + "/img/style" + s.id + ".png")
                    .put("StyleComment", s.comment).put("StyleHeartCount", hearts(s)).put("ModelHeartCount", hearts(m));
            for (int n = 0; n < 6; n++) o.put("Item" + n + "Id", s.items[n]);
            if (u != null) o.put("Picked", u.stylePicks.contains(s.id) ? 1 : 0);
            rows.add(o.toString());
        }
        return array(rows);
    }

    private static Json modelJson(Model m, String base) {
        return new Json().put("ModelID", m.id).put("ModelName", m.name).put("ModelImage", base + "/img/model" + m.id + ".png")
                .put("Height", m.height).put("Weight", m.weight).put("TopSize", m.top).put("WaistSize", m.waist).put("ShoesSize", m.shoes);
    }

    private static String itemJson(Item i, String base) {
        return new Json().put("ItemId", i.id).put("ItemName", i.name).put("ItemImage", base + "/img/item" + i.id + ".png")
                .put("ItemBuyUrl", url(i.buyUrl, base)).put("ItemCPCUrl", url(i.clickUrl, base)).toString();
    }

    private static String url(String u, String base) {
        return u.startsWith("/") ? base + u : u;
    }

    // ---- small helpers

    /** A JSON object written by hand; every value is sent as a string, non-ASCII as \\u escapes. */
    static class Json {
        private final StringBuilder b = new StringBuilder("{");

        Json put(String key, Object value) {
            return raw(key, quote(String.valueOf(value)));
        }

        Json raw(String key, String json) {
            if (b.length() > 1) b.append(',');
            b.append(quote(key)).append(':').append(json);
            return this;
        }

        @Override
        public String toString() {
            return b + "}";
        }
    }

    private static Json ok() {
        return new Json().put("RESULT", "1").put("ERROR", "");
    }

    private static Json fail(String error) {
        return new Json().put("RESULT", "0").put("ERROR", error);
    }

    private static String array(List<String> rows) {
        return "[" + String.join(",", rows) + "]";
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** The string value of key in a flat JSON object such as {"USERPWD":"pw"}, or "" when it has none. */
    static String jsonString(String json, String key) {
        int k = json.indexOf(quote(key));
        if (k < 0) return "";
        int i = json.indexOf(':', k) + 1;
        while (i > 0 && i < json.length() && Character.isWhitespace(json.charAt(i))) i++;
        if (i <= 0 || i >= json.length() || json.charAt(i) != '"') return "";
        StringBuilder b = new StringBuilder();
        for (i++; i < json.length() && json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\' && i + 1 < json.length()) {
                c = json.charAt(++i);
                if (c == 'n') c = '\n';
                else if (c == 't') c = '\t';
                else if (c == 'r') c = '\r';
                else if (c == 'b') c = '\b';
                else if (c == 'f') c = '\f';
                else if (c == 'u' && i + 4 < json.length()) {
                    c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            b.append(c);
        }
        return b.toString();
    }

    /** The path's segments without the leading and one trailing '/', each percent-decoded as UTF-8. */
    static List<String> segments(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        List<String> seg = new ArrayList<>();
        for (String s : p.split("/", -1)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
                int lo = i + 2 < s.length() ? Character.digit(s.charAt(i + 2), 16) : -1;
                if (c == '%' && hi >= 0 && lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                } else if (c < 0x100) {
                    out.write(c); // raw bytes arrive as one char each
                } else {
                    out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
                }
            }
            seg.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        return seg;
    }

    private static String arg(List<String> args, int i) {
        return i < args.size() ? args.get(i) : "";
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A one-colour 240x320 PNG, its colour taken from the path, so that each picture differs. */
    private byte[] picture(String path) throws IOException {
        byte[] png = pictures.get(path);
        if (png != null) return png;
        int w = 240, h = 320, rgb = path.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (64 + (rgb & 0x7f));
            row[2 + x * 3] = (byte) (64 + ((rgb >> 8) & 0x7f));
            row[3 + x * 3] = (byte) (64 + ((rgb >> 16) & 0x7f));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        png = out.toByteArray();
        pictures.put(path, png);
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
