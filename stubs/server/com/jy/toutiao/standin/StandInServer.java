// Stand-in for the app's REST server (not the real one): JDK HttpServer + Gson, in-memory State.
package com.jy.toutiao.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.http.BaseRequest;
import com.jy.toutiao.http.Signer;
import com.jy.toutiao.model.entity.common.CommRes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every endpoint under "/service". Endpoints posted by http/HttpRequest carry a signed form; web pages and
 * images are plain GETs. Start: {@link #main} for a command line, {@link #shared()} in tests.
 */
public final class StandInServer {

    /** Every endpoint group, each in its own file; a new group is added to this list. */
    static final Api[] APIS = {SystemApi::register, ChannelApi::register, DocApi::register, PageApi::register,
            FavApi::register, AccountApi::register, FollowApi::register, MsgApi::register, ProfileApi::register,
            FavListApi::register, SearchApi::register, FeedbackApi::register, AdminApi::register,
            PublishApi::register, AskApi::register};

    public interface Api {
        void register(StandInServer s);
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: CommRes {code, msg} without data. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An HTML page answer. */
    public static final class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    static final Gson GSON = new Gson();
    private static final String ROOT_PROPERTY = "toutiao.api.root";
    private static StandInServer shared;

    private final HttpServer http;
    private final State state;
    private final String root;
    private final Map<String, Handler> signed = new HashMap<>();
    private final Map<String, Handler> plain = new LinkedHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/service";
        state = new State(root);
        for (Api api : APIS) {
            api.register(this);
        }
        http.createContext("/service", this::serve);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The instance shared by the tests of one class loader. It listens on the port of "toutiao.api.root" when that
     * names 127.0.0.1 (the build reserves one), else on a free port, and sets "toutiao.api.root" to its root unless
     * that names another server. If the port is taken by the instance of another class loader (a second Robolectric
     * sandbox), this one takes a free port and re-points the setting, which that sandbox's app classes read afresh.
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            String set = System.getProperty(ROOT_PROPERTY);
            Matcher local = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/service").matcher(set == null ? "" : set);
            try {
                shared = new StandInServer(local.matches() ? Integer.parseInt(local.group(1)) : 0);
            } catch (BindException e) {
                shared = start(0);
                set = null;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (set == null || local.matches()) {
                System.setProperty(ROOT_PROPERTY, shared.root);
            }
        } else if (System.getProperty(ROOT_PROPERTY, "").matches("http://127\\.0\\.0\\.1:\\d+/service")) {
            // another sandbox's instance took the setting since: this sandbox's app classes yet to load read ours
            System.setProperty(ROOT_PROPERTY, shared.root);
        }
        return shared;
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server running; API root: " + s.root);
    }

    public State state() {
        return state;
    }

    public String root() {
        return root;
    }

    public void stop() {
        http.stop(0);
    }

    /** A signed endpoint (form of http/HttpRequest) at this exact path below /service. */
    public void api(String path, Handler h) {
        signed.put(path, h);
    }

    /** An unsigned GET/POST (web page, image) for every path starting with this prefix. */
    public void page(String prefix, Handler h) {
        plain.put(prefix, h);
    }

    public static <T> CommRes<T> ok(T data) {
        return new CommRes<>(CommRes.SUCCESS, "成功", data);
    }

    /** Answers the message of a request class's checkParam(), when it has one. */
    public static void check(String error) {
        if (error != null && !error.isEmpty()) {
            throw new Fail("param_error", error);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/service".length());
        int status = 200;
        Object out;
        try {
            Req r = new Req(state, ex, path);
            Handler h = signed.get(path);
            if (h != null && !r.signed()) {
                throw new Fail("sign_error", "签名错误");
            }
            for (Map.Entry<String, Handler> e : plain.entrySet()) {
                if (h == null && path.startsWith(e.getKey())) {
                    h = e.getValue();
                    break;
                }
            }
            if (h == null) {
                status = 404;
                out = new Html("not found: " + path);
            } else {
                synchronized (state) {
                    out = h.handle(r);
                }
            }
        } catch (Fail f) {
            System.out.println("[stand-in] " + path + " -> " + f.code + " " + f.getMessage());
            out = new CommRes<>(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new Html(String.valueOf(e));
        }
        byte[] body;
        String type;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = "image/png";
        } else if (out instanceof Html) {
            body = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: form fields (query, urlencoded or multipart body), uploaded files, cookies. */
    public static final class Req {
        public final State st;
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> cookies = new HashMap<>();

        Req(State st, HttpExchange ex, String path) throws IOException {
            this.st = st;
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1));
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            for (String c : cookie == null ? new String[0] : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }

        /** The request JSON: the form's data field with Tools.encodeUri undone. */
        public String data() {
            return decode(form.get("data"));
        }

        public JsonObject json() {
            String d = data();
            return d.trim().startsWith("{") ? JsonParser.parseString(d).getAsJsonObject() : new JsonObject();
        }

        public <T> T as(Class<T> type) {
            T t = GSON.fromJson(data(), type);
            if (t == null) {
                throw new Fail("param_error", "缺少参数");
            }
            return t;
        }

        public long num(String key) {
            JsonObject o = json();
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
        }

        public String str(String key) {
            JsonObject o = json();
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
        }

        /** The user of the form's token, or null for a visitor. */
        public State.User user() {
            return st.byToken(form.get("token"));
        }

        /** The user of the token; a visitor or an unknown token is answered with code "user_404". */
        public State.User login() {
            State.User u = user();
            if (u == null) {
                throw new Fail("user_404", "请先登录");
            }
            return u;
        }

        boolean signed() {
            BaseRequest b = new BaseRequest();
            b.setClientId(form.get("clientId"));
            b.setTimestamp(form.get("timestamp"));
            b.setNonce(form.get("nonce"));
            b.setData(data());
            b.setSign(form.get("sign"));
            return Signer.verifyRequest(b, AppConfig.SECRET_KEY);
        }

        private void parseForm(String s) {
            for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                int n = headers.indexOf("name=\"");
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    static String decode(String s) {
        try {
            return s == null ? "" : URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
