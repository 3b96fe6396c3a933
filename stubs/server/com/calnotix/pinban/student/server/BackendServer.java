// Backend replacement: a stand-in for the app's unavailable server. It listens on 127.0.0.1 and
// works as an HTTP proxy (start() points the JVM's http.proxyHost/Port at it), so every
// http://<any host>/student/Home/... URL the app names reaches it. It dispatches on the path,
// answers the JSON envelope the app's models read and serves placeholder images.
package com.calnotix.pinban.student.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {

    /** Paths of the API: the part after this prefix picks the route, e.g. "Ad/getAd". */
    static final String PREFIX = "/student/Home/";

    private static BackendServer instance;

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** One API path: reads the request, answers the envelope. Called with the store locked. */
    interface Route {
        Reply call(Req req);
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-replacement");
            t.setDaemon(true);
            return t;
        }));
        AdApi.register(routes, store);
        AccountApi.register(routes, store);
        CouponApi.register(routes, store);
        PlazaApi.register(routes, store);
        ClassApi.register(routes, store);
        OrderApi.register(routes, store);
        ClassroomApi.register(routes, store);
        ReservationApi.register(routes, store);
    }

    /**
     * Starts the server (once; later calls return the same one) and routes all HTTP of the JVM
     * through it. Each call points the proxy properties at it again, as a test framework may load
     * this class more than once, and the calling copy's server must be the one that answers.
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement cannot listen", e);
            }
            // The dispatcher thread inherits daemon status from the thread that starts it, so a
            // daemon starter keeps the server from holding the JVM open.
            Thread starter = new Thread(instance.http::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            System.out.println("[backend] listening on 127.0.0.1:" + instance.port());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    private int port() {
        return http.getAddress().getPort();
    }

    /** Restores the seed data and forgets everything users did (codes, members, orders...). */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
        requests.clear();
    }

    /** The verification code the SMS stand-in last "sent" to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Every request received, as path plus query ("/student/Home/Ad/getAd?type=1"). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The member registered under this phone, or null. */
    public Store.Member member(String phone) {
        synchronized (store) {
            return store.memberByPhone(phone);
        }
    }

    /** All orders, class and classroom, oldest first. */
    public List<Store.Order> orders() {
        synchronized (store) {
            return new ArrayList<>(store.orders);
        }
    }

    /** The plaza posts, newest first. */
    public List<Store.Post> posts() {
        synchronized (store) {
            return new ArrayList<>(store.posts);
        }
    }

    /** The feedback texts received, oldest first. */
    public List<String> feedback() {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (Store.Feedback f : store.feedback) {
                list.add(f.content);
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ HTTP frame

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : decode(uri.getRawPath());
            String query = uri.getRawQuery();
            requests.add(path + (query == null ? "" : "?" + query));
            byte[] body = readAll(ex.getRequestBody());
            if (!ex.getRequestMethod().equals("POST") && !ex.getRequestMethod().equals("GET")) {
                send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                send(ex, 200, "image/png", Images.png(path));
                return;
            }
            int at = path.indexOf(PREFIX);
            Route route = at < 0 ? null : routes.get(path.substring(at + PREFIX.length()));
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path);
            parseForm(query, req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Reply reply;
            synchronized (store) {
                reply = route.call(req);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the pairs of an urlencoded "k=v&k2=v2" string; later values win. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ request and reply

    /** One API call: its path and parameters (query, urlencoded body and multipart fields). */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** Uploaded files: form field name to size in bytes. */
        final Map<String, Integer> files = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        /** The trimmed value, "" when absent; the text "null" (an unset map value) counts as absent. */
        String get(String key) {
            String v = params.get(key);
            if (v == null || v.equals("null")) {
                return "";
            }
            return v.trim();
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double getDouble(String key) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A time parameter as Unix seconds; values in milliseconds are scaled down. 0 when absent. */
        long getTime(String key) {
            try {
                long t = Long.parseLong(get(key));
                return t > 100000000000L ? t / 1000 : t;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** The JSON envelope: status 1 with data, or status 0 with msg, plus any top-level fields. */
    static final class Reply {
        final Map<String, Object> body = new LinkedHashMap<>();

        static Reply ok(Object data) {
            Reply r = new Reply();
            r.body.put("status", 1);
            r.body.put("msg", "");
            if (data != null) {
                r.body.put("data", data);
            }
            return r;
        }

        static Reply done(String msg) {
            Reply r = ok(null);
            r.body.put("msg", msg);
            return r;
        }

        static Reply fail(String msg) {
            Reply r = new Reply();
            r.body.put("status", 0);
            r.body.put("msg", msg);
            return r;
        }

        Reply put(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }

    /** Builds a JSON object from key/value pairs, keeping their order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of a list: page is zero-based, rows defaults to 10. */
    static <T> List<T> page(List<T> all, Req req) {
        int rows = Math.max(1, req.getInt("rows", 10));
        int from = Math.max(0, req.getInt("page", 0)) * rows;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    // ------------------------------------------------------------------ placeholder images

    /** Small solid-colour PNGs; the colour comes from the path, so different images differ. */
    static final class Images {
        private static final int[] COLOURS = {
                0x4FC3F7, 0x81C784, 0xFFB74D, 0xE57373, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE
        };
        private static final Map<Integer, byte[]> CACHE = new HashMap<>();

        static synchronized byte[] png(String path) {
            int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
            byte[] cached = CACHE.get(rgb);
            if (cached == null) {
                cached = solid(160, 120, rgb);
                CACHE.put(rgb, cached);
            }
            return cached;
        }

        private static byte[] solid(int w, int h, int rgb) {
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            writeInt(out, data.length);
            out.write(t, 0, 4);
            out.write(data, 0, data.length);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            writeInt(out, (int) crc.getValue());
        }

        private static void writeInt(ByteArrayOutputStream out, int v) {
            out.write(v >>> 24);
            out.write(v >>> 16);
            out.write(v >>> 8);
            out.write(v);
        }
    }

    // ------------------------------------------------------------------ multipart bodies

    /** multipart/form-data: text fields become parameters, files are noted by name and size. */
    static final class Multipart {
        static void parse(byte[] body, String contentType, Req req) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) {
                    boundary = part.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int end = next - 2; // CRLF before the next boundary
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd > 0 && headerEnd < end) {
                    String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                    String name = attr(headers, "name");
                    String filename = attr(headers, "filename");
                    int dataStart = headerEnd + 4;
                    int size = Math.max(0, end - dataStart);
                    if (name != null) {
                        if (filename != null) {
                            req.files.put(name, size);
                        } else {
                            req.params.put(name, new String(body, dataStart, size, StandardCharsets.UTF_8));
                        }
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) {
                    continue;
                }
                for (String p : line.split(";")) {
                    p = p.trim();
                    if (p.startsWith(key + "=")) {
                        return p.substring(key.length() + 1).replace("\"", "");
                    }
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
