// Stand-in for the app's backend server, which cannot be had. A small in-memory HTTP server
// (JDK only) answering the paths the app and its tests call, with generated pictures, tones
// and book packages.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class StubServer {
    // A custom book stays in state 0 this long before its package is built, so "being made" can be seen.
    private static final long BUILD_DELAY_MS = 1000;

    private static class Book {
        int id, templateId, age, sex, state = 1, gen;
        long owner; // 0 for a template
        String name, childName = "", imageKey = "";
        String[] pages;
        byte[] zip, cover;
    }

    private static class User {
        long uid;
        String phone, uname, avatar, password;
        int sex, gradeId, drawingCnt = 1;
        // The profile: the real name (kept masked), school, class, QQ, birthday (seconds), school year.
        String studentName = "", schoolName = "", classId = "", qq = "", birthDay = "";
        int enrollmentYear, showStudentName = 1;
        long unameTime; // when the nickname last changed, in seconds
    }

    private static class ApiError extends Exception {
        final int errNo, status;

        ApiError(int errNo, String message) {
            this(errNo, message, 200);
        }

        ApiError(int errNo, String message, int status) {
            super(message);
            this.errNo = errNo;
            this.status = status;
        }
    }

    private final Map<Integer, Book> books = new TreeMap<>();
    private final Map<Long, User> users = new TreeMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Map<String, String>>> ads = new HashMap<>();
    private final Map<String, String> config = new HashMap<>();
    private Map<String, Object> unionAccount; // the shared sign-in's cached account, if a caller put one
    private final Map<String, Object[]> failures = new HashMap<>();
    private final Map<Integer, byte[]> corrupted = new HashMap<>();
    private final Map<String, Map<String, Object>> answers = new HashMap<>();
    private final List<String> shares = new ArrayList<>();
    // The school directory: the entries under each "type:id" (type 0, id 0: the provinces).
    private final Map<String, List<Map<String, Object>>> schools = new HashMap<>();
    private Map<String, Object> appInfo = new LinkedHashMap<>();
    private String corruptMode;
    private volatile CountDownLatch packageGate = new CountDownLatch(0);
    private int nextBookId = 1;
    private long nextUid = 1;
    private long nextOrderId = 1;
    private final Random random = new Random();
    private byte[] qrPng, avatarPng;
    private HttpServer http;
    private ExecutorService pool, builder;

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> daemon(r, "stub-http"));
        builder = Executors.newSingleThreadExecutor(r -> daemon(r, "stub-builder"));
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            builder.shutdownNow();
            http = null;
        }
    }

    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized int addTemplate(String name, String... pageTexts) {
        Book b = new Book();
        b.id = b.templateId = nextBookId++;
        b.name = name;
        b.pages = pageTexts.clone();
        b.cover = png(300, 400, b.id * 7);
        b.zip = buildZip(name, b.pages, b.cover, b.id);
        books.put(b.id, b);
        return b.id;
    }

    public synchronized long addUser(String phone, String uname) {
        User u = new User();
        u.uid = nextUid++;
        u.phone = phone;
        u.uname = uname;
        users.put(u.uid, u);
        return u.uid;
    }

    public synchronized void setDrawingCount(long uid, int n) {
        users.get(uid).drawingCnt = n;
    }

    public synchronized void putAds(String slot, List<Map<String, String>> items) {
        ads.put(slot, new ArrayList<>(items));
    }

    /** Puts an entry (type 1 province, 2 city, 3 region, 4 school) under its parent's type and id. */
    public synchronized void addSchoolItem(int parentType, int parentId, int type, int id, String name) {
        schools.computeIfAbsent(parentType + ":" + parentId, k -> new ArrayList<>()).add(map("type", type, "id", id, "name", name));
    }

    public synchronized void putConfig(String key, String val) {
        config.put(key, val);
    }

    /** The account that the maker's shared sign-in has cached on this device. */
    public synchronized void putUnionAccount(String phone, String uname) {
        unionAccount = map("uname", uname, "appId", "airclass", "phone", phone, "logo", getBaseUrl() + "/static/avatar.png",
                "showTitle", "欢迎回来");
    }

    public synchronized void setAppInfo(Map<String, Object> baseInfo) {
        appInfo = new LinkedHashMap<>(baseInfo);
    }

    public synchronized void failNext(String path, int errNo, String errstr) {
        failures.put(path, new Object[] {errNo, errstr});
    }

    /** From now on the path answers with this data. */
    public synchronized void answer(String path, Map<String, Object> data) {
        answers.put(path, data);
    }

    /** The links the app reported as shared, oldest first. */
    public synchronized List<String> getShares() {
        return new ArrayList<>(shares);
    }

    public synchronized void corruptNextPackage(String mode) {
        corruptMode = mode;
    }

    /** Packages are served only once the returned latch is counted down. */
    public synchronized CountDownLatch holdPackages() {
        return packageGate = new CountDownLatch(1);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.start();
        server.addTemplate("Little Star", "Once upon a time a little star lived in the sky.",
                "One night it wanted to see the sea.", "It came home happy and fell asleep.");
        server.addUser("13800000000", "demo");
        System.out.println(server.getBaseUrl());
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/package/")) {
                packageGate.await();
                servePackage(ex, path);
                return;
            }
            Object[] file = staticFile(path);
            if (file != null) {
                send(ex, 200, (String) file[0], (byte[]) file[1]);
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, parts);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = null;
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    if (c.trim().startsWith("session=")) token = c.trim().substring(8);
                }
            }
            int status = 200;
            Map<String, Object> env;
            try {
                env = map("errNo", 0, "errstr", "success", "data", api(path, params, parts, token));
            } catch (ApiError e) {
                env = map("errNo", e.errNo, "errstr", e.getMessage(), "data", map());
                status = e.status;
            }
            send(ex, status, "application/json; charset=utf-8", json(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> api(String path, Map<String, String> p, Map<String, byte[]> parts,
                                                 String token) throws ApiError {
        Object[] fail = failures.remove(path);
        if (fail != null) throw new ApiError((Integer) fail[0], (String) fail[1]);
        User u = token == null || !sessions.containsKey(token) ? null : users.get(sessions.get(token));
        String base = getBaseUrl();
        switch (path) {
            case "/picbook/template/query": {
                List<Book> list = new ArrayList<>();
                for (Book b : books.values()) if (b.owner == 0) list.add(b);
                return page(p, list);
            }
            case "/picbook/customized/query": {
                need(u);
                List<Book> list = new ArrayList<>();
                for (Book b : books.values()) if (b.owner == u.uid) list.add(b);
                return page(p, list);
            }
            case "/picbook/customized/info": {
                Book b = own(u, p);
                return map("name", b.childName, "age", b.age, "sex", b.sex, "picBookId", b.id, "picBookName", b.name);
            }
            case "/picbook/customized/add":
                need(u);
                return add(u, p);
            case "/picbook/customized/del":
                books.remove(own(u, p).id);
                return map();
            case "/picbook/customized/share":
                need(u);
                u.drawingCnt++;
                return map();
            case "/picbook/customized/shareurl":
                need(u);
                return map("shareUrl", base + "/share/" + reqInt(p, "picBookId"));
            case "/picbook/user/conf":
                return map("shareQrUrl", base + "/static/qr.png");
            case "/picbook/user/info":
                need(u);
                return map("uid", u.uid, "drawingCnt", u.drawingCnt);
            case "/picbook/api/tool/upload": {
                need(u);
                return map("objKey", keep(parts, "file"));
            }
            case "/picbook/template/download": {
                Book b = books.get(reqInt(p, "picBookId"));
                if (b == null || b.owner != 0) throw noBook();
                return download(b);
            }
            case "/picbook/customized/download": {
                Book b = books.get(reqInt(p, "picBookId"));
                if (b == null || b.owner == 0) throw noBook();
                if (b.state == 0) throw new ApiError(11000207, "book not ready");
                return download(b);
            }
            case "/session/sendcode": {
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(req(p, "phone"), code);
                return map("code", code);
            }
            case "/session/login": {
                String phone = req(p, "phone");
                code(phone, p);
                return session(phone);
            }
            case "/session/phone/check":
                need(u);
                code(u.phone, p);
                return map();
            case "/user/phone/update": {
                need(u);
                String phone = req(p, "phone");
                code(phone, p);
                User holder = byPhone(phone);
                if (holder != null && holder != u) throw new ApiError(7, "phone already bound");
                u.phone = phone;
                return map();
            }
            case "/session/password/update": {
                String password = req(p, "password");
                if (p.containsKey("code")) {
                    code(req(p, "phone"), p);
                    u = byPhone(p.get("phone"));
                    need(u);
                } else {
                    need(u);
                    if (u.password != null && !u.password.equals(p.get("old"))) throw new ApiError(8, "wrong password");
                }
                u.password = password;
                return map();
            }
            case "/session/union/cache":
                return unionAccount == null ? map() : map("userList", unionAccount);
            case "/session/union/login":
                if (unionAccount == null || !unionAccount.get("phone").equals(p.get("phone"))) {
                    throw new ApiError(6, "no such union account");
                }
                return session(req(p, "phone"));
            case "/user/info":
                need(u);
                return map("uid", u.uid, "uname", u.uname,
                        "avatar", u.avatar != null ? u.avatar : base + "/static/avatar.png",
                        "phone", u.phone, "gradeId", u.gradeId, "sex", u.sex, "hasPassword", u.password == null ? 0 : 1,
                        "grantUrl", base + "/user/grant", "cancellation", base + "/user/cancellation", "schoolName", u.schoolName,
                        "classId", u.classId, "qq", u.qq, "birthDay", u.birthDay, "enrollmentYear", u.enrollmentYear,
                        "studentName", u.studentName, "showStudentName", u.showStudentName,
                        "checkInfo", map("unameChecking", 0, "avatarChecking", 0, "lastChangeTime", u.unameTime));
            case "/user/update": {
                need(u);
                int sex = intParam(p, "sex", u.sex), grade = intParam(p, "gradeId", u.gradeId);
                int year = intParam(p, "enrollmentYear", u.enrollmentYear);
                if (p.containsKey("uname")) {
                    long now = System.currentTimeMillis() / 1000;
                    if (u.unameTime != 0 && now - u.unameTime < 60L * 86400) {
                        throw new ApiError(9, "the nickname changes once in 60 days");
                    }
                    u.uname = p.get("uname");
                    u.unameTime = now;
                }
                u.avatar = p.getOrDefault("avatar", u.avatar);
                u.classId = p.getOrDefault("classId", u.classId);
                u.qq = p.getOrDefault("qq", u.qq);
                u.birthDay = p.getOrDefault("birthDay", u.birthDay);
                u.sex = sex;
                u.gradeId = grade;
                u.enrollmentYear = year;
                return map("unameChecking", 0);
            }
            case "/user/realname/submit": {
                need(u);
                String name = new String(java.util.Base64.getDecoder().decode(req(p, "name")), StandardCharsets.UTF_8);
                boolean taken = u.studentName.isEmpty() && name.length() >= 2 && name.length() <= 8;
                if (taken) u.studentName = name.charAt(0) + "*" + name.substring(2);
                return map("status", taken);
            }
            case "/user/school/list":
                return map("list", new ArrayList<>(schools.getOrDefault(reqInt(p, "type") + ":" + reqInt(p, "id"), List.of())));
            case "/user/school/bind": {
                need(u);
                int id = reqInt(p, "schoolId");
                String name = id == 0 ? "" : null;
                for (List<Map<String, Object>> level : schools.values()) {
                    for (Map<String, Object> item : level) {
                        if (item.get("type").equals(4) && item.get("id").equals(id)) name = (String) item.get("name");
                    }
                }
                if (name == null) throw new ApiError(10, "no such school");
                u.schoolName = name;
                return map();
            }
            case "/discovery/na/common/uploadpic": {
                String pid = keep(parts, "image");
                return map("pid", pid, "url", base + "/file/" + pid);
            }
            case "/discovery/na/common/uploadvideo": {
                String url = base + "/file/" + keep(parts, "file");
                return map("url", url, "ori", url, "cover", base + "/static/avatar.png");
            }
            case "/support/pay/createpayorder":
                return map("payInfo", json(map("orderId", nextOrderId++, "status", "unpaid", "payInfo", req(p, "payInfo"))));
            case "/app/config": {
                String val = config.get(p.getOrDefault("key", ""));
                if (val == null) throw new ApiError(5, "no such config");
                return map("val", val);
            }
            case "/course/checkappinfo":
                return map("baseInfo", appInfo, "showTipsSwitch", 0);
            case "/adx/exchange":
                return map("list", new ArrayList<>(ads.getOrDefault(p.getOrDefault("adposition", ""), List.of())));
            case "/activity/share/success":
                shares.add(req(p, "shareUrl"));
                return map();
            default:
                if (answers.containsKey(path)) return answers.get(path);
                throw new ApiError(404, "not found", 404);
        }
    }

    /** Checks and uses up the code sent to the phone. */
    private void code(String phone, Map<String, String> p) throws ApiError {
        if (!p.getOrDefault("code", "").equals(codes.get(phone))) throw new ApiError(4, "wrong code");
        codes.remove(phone);
    }

    /** The code last sent to the phone, as the user reads it from the SMS. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The first user with this phone, or null. */
    private User byPhone(String phone) {
        for (User x : users.values()) if (x.phone.equals(phone)) return x;
        return null;
    }

    /** Signs in the user with this phone, made on first sign-in. */
    private Map<String, Object> session(String phone) {
        User user = byPhone(phone);
        if (user == null) {
            user = users.get(addUser(phone, "user" + phone.substring(Math.max(0, phone.length() - 4))));
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, user.uid);
        return map("token", t, "uid", user.uid);
    }

    private Map<String, Object> page(Map<String, String> p, List<Book> all) throws ApiError {
        long num = Math.max(1, intParam(p, "pageNum", 1)), size = Math.max(1, intParam(p, "pageSize", 10));
        List<Object> list = new ArrayList<>();
        String base = getBaseUrl();
        for (long i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            Book b = all.get((int) i);
            list.add(map("picBookId", b.id, "picBookName", b.name,
                    "picBookCover", base + "/static/cover/" + b.id + ".png", "state", b.state));
        }
        return map("total", all.size(), "list", list);
    }

    private Map<String, Object> add(User u, Map<String, String> p) throws ApiError {
        Book b = books.get(reqInt(p, "picBookId"));
        if (b == null || (b.owner != 0 && b.owner != u.uid)) throw noBook();
        int age = intParam(p, "age", b.age), sex = intParam(p, "sex", b.sex);
        for (Book o : books.values()) {
            if (o.owner == u.uid && o.templateId == b.templateId && o.state == 0) {
                throw new ApiError(11000206, "this book is already being made");
            }
        }
        if (b.owner == 0) {
            long count = books.values().stream().filter(o -> o.owner == u.uid).count();
            if (count >= u.drawingCnt) throw new ApiError(11000205, "draw limit reached, share to get more");
            Book t = b;
            b = new Book();
            b.id = nextBookId++;
            b.owner = u.uid;
            b.templateId = t.id;
            b.name = t.name;
            b.pages = t.pages;
            books.put(b.id, b);
        }
        b.childName = p.getOrDefault("name", b.childName);
        b.imageKey = p.getOrDefault("image", b.imageKey);
        b.age = age;
        b.sex = sex;
        b.state = 0;
        b.zip = null;
        b.cover = png(300, 400, b.id * 7);
        corrupted.remove(b.id);
        Book book = b;
        int gen = ++b.gen;
        String[] pages = b.pages.clone();
        if (pages.length > 0) pages[0] = b.childName + ", " + pages[0];
        byte[] photo = files.get(b.imageKey);
        builder.submit(() -> build(book, gen, pages, photo));
        return map();
    }

    private void build(Book b, int gen, String[] pages, byte[] photo) {
        try {
            Thread.sleep(BUILD_DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        byte[] cover = null;
        try {
            BufferedImage img = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
            if (img != null) cover = encode(img);
        } catch (Exception ignored) {
            // not a picture: keep the generated cover
        }
        if (cover == null) cover = png(300, 400, b.id * 7);
        byte[] zip = buildZip(b.name, pages, cover, b.id);
        synchronized (this) {
            if (b.gen == gen && books.get(b.id) == b) {
                b.cover = cover;
                b.zip = zip;
                b.state = 1;
            }
        }
    }

    private Map<String, Object> download(Book b) {
        corrupted.remove(b.id);
        String md5 = md5(b.zip);
        if ("md5".equals(corruptMode)) {
            md5 = md5("wrong".getBytes(StandardCharsets.UTF_8));
        } else if ("zip".equals(corruptMode)) {
            byte[] junk = "this is not a zip file".getBytes(StandardCharsets.UTF_8);
            corrupted.put(b.id, junk);
            md5 = md5(junk);
        }
        corruptMode = null;
        return map("url", getBaseUrl() + "/package/" + b.id + ".zip", "md5", md5);
    }

    private String keep(Map<String, byte[]> parts, String name) throws ApiError {
        byte[] data = parts.get(name);
        if (data == null) throw new ApiError(1, "missing param " + name);
        String key = UUID.randomUUID().toString().replace("-", "");
        files.put(key, data);
        return key;
    }

    private static void need(User u) throws ApiError {
        if (u == null) throw new ApiError(3, "not logged in");
    }

    private Book own(User u, Map<String, String> p) throws ApiError {
        need(u);
        Book b = books.get(reqInt(p, "picBookId"));
        if (b == null || b.owner != u.uid) throw noBook();
        return b;
    }

    private static ApiError noBook() {
        return new ApiError(2, "no such book");
    }

    private static String req(Map<String, String> p, String key) throws ApiError {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new ApiError(1, "missing param " + key);
        return v;
    }

    private static int reqInt(Map<String, String> p, String key) throws ApiError {
        req(p, key);
        return intParam(p, key, 0);
    }

    private static int intParam(Map<String, String> p, String key, int def) throws ApiError {
        String v = p.get(key);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "bad param " + key);
        }
    }

    // ---- binary paths ----

    private synchronized Object[] staticFile(String path) {
        if (path.equals("/static/qr.png")) {
            if (qrPng == null) qrPng = qr();
            return new Object[] {"image/png", qrPng};
        }
        if (path.equals("/static/avatar.png")) {
            if (avatarPng == null) avatarPng = png(128, 128, 3);
            return new Object[] {"image/png", avatarPng};
        }
        Matcher m = Pattern.compile("/static/cover/(\\d+)\\.png").matcher(path);
        if (m.matches()) {
            Book b = books.get(Integer.parseInt(m.group(1)));
            return b == null ? null : new Object[] {"image/png", b.cover};
        }
        if (path.startsWith("/file/")) {
            byte[] data = files.get(path.substring(6));
            if (data == null) return null;
            boolean isPng = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
            boolean isJpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
            return new Object[] {isPng ? "image/png" : isJpeg ? "image/jpeg" : "application/octet-stream", data};
        }
        m = Pattern.compile("/share/(\\d+)").matcher(path);
        if (m.matches()) {
            Book b = books.get(Integer.parseInt(m.group(1)));
            if (b == null) return null;
            String html = "<html><body><h1>" + b.name.replace("<", "&lt;") + "</h1><img src=\"/static/cover/"
                    + b.id + ".png\"></body></html>";
            return new Object[] {"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }
        return null;
    }

    private synchronized byte[] packageBytes(String path) {
        Matcher m = Pattern.compile("/package/(\\d+)\\.zip").matcher(path);
        if (!m.matches()) return null;
        int id = Integer.parseInt(m.group(1));
        if (corrupted.containsKey(id)) return corrupted.get(id);
        Book b = books.get(id);
        return b == null ? null : b.zip;
    }

    private void servePackage(HttpExchange ex, String path) throws IOException {
        byte[] data = packageBytes(path);
        if (data == null) {
            String body = json(map("errNo", 404, "errstr", "not found", "data", map()));
            send(ex, 404, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int start = 0, end = data.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", 2);
            try {
                start = Integer.parseInt(se[0].trim());
                if (se.length > 1 && !se[1].isBlank()) end = Math.min(end, Integer.parseInt(se[1].trim()));
            } catch (NumberFormatException e) {
                start = -1;
            }
            if (start < 0 || start >= data.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        send(ex, status, "application/zip", Arrays.copyOfRange(data, start, end + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---- parameter parsing ----

    private static void parseQuery(String q, Map<String, String> out) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            out.put(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
                                       Map<String, byte[]> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    parts.put(name.group(1), content);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- generated content ----

    private static byte[] buildZip(String name, String[] pages, byte[] cover, int seed) {
        List<Object> pageList = new ArrayList<>();
        for (int i = 1; i <= pages.length; i++) {
            pageList.add(map("pageNum", i, "images", List.of(map("image", "images/" + i + ".png",
                    "words", List.of(map("text", pages[i - 1], "audio", "audio/" + i + ".wav"))))));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            putEntry(zip, "detail.json", json(map("picBookName", name, "pageList", pageList))
                    .getBytes(StandardCharsets.UTF_8));
            putEntry(zip, "cover.png", cover);
            for (int i = 1; i <= pages.length; i++) {
                putEntry(zip, "images/" + i + ".png", png(600, 400, seed * 31 + i));
                putEntry(zip, "audio/" + i + ".wav", wav(330 + 110 * i));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void putEntry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private static byte[] png(int w, int h, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed * 0.137f) % 1f, 0.5f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor((seed * 0.137f + 0.5f) % 1f, 0.5f, 0.7f));
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return encode(img);
    }

    private static byte[] qr() {
        BufferedImage img = new BufferedImage(210, 210, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 210, 210);
        g.setColor(Color.BLACK);
        Random r = new Random(7);
        for (int y = 1; y < 20; y++) {
            for (int x = 1; x < 20; x++) if (r.nextBoolean()) g.fillRect(x * 10, y * 10, 10, 10);
        }
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] wav(int freq) {
        int rate = 8000, n = rate / 2;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * freq * i / rate)));
        return b.array();
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tiny JSON writer ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object e : (Collection<?>) o) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, e);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
