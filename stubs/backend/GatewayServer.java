// Backend stand-in: the gateway server the app talks to on 127.0.0.1 (/m.api calls, /upload, the /tfs image host).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatewayServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** banner images are wide (2:1), as the app's banner pager shows them */
    private static final byte[] BANNER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR42mPwmnATiAAKzgNnlrj1/gAAAABJRU5ErkJggg==");
    /** the app update onlineUpgrade's downloadUrl names: an APK (a zip archive) of about 100 KB, so it comes in several reads */
    private static final byte[] APK = apk();
    /** images named *.gif are a one-frame GIF */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
    final DataStore store = new DataStore();
    private final Map<String, Handler> methods = new HashMap<String, Handler>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private HttpServer server;
    private ExecutorService pool;
    private String base;

    interface Handler {
        Object call(Call c) throws Exception;
    }

    /** A business or session failure: the response's code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request of a call: its own parameters (i_key), the call's session values and, for user methods, the user. */
    static class Call {
        final Map<String, String> query;
        final int index;
        JSONObject user;

        Call(Map<String, String> query, int index) {
            this.query = query;
            this.index = index;
        }

        String p(String key) {
            return query.get(index + "_" + key);
        }

        String s(String key) {
            return query.get(key);
        }
    }

    public GatewayServer() {
        AccountMethods.register(this, store);
        ContentMethods.register(this, store);
        SocialMethods.register(this, store);
    }

    void on(String method, Handler handler) {
        methods.put(method, handler);
    }

    public int start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store.load(base);
        server.createContext("/m.api", ex -> reply(ex, () -> answer(body(ex, true))));
        server.createContext("/upload", ex -> reply(ex, () -> upload(ex)));
        server.createContext("/tfs/", ex -> reply(ex, () -> tfs(ex, ex.getRequestURI().getPath().substring(5))));
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        new GatewayServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Thread.currentThread().join();
    }

    /** Test hook: every user token issued so far is expired, so the next user call answers -300. */
    public void expireTokens() {
        synchronized (store) {
            for (long[] t : store.tokens.values()) {
                t[1] = System.currentTimeMillis() - 1;
            }
        }
    }

    /** Test hook: every user session ends (as after a logout elsewhere), so the next user call answers -340. */
    public void endSessions() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** Test hook: the last SMS code "sent" to the mobile number, null when none. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** Test hook: a newer app version is published, which the app's next update check finds. */
    public void publishVersion(String version) throws Exception {
        synchronized (store) {
            store.seed.getJSONObject("onlineUpgrade").put("version", version);
        }
    }

    /** Test hook: a newer app version is published, forced (the app must update) or not. */
    public void publishVersion(String version, boolean forced) throws Exception {
        synchronized (store) {
            store.seed.getJSONObject("onlineUpgrade").put("version", version).put("forceUpdate", forced);
        }
    }

    /** Test hook: a copy of a collection's rows as the stand-in holds them. */
    public List<JSONObject> rows(String collection) {
        synchronized (store) {
            return new ArrayList<JSONObject>(store.rows(collection));
        }
    }

    /** Test hook: orders stay unpaid unless a test marks one paid here. */
    public void setPaid(String orderId) {
        synchronized (store) {
            store.paidOrders.add(orderId);
        }
    }

    private interface Body {
        Object get() throws Exception;
    }

    private void reply(HttpExchange ex, Body body) throws IOException {
        int status = 200;
        Object out;
        try {
            synchronized (store) {
                out = body.get();
            }
        } catch (Fail f) {
            status = 403;
            out = f.getMessage();
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e);
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes("UTF-8");
        if (out instanceof JSONObject && String.valueOf(ex.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(zipped);
            gz.write(bytes);
            gz.close();
            bytes = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        if (!(out instanceof byte[])) {
            ex.getResponseHeaders().set("Content-Type", out instanceof JSONObject ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
        }
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String body(HttpExchange ex, boolean form) throws IOException {
        return form && !"POST".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery()
                : new String(readAll(ex.getRequestBody()), form ? "UTF-8" : "ISO-8859-1");
    }

    JSONObject answer(String raw) throws Exception {
        raw = raw == null ? "" : raw;
        Map<String, String> q = parse(raw);
        int at = raw.indexOf("&_sig=");
        String cert = q.get("_aid") == null ? null : store.devices.get(q.get("_aid"));
        boolean device = cert != null && at > 0 && md5(raw.substring(0, at) + cert).equals(q.get("_sig"));
        JSONArray responses = new JSONArray();
        String[] mts = q.get("_mt") == null ? new String[0] : q.get("_mt").split(",");
        for (int i = 0; i < mts.length; i++) {
            JSONObject r = new JSONObject().put("code", 0).put("subCode", 0).put("message", "");
            try {
                r.put("data", dispatch(mts[i], new Call(q, i), device));
            } catch (Fail f) {
                r.put("code", f.code).put("message", f.getMessage()).put("data", JSONObject.NULL);
            } catch (Exception e) {
                r.put("code", 4).put("message", "bad parameters: " + e).put("data", JSONObject.NULL);
            }
            responses.put(r);
        }
        return new JSONObject().put("cursor", "").put("timestamp", System.currentTimeMillis()).put("token", "")
                .put("status", 0).put("notifications", new JSONArray()).put("responses", responses);
    }

    private Object dispatch(String mt, Call c, boolean device) throws Exception {
        Handler h = methods.get(mt);
        if (h == null) {
            throw new Fail(4, "unknown method " + mt);
        }
        int level = store.seed.getJSONObject("levels").optInt(mt);
        if (level >= 256 && !device) {
            throw new Fail(-380, "device unknown or bad signature");
        }
        if (level >= 8192) {
            c.user = store.userOf(c.s("_tk"));
        }
        Object data = h.call(c);
        return data == null ? JSONObject.NULL : data;
    }

    private JSONObject upload(HttpExchange ex) throws Exception {
        // The app's upload (ApiService.doUploadFile) sends one file and no token and reads the url from "data";
        // with a token (doUploadFiles' form) each part's url comes under the part's name.
        String tk = parse(ex.getRequestURI().getRawQuery()).get("_tk");
        if (tk != null) {
            store.userOf(tk);
        }
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        byte[] body = body(ex, false).getBytes("ISO-8859-1");
        JSONObject out = new JSONObject();
        byte[] sep = ("--" + (b.find() ? b.group(1) : "")).getBytes("ISO-8859-1");
        for (int at = indexOf(body, sep, 0), next; at >= 0 && (next = indexOf(body, sep, at + sep.length)) >= 0; at = next) {
            int head = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), at);
            if (head < 0 || head > next) {
                continue;
            }
            String headers = new String(body, at, head - at, "UTF-8");
            String name = attr(headers, "name"), file = attr(headers, "filename");
            String stored = "u" + (files.size() + 1) + (file != null && file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : "");
            files.put(stored, Arrays.copyOfRange(body, head + 4, next - 2));
            out.put(tk == null ? "data" : name, base + "tfs/" + stored);
        }
        return out;
    }

    private byte[] tfs(HttpExchange ex, String name) throws Exception {
        byte[] data = files.get(name);
        String page = store.seed.getJSONObject("pages").optString(name, null);
        String type = data != null ? URLConnection.guessContentTypeFromName(name) : page != null ? "text/html;charset=UTF-8" : name.endsWith(".gif") ? "image/gif" : "image/png";
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        if (data == null && page == null && name.endsWith(".apk")) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            return APK;
        }
        // Unlike a real file host, which answers a name it does not hold with an error, every
        // other name here gets content. A .gif name gets the fixed GIF, a name starting with
        // "banner" gets the wide banner PNG, and any other name gets the fixed PNG.
        return data != null ? data : page != null ? page.getBytes("UTF-8") : name.endsWith(".gif") ? GIF : name.startsWith("banner") ? BANNER_PNG : PNG;
    }

    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] dex = new byte[100000];
            // The dex entry is filled with random bytes from a fixed seed, so the same archive is
            // built on every run. It is not a runnable dex, so this APK only serves to test a
            // download and cannot be installed as an app.
            new Random(7).nextBytes(dex);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) {
                m.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }
        return m;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
