/*
 * Stand-in for the game's platform server (sdk_host), which can't be had here. It runs on
 * okhttp's mockwebserver on this machine, at the port sdk_host in the app's sdk_platform.properties
 * names, and keeps everything in memory. Every request must carry the SDK headers signed with the
 * app key (see SdkHeader); answers use the platform envelope {"code","msg","data"}.
 *
 * Paths are routes: route(method, path, Route). PlatformRoutes serves every PlatformUrl path; other
 * areas register their own paths from their own files with the same call. The websocket
 * (/service-log/client/websockets) decrypts each frame with the app key and keeps it in frames().
 */
package com.sdk.stub.server;

import android.content.Context;

import com.sdk.platform.common.DES;
import com.sdk.platform.common.Md5Kit;
import com.sdk.platform.common.PropertiesKit;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;

public class PlatformServer {

    /**
     * Answers one path. Returns the envelope's data (JSONObject, JSONArray, String, number, or
     * null); throws ApiError for a failed answer.
     */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /**
     * A failed answer: {"code": code, "msg": msg, "data": data}.
     */
    public static class ApiError extends Exception {
        final int code;
        final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /**
     * One request as a route sees it.
     */
    public class Call {
        public final RecordedRequest request;
        public final Map<String, String> query;
        private final String body;

        Call(RecordedRequest request, Map<String, String> query, String body) {
            this.request = request;
            this.query = query;
            this.body = body;
        }

        public String header(String name) {
            return request.getHeader(name);
        }

        public String body() {
            return body;
        }

        public JSONObject json() throws Exception {
            return new JSONObject(body);
        }

        /**
         * The body's "data", decrypted with the app key.
         */
        public JSONObject data() throws Exception {
            try {
                return new JSONObject(des.decrypt(json().getString("data")));
            } catch (Exception e) {
                throw new ApiError(ERROR_DATA, "数据解密失败");
            }
        }

        /**
         * The logged-in user of this request's token.
         */
        public Users.User user() throws ApiError {
            Users.User user = users.byToken(header("token"));
            if (user == null) {
                throw new ApiError(ERROR_TOKEN, "登录已失效，请重新登录");
            }
            return user;
        }

        public PlatformServer server() {
            return PlatformServer.this;
        }
    }

    public static final int ERROR_SIGN = 1001;
    public static final int ERROR_DATA = 1002;
    public static final int ERROR_TOKEN = 1003;
    public static final int ERROR_NOT_FOUND = 1004;
    public static final int ERROR_PARAM = 1005;

    private static final String WEBSOCKET_PATH = "/service-log/client/websockets";

