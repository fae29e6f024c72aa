// Stand-in for the app's own server (the backend behind com.evmeza.app.crtlensselector.api), which
// can't be had: a small HTTP server on the JDK's com.sun.net.httpserver that does the real work on
// the forms the app posts. Users live in memory while it runs; provinces, course categories,
// courses, exercises, the ad and the seeded demo user come from data.json beside this file.
// Start it alone: java -cp <test classes>:<fastjson jar> com.evmeza.app.crtlensselector.stubserver.StubServer [port]
package com.evmeza.app.crtlensselector.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** 每个手机号最后一次下发的验证码，供测试读取（短信的替身）。 */
    private static final Map<String, String> LAST_CAPTCHAS = new ConcurrentHashMap<>();

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject c) -> c.getString("date")).reversed();

    private interface Api {
        Object handle(Map<String, String> form, Map<String, byte[]> files);
    }

    private final HttpServer server;
    private final String baseUrl;
    private final JSONObject data;
    // tel -> user (uid, name, tel, avatar, hospital, provinceId, token, password)
    private final Map<String, JSONObject> users = new HashMap<>();
    // tel -> captcha not used yet
    private final Map<String, String> captchas = new HashMap<>();
    // path -> uploaded image
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 1;
    private boolean adShown = true;

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static String lastCaptcha(String tel) {
        return LAST_CAPTCHAS.get(tel);
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StubServer listening on " + stubServer.baseUrl);
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object o : data.getJSONArray("users")) {
            JSONObject user = ((JSONObject) o).clone();
            user.put("uid", String.valueOf(nextUid++));
            users.put(user.getString("tel"), user);
        }

        // Handlers run one at a time on the server's own thread (no executor is set).
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        InetSocketAddress address = server.getAddress();
        baseUrl = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";

        api("/api/ad", (form, files) -> {
            JSONObject ad = new JSONObject();
            if (adShown) {
                ad.put("pic", baseUrl + "static/ad.png");
                ad.put("url", baseUrl + data.getJSONObject("ad").getString("url"));
            }
            return ok(ad);
        });
        api("/api/provinces", (form, files) -> ok(data.getJSONObject("provinces")));
        api("/api/captcha", this::sendCaptcha);
        api("/api/register", this::register);
        api("/api/password/reset", this::resetPassword);
        api("/api/login", this::login);
        api("/api/password/modify", this::modifyPassword);
        api("/api/user/profile", (form, files) -> {
            JSONObject user = userWithToken(form.get("token"));
            return user == null ? tokenRefused() : ok(profile(user));
        });
        api("/api/user/modify", this::modifyProfile);
        api("/api/user/delete", (form, files) -> {
            JSONObject user = userWithToken(form.get("token"));
            if (user == null) {
                return tokenRefused();
            }
            users.remove(user.getString("tel"));
            return ok(null);
        });
        api("/api/user/avatar", this::uploadAvatar);
        api("/api/video/categories", (form, files) -> ok(data.getJSONObject("categories")));
        api("/api/video/list", this::videoList);
        api("/api/video/search", this::videoSearch);
        api("/api/exercise/list", (form, files) -> {
            List<JSONObject> exercises = new ArrayList<>();
            for (Object o : data.getJSONArray("exercises")) {
                JSONObject exercise = ((JSONObject) o).clone();
                exercise.put("testUrl", baseUrl + "page/exercise/" + exercise.getString("id"));
                exercises.add(exercise);
            }
            return ok(page(exercises, form));
        });

        // files shipped beside this class (ad image, covers, course video)
        server.createContext("/static/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/static/".length());
            InputStream in = name.contains("/") ? null : StubServer.class.getResourceAsStream(name);
            if (in == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                try (InputStream is = in) {
                    send(exchange, 200, contentType(name), is.readAllBytes());
                }
            }
        });
        server.createContext("/uploads/", exchange -> {
            byte[] image = uploads.get(exchange.getRequestURI().getPath());
            if (image == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentType(exchange.getRequestURI().getPath()), image);
            }
        });
        // web pages the app opens: the ad's page and each exercise (posted the user's token)
        server.createContext("/page/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            readForm(exchange, form, new HashMap<>());
            String body;
            if (path.startsWith("/page/exercise/")) {
                String id = path.substring("/page/exercise/".length());
                JSONObject exercise = null;
                for (Object o : data.getJSONArray("exercises")) {
                    if (id.equals(((JSONObject) o).getString("id"))) {
                        exercise = (JSONObject) o;
                    }
                }
                JSONObject user = userWithToken(form.get("token"));
                body = exercise == null ? "<h1>练习不存在</h1>"
                        : "<h1>" + exercise.getString("title") + "</h1><p>"
                        + (user == null ? "请先登录" : "答题人：" + user.getString("tel")) + "</p>";
            } else {
                body = "<h1>CRT® 角膜塑形镜</h1><p>广告页</p>";
            }
            send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });

        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** false: the ad call answers with no picture, so the app opens its splash screen. */
    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    // ---- users ----

    private Object sendCaptcha(Map<String, String> form, Map<String, byte[]> files) {
        String tel = form.get("tel");
        if (tel == null || tel.isEmpty()) {
            return fail("请输入手机号码");
        }
        boolean isRegister = "true".equals(form.get("isRegister"));
        if (isRegister && users.containsKey(tel)) {
            return fail("该手机号已注册");
        }
        if (!isRegister && !users.containsKey(tel)) {
            return fail("该手机号未注册");
        }
        String captcha = String.format("%06d", random.nextInt(1000000));
        captchas.put(tel, captcha);
        LAST_CAPTCHAS.put(tel, captcha);
        System.out.println("[SMS] " + tel + " 验证码 " + captcha);
        return ok(null);
    }

    /** Checks the captcha last issued for the phone; a matching one is used up. */
    private boolean useCaptcha(String tel, String captcha) {
        if (captcha == null || !captcha.equals(captchas.get(tel))) {
            return false;
        }
        captchas.remove(tel);
        return true;
    }

    private Object register(Map<String, String> form, Map<String, byte[]> files) {
        String tel = form.get("tel");
        if (users.containsKey(tel)) {
            return fail("该手机号已注册");
        }
        if (!useCaptcha(tel, form.get("captcha"))) {
            return fail("验证码错误");
        }
        JSONObject user = new JSONObject();
        user.put("uid", String.valueOf(nextUid++));
        user.put("name", "");
        user.put("tel", tel);
        user.put("avatar", "");
        user.put("hospital", "");
        user.put("provinceId", "");
        user.put("password", form.get("password"));
        user.put("token", UUID.randomUUID().toString());
        users.put(tel, user);
        return ok(profile(user));
    }

    private Object resetPassword(Map<String, String> form, Map<String, byte[]> files) {
        JSONObject user = users.get(form.get("tel"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!useCaptcha(form.get("tel"), form.get("captcha"))) {
            return fail("验证码错误");
        }
        user.put("password", form.get("password"));
        return ok(null);
    }

    private Object login(Map<String, String> form, Map<String, byte[]> files) {
        JSONObject user = users.get(form.get("tel"));
        if (user == null) {
            return fail("账号不存在或已注销");
        }
        if (!user.getString("password").equals(form.get("password"))) {
            return fail("密码错误");
        }
        user.put("token", UUID.randomUUID().toString());
        return ok(profile(user));
    }

    private Object modifyPassword(Map<String, String> form, Map<String, byte[]> files) {
        JSONObject user = userWithToken(form.get("token"));
        if (user == null) {
            return tokenRefused();
        }
        if (!user.getString("password").equals(form.get("oldPassword"))) {
            return fail("原密码错误");
        }
        user.put("password", form.get("newPassword"));
        return ok(null);
    }

    private Object modifyProfile(Map<String, String> form, Map<String, byte[]> files) {
        JSONObject user = userWithToken(form.get("token"));
        if (user == null) {
            return tokenRefused();
        }
        for (String key : new String[]{"name", "hospital", "provinceId"}) {
            if (form.containsKey(key)) {
                user.put(key, form.get(key));
            }
        }
        return ok(profile(user));
    }

    private Object uploadAvatar(Map<String, String> form, Map<String, byte[]> files) {
        JSONObject user = userWithToken(form.get("token"));
        if (user == null) {
            return tokenRefused();
        }
        byte[] image = files.get("file");
        if (image == null) {
            return fail("没有收到图片");
        }
        String fileName = form.get("file");
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String path = "uploads/" + user.getString("uid") + "_" + (uploads.size() + 1) + ext;
        uploads.put("/" + path, image);
        user.put("avatar", baseUrl + path);
        JSONObject reply = new JSONObject();
        reply.put("avatar_app", baseUrl + path);
        return ok(reply);
    }

    private JSONObject userWithToken(String token) {
        for (JSONObject user : users.values()) {
            if (token != null && token.equals(user.getString("token"))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject profile(JSONObject user) {
        JSONObject profile = user.clone();
        profile.remove("password");
        return profile;
    }

    // ---- courses ----

    private Object videoList(Map<String, String> form, Map<String, byte[]> files) {
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject course : courses()) {
            if (course.getString("categoryId").equals(form.get("categoryId"))) {
                courses.add(course);
            }
        }
        switch (form.get("orderType")) {
            case "1":
                courses.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("viewCount")).reversed());
                break;
            case "2":
                courses.sort(Comparator.comparing((JSONObject c) -> !c.getBooleanValue("recommended")).thenComparing(NEWEST));
                break;
            default:
                courses.sort(NEWEST);
        }
        return ok(page(courses, form));
    }

    private Object videoSearch(Map<String, String> form, Map<String, byte[]> files) {
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject course : courses()) {
            if (course.getString("title").contains(form.get("key"))) {
                courses.add(course);
            }
        }
        courses.sort(NEWEST);
        return ok(page(courses, form));
    }

    /** The courses with their cover and video URLs on this server. */
    private List<JSONObject> courses() {
        List<JSONObject> courses = new ArrayList<>();
        for (Object o : data.getJSONArray("courses")) {
            JSONObject course = ((JSONObject) o).clone();
            course.put("cover", baseUrl + "static/cover" + course.getString("categoryId") + ".png");
            course.put("videoUrl", baseUrl + "static/course.mp4");
            courses.add(course);
        }
        return courses;
    }

    private static JSONArray page(List<JSONObject> items, Map<String, String> form) {
        int start = Math.min(Integer.parseInt(form.get("start")), items.size());
        int end = Math.min(start + Integer.parseInt(form.get("size")), items.size());
        return new JSONArray(new ArrayList<Object>(items.subList(start, end)));
    }

    // ---- HTTP ----

    private static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 1);
        reply.put("msg", msg);
        return reply;
    }

    private static JSONObject tokenRefused() {
        return fail("登录已失效，请重新登录");
    }

    private void api(String path, Api api) {
        server.createContext(path, exchange -> {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            Object reply;
            try {
                readForm(exchange, form, files);
                reply = api.handle(form, files);
            } catch (Exception e) {
                reply = fail("请求有误：" + e);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Reads a url-encoded or multipart form; a file part goes to files, its file name to form. */
    private static void readForm(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
            // ISO-8859-1 keeps one char per byte, so indexes in text are indexes in body
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int pos = text.indexOf(boundary);
            while (pos >= 0 && !text.startsWith("--", pos + boundary.length())) {
                int partStart = pos + boundary.length() + 2;
                int next = text.indexOf("\r\n" + boundary, partStart);
                int headerEnd = text.indexOf("\r\n\r\n", partStart);
                if (next < 0 || headerEnd < 0) {
                    break;
                }
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILENAME.matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        form.put(name.group(1), fileName.group(1));
                        files.put(name.group(1), content);
                    } else {
                        form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next + 2;
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
