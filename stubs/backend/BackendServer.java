/*
 * Runs a form-POST JSON server on a loopback port that the system picks. start() builds it once
 * per process and sets valrotra.host to its address, so it must run before Constants is first
 * loaded, because Constants reads that property only once. handle() serves paths under /files/ by
 * file name alone from the data folder; a "Range: bytes=N-" header gets 206 with the rest of the
 * file, or 416 when N is at or past the end. Any other path is parsed and recorded in received,
 * then answered as {code, msg, data}: code 0, or 1 when the advice is blank, and 404 for unknown
 * paths. A new device gets the next guest id, counting up from guest-1, and keeps it on later
 * logins.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, on loopback: it answers the app's five requests
 * (guest login, device details, version check, advice, online videos) and serves the files
 * they hand out (the newest apk, thumbnails) from stubs/backend/data. It keeps what it receives.
 * start() points the app at it through the setting valrotra.host. Guest login is a plain
 * sign-in stand-in: each device gets a guest id, with no account behind it.
 */
public class BackendServer {
    private static final File DATA = new File(System.getProperty("backend.data", "stubs/backend/data"));
    private static BackendServer running;

    /** Every request, in order, as "path {params}". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<String> advice = Collections.synchronizedList(new ArrayList<String>());
    /** The newest version that the version check tells of; its apk is data/files/valrotra-N.apk. */
    public volatile int newestVersionCode = 2;
    private final Map<String, String> guests = new HashMap<String, String>();
    private final String host;

    private BackendServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server once per process and points the app at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
            System.setProperty("valrotra.host", running.host);
            System.out.println("backend stand-in serving on " + running.host);
        }
        return running;
    }

    public String url(String path) {
        return "http://" + host + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, new File(DATA, "files/" + new File(path).getName()));
                return;
            }
            Map<String, String> params = readForm(exchange.getRequestBody());
            received.add(path + " " + params);
            System.out.println("backend <- " + path + " " + params);
            switch (path) {
                case "/guest/login":
                    answer(exchange, 0, "ok", guestLogin(params.get("deviceId")));
                    break;
                case "/device/info":
                    devices.add(params);
                    answer(exchange, 0, "ok", null);
                    break;
                case "/version/check":
                    JSONObject newest = new JSONObject();
                    newest.put("versionCode", newestVersionCode);
                    newest.put("apkName", "valrotra-" + newestVersionCode + ".apk");
                    newest.put("download_url", url("/files/valrotra-" + newestVersionCode + ".apk"));
                    answer(exchange, 0, "ok", newest);
                    break;
                case "/guest/advice":
                    String content = params.get("content");
                    if (content == null || content.trim().isEmpty()) {
                        answer(exchange, 1, "empty advice", null);
                    } else {
                        advice.add(content);
                        answer(exchange, 0, "ok", null);
                    }
                    break;
                case "/video/online":
                    String list = new String(Files.readAllBytes(new File(DATA, "online_videos.json").toPath()),
                            StandardCharsets.UTF_8).replace("{host}", host);
                    answer(exchange, 0, "ok", JSON.parseArray(list));
                    break;
                default:
                    send(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject guestLogin(String deviceId) {
        String guestId = guests.get(deviceId);
        if (guestId == null) {
            guestId = "guest-" + (guests.size() + 1);
            guests.put(deviceId, guestId);
        }
        JSONObject user = new JSONObject();
        user.put("guestId", guestId);
        user.put("deviceId", deviceId);
        return user;
    }

    /** Serves a file whole, or from the offset of a "Range: bytes=N-" request. */
    private static void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, data);
            return;
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= data.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(exchange, 416, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        byte[] rest = new byte[data.length - from];
        System.arraycopy(data, from, rest, 0, rest.length);
        send(exchange, 206, rest);
    }

    private static void answer(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, 200, result.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