    public final int appId;
    public final String appKey;
    public final Users users = new Users();
    public final Orders orders;
    /**
     * The PlatformUrl answers and their settings; there once the server has started.
     */
    public PlatformRoutes platform;
    /**
     * The account service's answers (AccountUrl); there once the server has started.
     */
    public AccountRoutes accounts;
    /**
     * The official login modules' answers (social sign-ins, QR login); there once the server has started.
     */
    public OfficialLoginRoutes official;
    /**
     * The official pay side (method paths, payment notices); there once the server has started.
     */
    public PayRoutes pay;
    private final DES des;
    private MockWebServer server;
    private String baseUrl;
    private final Map<String, Route> routes = Collections.synchronizedMap(new LinkedHashMap<String, Route>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final List<JSONObject> frames = new CopyOnWriteArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public PlatformServer(int appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.des = new DES(appKey);
        this.orders = new Orders(des);
    }

    /**
     * Starts the server for the app's own settings: its app id and key, at the port of its sdk_host.
     * Waits while another run on this machine still holds that port.
     */
    public static PlatformServer start(Context context) throws Exception {
        Properties properties = PropertiesKit.loadPlatformProperties(context);
        PlatformServer platformServer = new PlatformServer(
                Integer.parseInt(properties.getProperty("app_id")), properties.getProperty("app_key"));
        URI host = URI.create(properties.getProperty("sdk_host"));
        platformServer.start(InetAddress.getByName(host.getHost()), host.getPort());
        return platformServer;
    }

    public void start(InetAddress address, int port) throws Exception {
        for (long end = System.currentTimeMillis() + 300_000L; ; Thread.sleep(500)) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return PlatformServer.this.dispatch(request);
                }
            });
            try {
                server.start(address, port);
                baseUrl = "http://" + address.getHostAddress() + ":" + server.getPort();
                platform = new PlatformRoutes(this);
                accounts = new AccountRoutes(this);
                official = new OfficialLoginRoutes(this);
                pay = new PayRoutes(this);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    public void shutdown() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1001, "shutdown");
        }
        server.shutdown();
    }

    /**
     * The address of a path on this server, e.g. url("/files/update.apk").
     */
    public String url(String path) {
        return baseUrl + path;
    }

    /**
     * Serves the path with the route; returns the route it had before (null when none).
     */
    public Route route(String method, String path, Route route) {
        return routes.put(method + " " + path, route);
    }

    /**
     * Serves bytes at a path, as a plain file (with byte ranges), outside the envelope. A /files/
     * path that serves nothing is not found (404).
     */
    public void file(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /**
     * Every frame the websocket got so far, decrypted.
     */
    public List<JSONObject> frames() {
        return frames;
    }

    /**
     * Every request served so far.
     */
    public List<RecordedRequest> requests() {
        return requests;
    }

    /**
     * A text message to every connected websocket.
     */
    public void push(String text) {
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
    }

    public String encrypt(String text) {
        return des.encrypt(text);
    }

    private MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        final String target = request.getPath();
        final int mark = target.indexOf('?');
        final String path = mark < 0 ? target : target.substring(0, mark);
        final String rawQuery = mark < 0 ? "" : target.substring(mark + 1);
        final byte[] file = files.get(path);
        if (file != null) {
            return fileResponse(request, file);
        }
        if (path.startsWith("/files/")) {
            return new MockResponse().setResponseCode(404);
        }
        if (path.startsWith("/client/terms/") || path.startsWith("/pages/")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>" + path + "</title></head><body>" + path + "</body></html>");
        }
        JSONObject envelope = new JSONObject();
        try {
            checkSign(request, rawQuery);
            if (WEBSOCKET_PATH.equals(path)) {
                return new MockResponse().withWebSocketUpgrade(new SocketListener());
            }
            Route route = routes.get(request.getMethod() + " " + path);
            if (route == null) {
                route = prefixRoute(request.getMethod(), path);
            }
            if (route == null) {
                return new MockResponse().setResponseCode(404);
            }
            final String body = request.getBody().clone().readString(StandardCharsets.UTF_8);
            final Object data = route.answer(new Call(request, query(rawQuery), body));
            envelope.put("code", 0).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
        } catch (ApiError e) {
            envelope = error(e);
        } catch (Exception e) {
            envelope = error(new ApiError(ERROR_PARAM, "参数错误: " + e.getMessage()));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(envelope.toString());
    }

    /**
     * A route registered for a path prefix ending in "/", e.g. "/demo/order/create/".
     */
    private Route prefixRoute(String method, String path) {
        synchronized (routes) {
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                String key = entry.getKey();
                if (key.endsWith("/") && (method + " " + path).startsWith(key)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    private static JSONObject error(ApiError e) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("code", e.code).put("msg", e.getMessage()).put("data", e.data == null ? JSONObject.NULL : e.data);
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers
        }
        return envelope;
    }

    /**
     * app-id must be this app's and sign must be md5(query + timestamp + app key).
     */
    private void checkSign(RecordedRequest request, String rawQuery) throws ApiError {
        final String timestamp = request.getHeader("timestamp");
        final String sign = request.getHeader("sign");
        if (!String.valueOf(appId).equals(request.getHeader("app-id")) || timestamp == null
                || !Md5Kit.md5Hex(rawQuery + timestamp + appKey).equals(sign)) {
            throw new ApiError(ERROR_SIGN, "签名错误");
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static MockResponse fileResponse(RecordedRequest request, byte[] file) {
        final String range = request.getHeader("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        final Buffer buffer = new Buffer().write(file, from, file.length - from);
        final MockResponse response = new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(buffer);
        if (from > 0) {
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        return response;
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject frame = new JSONObject(des.decrypt(text));
                frames.add(frame);
                if ("ONLINE".equals(frame.optString("opcode"))) {
                    users.online(frame);
                }
            } catch (Exception e) {
                webSocket.close(1003, "bad frame");
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }
}
